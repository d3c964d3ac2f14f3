/*
 * Holds typed references to an avatar image and two text views inside a ConstraintLayout root. It
 * is built either by inflating the layout resource or by wrapping a view that was already
 * inflated. Both inflate overloads end in bind, which looks up every child by id and builds the
 * object only when all three are found. Otherwise bind throws, naming the first id it could not
 * find. The references are final and never looked up again, so they stay tied to the one view tree
 * they were found in.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import message.widget.RoundImageView;

public final class LayoutCpHouseBarrageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView barrageAvatarView;

  @NonNull
  public final AppCompatTextView tvBarrageContent;

  @NonNull
  public final AppCompatTextView tvUserName;

  private LayoutCpHouseBarrageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView barrageAvatarView, @NonNull AppCompatTextView tvBarrageContent,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.barrageAvatarView = barrageAvatarView;
    this.tvBarrageContent = tvBarrageContent;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseBarrageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseBarrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from that parent, while false
    // keeps the root detached. The addView call below then does the attaching, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cp_house_barrage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseBarrageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.barrageAvatarView;
      RoundImageView barrageAvatarView = rootView.findViewById(id);
      if (barrageAvatarView == null) {
        break missingId;
      }

      id = R.id.tvBarrageContent;
      AppCompatTextView tvBarrageContent = rootView.findViewById(id);
      if (tvBarrageContent == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even though every child lookup succeeded.
      return new LayoutCpHouseBarrageBinding((ConstraintLayout) rootView, barrageAvatarView,
          tvBarrageContent, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
