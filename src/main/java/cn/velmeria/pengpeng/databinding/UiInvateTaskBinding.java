/*
 * Binds the ui_invate_task layout: two RelativeLayouts, a question TextView and a
 * WrapHeightGridView. bind checks invite_layout and invite_question, takes the root as
 * inviteRootLayout, then checks third_invite_layout. inflate feeds bind the freshly inflated root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class UiInvateTaskBinding implements ViewBinding {
   private final RelativeLayout rootView;
   public final RelativeLayout inviteLayout;
   public final TextView inviteQuestion;
   /**
    * Holds the same object as rootView; bind passes the root for both.
    */
   public final RelativeLayout inviteRootLayout;
   public final WrapHeightGridView thirdInviteLayout;

   private UiInvateTaskBinding(RelativeLayout rootView, RelativeLayout inviteLayout, TextView inviteQuestion, RelativeLayout inviteRootLayout, WrapHeightGridView thirdInviteLayout) {
      this.rootView = rootView;
      this.inviteLayout = inviteLayout;
      this.inviteQuestion = inviteQuestion;
      this.inviteRootLayout = inviteRootLayout;
      this.thirdInviteLayout = thirdInviteLayout;
   }

   public static UiInvateTaskBinding bind(View view) {
      int id = R.id.invite_layout;
      RelativeLayout inviteLayout = view.findViewById(id);
      if (inviteLayout != null) {
         id = R.id.invite_question;
         TextView inviteQuestion = view.findViewById(id);
         if (inviteQuestion != null) {
            // the root view is also the invite root layout
            RelativeLayout inviteRootLayout = (RelativeLayout)view;
            // The cast sits between lookups, so a root of the wrong type fails with
            // ClassCastException before third_invite_layout is searched. A missing
            // third_invite_layout still reaches the error path with id set to it.
            id = R.id.third_invite_layout;
            WrapHeightGridView thirdInviteLayout = view.findViewById(id);
            if (thirdInviteLayout != null) {
               return new UiInvateTaskBinding(inviteRootLayout, inviteLayout, inviteQuestion, inviteRootLayout, thirdInviteLayout);
            }
         }
      }

      // Example: if invite_question is absent, id equals R.id.invite_question and the message
      // names it; third_invite_layout is then not searched.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static UiInvateTaskBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * The parent, when given, supplies layout params only. The view is attached by hand so that
    * bind receives the inflated root, and attachToParent true with a null parent throws
    * NullPointerException.
    */
   public static UiInvateTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int layoutId = R.layout.ui_invate_task;
      View view = inflater.inflate(layoutId, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
