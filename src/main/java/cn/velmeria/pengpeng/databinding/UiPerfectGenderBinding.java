/*
 * Holds typed references to the views of an inflated gender-selection layout whose root is a
 * ConstraintLayout, so callers reach them without repeated lookups. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up every required id in a fixed order and
 * builds the holder only when all of them are found; otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiPerfectGenderBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind passes the same instance as rootLayout too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clFemale;

  @NonNull
  public final LinearLayout clMale;

  @NonNull
  public final ImageView ivFeMale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView tvMale;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private UiPerfectGenderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout clFemale,
      @NonNull LinearLayout clMale, @NonNull ImageView ivFeMale, @NonNull ImageView ivMale,
      @NonNull LinearLayout llGender, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView textView27, @NonNull TextView textView33, @NonNull TextView textView34,
      @NonNull TextView tvMale) {
    this.rootView = rootView;
    this.clFemale = clFemale;
    this.clMale = clMale;
    this.ivFeMale = ivFeMale;
    this.ivMale = ivMale;
    this.llGender = llGender;
    this.rootLayout = rootLayout;
    this.textView27 = textView27;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.tvMale = tvMale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPerfectGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPerfectGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but never attaching lets the inflater give the root layout params suited to
    // that parent, and bind still receives the layout root rather than the parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_perfect_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPerfectGenderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The search stops at the first absent view, and later ids are never looked up. For example,
      // if clFemale exists but clMale does not, the block is left with id set to R.id.clMale.
      id = R.id.clFemale;
      LinearLayout clFemale = rootView.findViewById(id);
      if (clFemale == null) {
        break missingId;
      }

      id = R.id.clMale;
      LinearLayout clMale = rootView.findViewById(id);
      if (clMale == null) {
        break missingId;
      }

      id = R.id.ivFeMale;
      ImageView ivFeMale = rootView.findViewById(id);
      if (ivFeMale == null) {
        break missingId;
      }

      id = R.id.ivMale;
      ImageView ivMale = rootView.findViewById(id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.ll_gender;
      LinearLayout llGender = rootView.findViewById(id);
      if (llGender == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so no search is needed. A root that is not a
      // ConstraintLayout fails here with ClassCastException before the remaining lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textView27;
      TextView textView27 = rootView.findViewById(id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = rootView.findViewById(id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = rootView.findViewById(id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.tvMale;
      TextView tvMale = rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      return new UiPerfectGenderBinding((ConstraintLayout) rootView, clFemale, clMale, ivFeMale,
          ivMale, llGender, rootLayout, textView27, textView33, textView34, tvMale);
    }
    // This line is reached only through a break, so id is the unfound one. getResourceName turns
    // it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
