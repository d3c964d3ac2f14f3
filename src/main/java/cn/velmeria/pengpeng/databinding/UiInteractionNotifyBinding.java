/*
 * Binds the ui_interaction_notify layout, whose LinearLayout root holds one RecyclerView for the
 * interaction notification list. inflate creates the layout, and bind checks that the list view
 * exists before wrapping it together with the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiInteractionNotifyBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final RecyclerView listInteractionNotify;

   private UiInteractionNotifyBinding(LinearLayout rootView, RecyclerView listInteractionNotify) {
      this.rootView = rootView;
      this.listInteractionNotify = listInteractionNotify;
   }

   /**
    * With a single required view, a null lookup throws at once, and the message appends the full
    * resource name of list_interaction_notify. The root cast fails with ClassCastException if the
    * root is not a LinearLayout.
    */
   public static UiInteractionNotifyBinding bind(View view) {
      int id = R.id.list_interaction_notify;
      RecyclerView listInteractionNotify = view.findViewById(id);
      if (listInteractionNotify != null) {
         return new UiInteractionNotifyBinding((LinearLayout)view, listInteractionNotify);
      } else {
         String resourceName = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   public static UiInteractionNotifyBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * attachToParent true needs a non-null parent, since addView is called on it directly.
    */
   public static UiInteractionNotifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int layoutId = R.layout.ui_interaction_notify;
      View view = inflater.inflate(layoutId, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
