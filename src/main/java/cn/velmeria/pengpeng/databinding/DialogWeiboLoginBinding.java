/*
 * Binds the dialog_weibo_login layout. inflate creates the tree and hands it to bind, which finds
 * the ImageView ivWeiboLogin by ID and throws a NullPointerException naming the resource if that
 * view is absent. The root, cast to RelativeLayout, is kept twice: once as the value of getRoot
 * and once as rlContainer, so both refer to the same view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogWeiboLoginBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivWeiboLogin;

  public final RelativeLayout rlContainer;

  private DialogWeiboLoginBinding(RelativeLayout rootView, ImageView ivWeiboLogin,
      RelativeLayout rlContainer) {
    this.rootView = rootView;
    this.ivWeiboLogin = ivWeiboLogin;
    this.rlContainer = rlContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogWeiboLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWeiboLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the addView below; passing parent here only lets the inflater derive
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_weibo_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWeiboLoginBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_weibo_login;
      ImageView ivWeiboLogin = rootView.findViewById(id);
      if (ivWeiboLogin == null) {
        break missingId;
      }

      // No ID lookup here, so no null check can fail for rlContainer, but a root that is not a
      // RelativeLayout throws ClassCastException at this cast.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      return new DialogWeiboLoginBinding((RelativeLayout) rootView, ivWeiboLogin, rlContainer);
    }
    // Only the ivWeiboLogin lookup can lead here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
