/*
 * Binds an album photo viewer layout rooted at a RelativeLayout: a large paging picture view, a
 * bottom control bar with a recycler list, select and edit texts, and an included common header.
 * The inflate methods create the tree and delegate to bind. bind checks eight ids in order, then
 * wraps the header subtree in its own CommonHeaderBinding, so the header's views are reached
 * through that nested holder. A missing id produces a NullPointerException naming it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.gallery.AlbumPictureViewPager;

public final class UiPhotoViewBinding implements ViewBinding {
  /**
   * A RelativeLayout, returned as that type by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout pictureViewBottomControl;

  @NonNull
  public final TextView pictureViewBottomControlEditBtn;

  @NonNull
  public final RecyclerView pictureViewBottomControlRecyclerview;

  @NonNull
  public final TextView pictureViewBottomControlSelectText;

  @NonNull
  public final TextView pictureViewBottomControlVideoEditBtn;

  @NonNull
  public final TextView pictureViewBottomControlVideoEditText;

  @NonNull
  public final AlbumPictureViewPager pictureViewPagerLarge;

  /**
   * A nested holder for the included header, not a View; bind builds it from the header's subtree.
   */
  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  /**
   * Private, so only bind creates instances, with all nine references already resolved.
   */
  private UiPhotoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout pictureViewBottomControl,
      @NonNull TextView pictureViewBottomControlEditBtn,
      @NonNull RecyclerView pictureViewBottomControlRecyclerview,
      @NonNull TextView pictureViewBottomControlSelectText,
      @NonNull TextView pictureViewBottomControlVideoEditBtn,
      @NonNull TextView pictureViewBottomControlVideoEditText,
      @NonNull AlbumPictureViewPager pictureViewPagerLarge,
      @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.pictureViewBottomControl = pictureViewBottomControl;
    this.pictureViewBottomControlEditBtn = pictureViewBottomControlEditBtn;
    this.pictureViewBottomControlRecyclerview = pictureViewBottomControlRecyclerview;
    this.pictureViewBottomControlSelectText = pictureViewBottomControlSelectText;
    this.pictureViewBottomControlVideoEditBtn = pictureViewBottomControlVideoEditBtn;
    this.pictureViewBottomControlVideoEditText = pictureViewBottomControlVideoEditText;
    this.pictureViewPagerLarge = pictureViewPagerLarge;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree; the root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params that match parent but returns
    // the root view for bind. Attaching is a separate addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPhotoViewBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run top to bottom, and the first null ends the block with its id still in id.
      // Later ids are not searched, so only one missing view is ever reported.
      id = R.id.picture_view_bottom_control;
      LinearLayout pictureViewBottomControl = rootView.findViewById(id);
      if (pictureViewBottomControl == null) {
        break missingId;
      }

      id = R.id.picture_view_bottom_control_edit_btn;
      TextView pictureViewBottomControlEditBtn = rootView.findViewById(id);
      if (pictureViewBottomControlEditBtn == null) {
        break missingId;
      }

      id = R.id.picture_view_bottom_control_recyclerview;
      RecyclerView pictureViewBottomControlRecyclerview = rootView.findViewById(id);
      if (pictureViewBottomControlRecyclerview == null) {
        break missingId;
      }

      id = R.id.picture_view_bottom_control_select_text;
      TextView pictureViewBottomControlSelectText = rootView.findViewById(id);
      if (pictureViewBottomControlSelectText == null) {
        break missingId;
      }

      id = R.id.picture_view_bottom_control_video_edit_btn;
      TextView pictureViewBottomControlVideoEditBtn = rootView.findViewById(id);
      if (pictureViewBottomControlVideoEditBtn == null) {
        break missingId;
      }

      id = R.id.picture_view_bottom_control_video_edit_text;
      TextView pictureViewBottomControlVideoEditText = rootView.findViewById(id);
      if (pictureViewBottomControlVideoEditText == null) {
        break missingId;
      }

      id = R.id.picture_view_pager_large;
      AlbumPictureViewPager pictureViewPagerLarge = rootView.findViewById(id);
      if (pictureViewPagerLarge == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      // Found as a plain View first, so only the header's existence is checked at this step.
      View v5CommonHeader = rootView.findViewById(id);
      if (v5CommonHeader == null) {
        break missingId;
      }
      // The header's own views are resolved by CommonHeaderBinding.bind, and any exception it
      // throws passes straight out of this method.
      CommonHeaderBinding v5CommonHeaderBinding = CommonHeaderBinding.bind(v5CommonHeader);

      // The root cast comes after every lookup, so a root of another type fails with
      // ClassCastException only once all children were found.
      return new UiPhotoViewBinding((RelativeLayout) rootView, pictureViewBottomControl,
          pictureViewBottomControlEditBtn, pictureViewBottomControlRecyclerview,
          pictureViewBottomControlSelectText, pictureViewBottomControlVideoEditBtn,
          pictureViewBottomControlVideoEditText, pictureViewPagerLarge, v5CommonHeaderBinding);
    }
    // Maps the unfound id to its package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
