/*
 * Gives typed access to the include_meet_card_same_label_tips layout, whose root is a
 * JumpConstraintLayout. bind looks up dividerLineView, tvGotIt and tvTips in that order, and both
 * inflate overloads reach it after inflating the layout. tvSameLabelTips is not looked up, because
 * it is the root itself. That field and getRoot() therefore return the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import widget.JumpConstraintLayout;

public final class IncludeMeetCardSameLabelTipsBinding implements ViewBinding {
  @NonNull
  private final JumpConstraintLayout rootView;

  @NonNull
  public final View dividerLineView;

  @NonNull
  public final TextView tvGotIt;

  @NonNull
  public final JumpConstraintLayout tvSameLabelTips;

  @NonNull
  public final TextView tvTips;

  private IncludeMeetCardSameLabelTipsBinding(@NonNull JumpConstraintLayout rootView,
      @NonNull View dividerLineView, @NonNull TextView tvGotIt,
      @NonNull JumpConstraintLayout tvSameLabelTips, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.dividerLineView = dividerLineView;
    this.tvGotIt = tvGotIt;
    this.tvSameLabelTips = tvSameLabelTips;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public JumpConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMeetCardSameLabelTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMeetCardSameLabelTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards still lets the parent build layout
    // parameters, and bind then runs on the attached root. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_meet_card_same_label_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMeetCardSameLabelTipsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.dividerLineView;
      View dividerLineView = rootView.findViewById(id);
      if (dividerLineView == null) {
        break missingId;
      }

      id = R.id.tvGotIt;
      TextView tvGotIt = rootView.findViewById(id);
      if (tvGotIt == null) {
        break missingId;
      }

      // There is no lookup and no id update here, because the root is cast directly. A root of
      // another class throws ClassCastException instead of the missing-view exception.
      JumpConstraintLayout tvSameLabelTips = (JumpConstraintLayout) rootView;

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      return new IncludeMeetCardSameLabelTipsBinding((JumpConstraintLayout) rootView,
          dividerLineView, tvGotIt, tvSameLabelTips, tvTips);
    }
    // This runs only after a break. id then holds the first id, in lookup order, that was not
    // found, and getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
