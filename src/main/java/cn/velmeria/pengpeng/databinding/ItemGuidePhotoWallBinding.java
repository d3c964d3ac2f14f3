/*
 * Gives typed access to the item_guide_photo_wall layout, which has a SquareLayout root and three
 * required children: guidePhoto, guidePhotoMask and guidePhotoMusicScales. Both inflate overloads
 * build the view tree and pass it to bind. bind finds each child by ID and constructs the holder.
 * bind may also be called directly on a tree inflated elsewhere, and either way a missing child
 * stops with an exception instead of leaving a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

public final class ItemGuidePhotoWallBinding implements ViewBinding {
  private final SquareLayout rootView;

  public final ImageView guidePhoto;

  public final View guidePhotoMask;

  public final ImageView guidePhotoMusicScales;

  private ItemGuidePhotoWallBinding(SquareLayout rootView, ImageView guidePhoto,
      View guidePhotoMask, ImageView guidePhotoMusicScales) {
    this.rootView = rootView;
    this.guidePhoto = guidePhoto;
    this.guidePhotoMask = guidePhotoMask;
    this.guidePhotoMusicScales = guidePhotoMusicScales;
  }

  @Override
  public SquareLayout getRoot() {
    return rootView;
  }

  public static ItemGuidePhotoWallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGuidePhotoWallBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater receives parent only to build layout parameters and never attaches the view.
    // Attaching happens in the next step, so an attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_guide_photo_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGuidePhotoWallBinding bind(View rootView) {
    int id;
    // A missing view breaks out of this block with id still holding that view's ID. The code after
    // the block turns that ID into the error message.
    missingId: {
      id = R.id.guide_photo;
      ImageView guidePhoto = rootView.findViewById(id);
      if (guidePhoto == null) {
        break missingId;
      }

      id = R.id.guide_photo_mask;
      View guidePhotoMask = rootView.findViewById(id);
      if (guidePhotoMask == null) {
        break missingId;
      }

      id = R.id.guide_photo_music_scales;
      ImageView guidePhotoMusicScales = rootView.findViewById(id);
      if (guidePhotoMusicScales == null) {
        break missingId;
      }

      return new ItemGuidePhotoWallBinding((SquareLayout) rootView, guidePhoto, guidePhotoMask,
          guidePhotoMusicScales);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
