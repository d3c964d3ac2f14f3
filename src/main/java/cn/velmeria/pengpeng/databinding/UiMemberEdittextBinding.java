/*
 * Binds the ui_member_edittext layout, a LinearLayout root with a ClearableEditText and a TextView
 * below it. inflate creates the views and passes the root to bind, which returns the binding or
 * throws an exception naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiMemberEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText memberEdittext;

  @NonNull
  public final TextView textMemberNumOfChar;

  private UiMemberEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText memberEdittext, @NonNull TextView textMemberNumOfChar) {
    this.rootView = rootView;
    this.memberEdittext = memberEdittext;
    this.textMemberNumOfChar = textMemberNumOfChar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMemberEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMemberEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself, while parent still supplies LayoutParams for
    // it; attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.ui_member_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMemberEdittextBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that failed, for example
    // R.id.text_member_num_of_char when only the counter text is missing.
    int id;
    missingId: {
      id = R.id.member_edittext;
      ClearableEditText memberEdittext = rootView.findViewById(id);
      if (memberEdittext == null) {
        break missingId;
      }

      id = R.id.text_member_num_of_char;
      TextView textMemberNumOfChar = rootView.findViewById(id);
      if (textMemberNumOfChar == null) {
        break missingId;
      }

      return new UiMemberEdittextBinding((LinearLayout) rootView, memberEdittext,
          textMemberNumOfChar);
    }
    // Reached only through a break. getResourceName converts the integer id into its
    // package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
