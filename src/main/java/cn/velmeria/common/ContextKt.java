/*
 * Extension helpers that get a Context from a view, a fragment, a view binding or a RecyclerView
 * view holder, each by asking the underlying view or fragment. Each Intrinsics check throws if the
 * receiver or the returned value is null.
 */
package cn.velmeria.common;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ContextKt {
   public static final Context getCtx(View view) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      Context context = view.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "this.context");
      return context;
   }

   public static final Context getCtx(Fragment fragment) {
      Intrinsics.checkNotNullParameter(fragment, "<this>");
      // requireContext throws IllegalStateException when the fragment is not attached, so call
      // this only while it is attached.
      Context context = fragment.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "this.requireContext()");
      return context;
   }

   public static final Context getCtx(ViewBinding binding) {
      Intrinsics.checkNotNullParameter(binding, "<this>");
      // Goes through the binding's root view, so it works for any binding type.
      View root = binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "this.root");
      Context context = root.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "this.context");
      return context;
   }

   public static final Context getCtx(RecyclerView.ViewHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "<this>");
      View itemView = holder.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "this.itemView");
      Context context = itemView.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "this.context");
      return context;
   }
}
