/*
 * Holds a card layout with a text input, a refresh image, a switch background view and four text
 * labels, all inside a root ConstraintLayout. The two inflate methods build the view tree and pass
 * it to bind, which checks seven child IDs in a fixed order and builds the holder only after every
 * one is found. Each field is final and set once in the private constructor, so a holder either
 * has all seven views or is never created.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutExpectCardBinding implements ViewBinding {

  private final ConstraintLayout rootView;


  public final EditText editInputAnounce;


  public final AppCompatImageView ivDialogBgRefresh;


  /**
   * Typed as a plain View, so only generic View methods such as background or visibility are
   * available on it without a cast.
   */
  public final View switchBtnBg;


  public final TextView tvCount;


  public final TextView tvFreeCount;


  public final TextView tvGold;


  public final TextView tvPublish;

  private LayoutExpectCardBinding(
          ConstraintLayout rootView,
          EditText editInputAnounce,
          AppCompatImageView ivDialogBgRefresh,
          View switchBtnBg,
          TextView tvCount,
          TextView tvFreeCount,
          TextView tvGold,
          TextView tvPublish) {
    this.rootView = rootView;
    this.editInputAnounce = editInputAnounce;
    this.ivDialogBgRefresh = ivDialogBgRefresh;
    this.switchBtnBg = switchBtnBg;
    this.tvCount = tvCount;
    this.tvFreeCount = tvFreeCount;
    this.tvGold = tvGold;
    this.tvPublish = tvPublish;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutExpectCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutExpectCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The false flag makes the inflater return the inflated root rather than parent, which is why
    // bind always receives the card's own root.
    View root = inflater.inflate(R.layout.layout_expect_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutExpectCardBinding bind(View rootView) {

    int id;
    // Checks run edit_input_anounce, iv_dialog_bg_refresh, switchBtnBg, tv_count, tv_free_count,
    // tv_gold, tv_publish; for example, if only tv_gold is absent, the first five succeed and the
    // exception names tv_gold without tv_publish being looked up.
    missingId: {
      id = R.id.edit_input_anounce;
      EditText editInputAnounce = rootView.findViewById(id);
      if (editInputAnounce == null) {
        break missingId;
      }

      id = R.id.iv_dialog_bg_refresh;
      AppCompatImageView ivDialogBgRefresh = rootView.findViewById(id);
      if (ivDialogBgRefresh == null) {
        break missingId;
      }

      id = R.id.switchBtnBg;
      View switchBtnBg = rootView.findViewById(id);
      if (switchBtnBg == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_free_count;
      TextView tvFreeCount = rootView.findViewById(id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = rootView.findViewById(id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = rootView.findViewById(id);
      if (tvPublish == null) {
        break missingId;
      }

      return new LayoutExpectCardBinding((ConstraintLayout) rootView, editInputAnounce,
          ivDialogBgRefresh, switchBtnBg, tvCount, tvFreeCount, tvGold, tvPublish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
