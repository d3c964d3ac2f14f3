/*
 * Holds typed references to the views of the item_photo_view_bottom layout so callers can reach
 * them without doing their own id lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind can also be called directly on a tree that is already inflated. It resolves
 * each required child by id and wraps them in a new instance. The root must be a SquareLayout, and
 * that same object also serves as the itemPhotoViewBg field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

public final class ItemPhotoViewBottomBinding implements ViewBinding {
  private final SquareLayout rootView;

  /**
   * Same object as rootView: bind stores the cast root here instead of looking a child up by id.
   */
  public final SquareLayout itemPhotoViewBg;

  public final ImageView itemPhotoViewGifImg;

  public final RecyclingImageView itemPhotoViewImage;

  public final RelativeLayout itemPhotoViewVideoBg;

  private ItemPhotoViewBottomBinding(SquareLayout rootView, SquareLayout itemPhotoViewBg,
      ImageView itemPhotoViewGifImg, RecyclingImageView itemPhotoViewImage,
      RelativeLayout itemPhotoViewVideoBg) {
    this.rootView = rootView;
    this.itemPhotoViewBg = itemPhotoViewBg;
    this.itemPhotoViewGifImg = itemPhotoViewGifImg;
    this.itemPhotoViewImage = itemPhotoViewImage;
    this.itemPhotoViewVideoBg = itemPhotoViewVideoBg;
  }

  @Override
  public @NonNull SquareLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to resolve the root's layout_ attributes
   * against, so the returned root carries no layout params from this layout.
   */
  public static @NonNull ItemPhotoViewBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemPhotoViewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching. Attaching happens just below instead, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_photo_view_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemPhotoViewBottomBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a SquareLayout fails with
      // ClassCastException and never reaches the missing-id message.
      SquareLayout itemPhotoViewBg = (SquareLayout) rootView;

      // Lookups run in a fixed order, and the first null one stops the block. For example, if both
      // gif_img and video_bg are absent, only gif_img is reported.
      id = R.id.item_photo_view_gif_img;
      ImageView itemPhotoViewGifImg = rootView.findViewById(id);
      if (itemPhotoViewGifImg == null) {
        break missingId;
      }

      id = R.id.item_photo_view_image;
      RecyclingImageView itemPhotoViewImage = rootView.findViewById(id);
      if (itemPhotoViewImage == null) {
        break missingId;
      }

      id = R.id.item_photo_view_video_bg;
      RelativeLayout itemPhotoViewVideoBg = rootView.findViewById(id);
      if (itemPhotoViewVideoBg == null) {
        break missingId;
      }

      return new ItemPhotoViewBottomBinding((SquareLayout) rootView, itemPhotoViewBg,
          itemPhotoViewGifImg, itemPhotoViewImage, itemPhotoViewVideoBg);
    }
    // id still holds the id whose lookup returned null. getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
