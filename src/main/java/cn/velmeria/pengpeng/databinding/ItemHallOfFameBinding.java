/*
 * Binds the item_hall_of_fame layout, whose root is a ConstraintLayout, to six typed fields: a
 * WebImageProxyView, an ImageView, a Space and three TextViews. inflate produces the tree, and
 * bind looks up each ID once, failing fast if any is absent. The fields are final and set only in
 * the private constructor, which bind alone calls.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemHallOfFameBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final WebImageProxyView avatarView;

  public final ImageView imgLevel;

  public final Space space;

  public final TextView tvDate;

  public final TextView tvName;

  public final TextView tvUserId;

  private ItemHallOfFameBinding(ConstraintLayout rootView, WebImageProxyView avatarView,
      ImageView imgLevel, Space space, TextView tvDate, TextView tvName, TextView tvUserId) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.imgLevel = imgLevel;
    this.space = space;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvUserId = tvUserId;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemHallOfFameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by addView after inflation rather than by the inflater. The tree is
   * therefore fully built before it enters the parent, and bind runs on it in both cases.
   */
  public static ItemHallOfFameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hall_of_fame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHallOfFameBinding bind(View rootView) {
    int id;
    // findViewById checks the root itself and searches all of its descendants, so an ID nested
    // deep in the layout is still found. The first ID that finds nothing ends the block.
    missingId: {
      id = R.id.avatarView;
      WebImageProxyView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.imgLevel;
      ImageView imgLevel = rootView.findViewById(id);
      if (imgLevel == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views, so the constructor never receives null.
      return new ItemHallOfFameBinding((ConstraintLayout) rootView, avatarView, imgLevel, space,
          tvDate, tvName, tvUserId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
