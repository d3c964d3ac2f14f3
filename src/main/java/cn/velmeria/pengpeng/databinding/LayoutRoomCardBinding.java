/*
 * Binds the room card layout: a ConstraintLayout root with a label icon, a label text and two
 * nested layouts. For each nested layout, bind finds its root view by id and hands it to that
 * layout's own bind, so the public fields labelSelect and publishContent are binding objects
 * rather than views. Missing ids at this level are reported through the missingId block, while
 * failures inside a nested bind propagate from that call unchanged.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutRoomCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLabelIcon;

  /**
   * Its labelList and getRoot() are both the view found under R.id.labelSelect, because
   * LayoutRoomCardLabelSelectBinding uses its root as the list.
   */
  @NonNull
  public final LayoutRoomCardLabelSelectBinding labelSelect;

  @NonNull
  public final LayoutRoomCardPublishBinding publishContent;

  @NonNull
  public final AppCompatTextView tvRoomLabel;

  private LayoutRoomCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLabelIcon,
      @NonNull LayoutRoomCardLabelSelectBinding labelSelect,
      @NonNull LayoutRoomCardPublishBinding publishContent,
      @NonNull AppCompatTextView tvRoomLabel) {
    this.rootView = rootView;
    this.ivLabelIcon = ivLabelIcon;
    this.labelSelect = labelSelect;
    this.publishContent = publishContent;
    this.tvRoomLabel = tvRoomLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_room_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.ivLabelIcon;
      AppCompatImageView ivLabelIcon = rootView.findViewById(id);
      if (ivLabelIcon == null) {
        break missingId;
      }

      id = R.id.labelSelect;
      View labelSelect = rootView.findViewById(id);
      if (labelSelect == null) {
        break missingId;
      }
      // The nested bind runs right after the lookup and before the next id is tried; it casts the
      // view to RecyclerView, so a view of another type throws ClassCastException here rather than
      // the missing-view error.
      LayoutRoomCardLabelSelectBinding binding_labelSelect = LayoutRoomCardLabelSelectBinding.bind(labelSelect);

      id = R.id.publishContent;
      View publishContent = rootView.findViewById(id);
      if (publishContent == null) {
        break missingId;
      }
      // Bound with the publish layout's own bind; whatever that throws leaves this method
      // directly, since nothing here catches it.
      LayoutRoomCardPublishBinding binding_publishContent = LayoutRoomCardPublishBinding.bind(publishContent);

      id = R.id.tvRoomLabel;
      AppCompatTextView tvRoomLabel = rootView.findViewById(id);
      if (tvRoomLabel == null) {
        break missingId;
      }

      // The nested binding objects, not the raw views, go into the constructor.
      return new LayoutRoomCardBinding((ConstraintLayout) rootView, ivLabelIcon, binding_labelSelect,
          binding_publishContent, tvRoomLabel);
    }
    // Only ids looked up at this level reach here; a failure inside a nested bind never passes
    // through this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
