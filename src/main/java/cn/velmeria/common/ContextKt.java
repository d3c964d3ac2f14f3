package cn.velmeria.common;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import f.i.a;

import s.f0.d.n_2;

/**
 * Shortcuts for obtaining a Context from common UI holders.
 */
public final class ContextKt {
   public static final Context getCtx(View view) {
      n_2.e(view, "<this>");
      Context context = view.getContext();
      n_2.d(context, "this.context");
      return context;
   }

   public static final Context getCtx(Fragment fragment) {
      n_2.e(fragment, "<this>");
      // requireContext throws if the fragment is not attached, rather than returning null.
      Context context = fragment.requireContext();
      n_2.d(context, "this.requireContext()");
      return context;
   }

   /**
    * Context is taken from the binding's root view.
    */
   public static final Context getCtx(a binding) {
      n_2.e(binding, "<this>");
      View root = binding.getRoot();
      n_2.d(root, "this.root");
      Context context = root.getContext();
      n_2.d(context, "this.context");
      return context;
   }

   public static final Context getCtx(RecyclerView.ViewHolder holder) {
      n_2.e(holder, "<this>");
      View itemView = holder.itemView;
      n_2.d(itemView, "this.itemView");
      Context context = itemView.getContext();
      n_2.d(context, "this.context");
      return context;
   }
}
