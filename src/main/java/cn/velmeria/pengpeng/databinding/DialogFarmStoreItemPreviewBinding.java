/*
 * Builds the item-preview dialog view tree from dialog_farm_store_item_preview and holds typed
 * references to its root and four child views. inflate creates the tree and passes it to bind,
 * which looks up each child by ID and returns an immutable holder. Callers read the children from
 * the public final fields and the root from getRoot. bind checks the views in a fixed order, so
 * the first one that is absent is the one named in the thrown exception.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;

import ornament.widget.OrnamentFlyView;

public final class DialogFarmStoreItemPreviewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. Its ConstraintLayout type depends on the cast made
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final OrnamentAvatarView iconAvatar;

  @NonNull
  public final OrnamentFlyView ornamentFlyView;

  private DialogFarmStoreItemPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgImage, @NonNull AppCompatImageView closeBtn,
      @NonNull OrnamentAvatarView iconAvatar, @NonNull OrnamentFlyView ornamentFlyView) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.closeBtn = closeBtn;
    this.iconAvatar = iconAvatar;
    this.ornamentFlyView = ornamentFlyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFarmStoreItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFarmStoreItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here, and attaching is done separately below.
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_farm_store_item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFarmStoreItemPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id still holds the ID that was not
    // found. For example, if bgImage and close_btn resolve but icon_avatar does not, the message
    // names icon_avatar.
    missingId: {
      id = R.id.bgImage;
      AppCompatImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.close_btn;
      AppCompatImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      OrnamentAvatarView iconAvatar = rootView.findViewById(id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.ornament_fly_view;
      OrnamentFlyView ornamentFlyView = rootView.findViewById(id);
      if (ornamentFlyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogFarmStoreItemPreviewBinding((ConstraintLayout) rootView, bgImage, closeBtn,
          iconAvatar, ornamentFlyView);
    }
    // getResourceName turns the numeric ID back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
