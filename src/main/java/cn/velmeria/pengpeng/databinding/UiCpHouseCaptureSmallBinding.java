/*
 * Binds the views of the ui_cp_house_capture_small layout to typed fields. It uses the same ids,
 * field types and lookup order as UiCpHouseCaptureBinding but inflates a different layout
 * resource, so that layout must declare all seventeen ids for this binding to work. The inflate
 * overloads create the tree and pass it to bind, which checks each id in turn and either builds
 * the binding or throws on the first miss. Each field is final and is set once by the private
 * constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class UiCpHouseCaptureSmallBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. It is typed as ConstraintLayout because bind casts the
   * supplied root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final Guideline horizontalGuideLine;

  @NonNull
  public final WebImageProxyView imgPhoto;

  @NonNull
  public final WebImageProxyView imgPhotoStyle;

  @NonNull
  public final ConstraintLayout layoutPreview;

  @NonNull
  public final LinearLayoutCompat layoutTime;

  @NonNull
  public final CircleWebImageProxyView leftAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CircleWebImageProxyView rightAvatar;

  @NonNull
  public final TextView tvCpRoomName;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvSeconds;

  @NonNull
  public final Guideline verticalGuideLine;

  @NonNull
  public final Group viewGroup;

  /**
   * Called only from bind, once every lookup has produced a non-null view, which is what backs the
   * NonNull on each field.
   */
  private UiCpHouseCaptureSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel, @NonNull TextView btnSave,
      @NonNull Guideline horizontalGuideLine, @NonNull WebImageProxyView imgPhoto,
      @NonNull WebImageProxyView imgPhotoStyle, @NonNull ConstraintLayout layoutPreview,
      @NonNull LinearLayoutCompat layoutTime, @NonNull CircleWebImageProxyView leftAvatar,
      @NonNull RecyclerView recyclerView, @NonNull CircleWebImageProxyView rightAvatar,
      @NonNull TextView tvCpRoomName, @NonNull TextView tvDays, @NonNull TextView tvHours,
      @NonNull TextView tvMinutes, @NonNull TextView tvSeconds, @NonNull Guideline verticalGuideLine,
      @NonNull Group viewGroup) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.horizontalGuideLine = horizontalGuideLine;
    this.imgPhoto = imgPhoto;
    this.imgPhotoStyle = imgPhotoStyle;
    this.layoutPreview = layoutPreview;
    this.layoutTime = layoutTime;
    this.leftAvatar = leftAvatar;
    this.recyclerView = recyclerView;
    this.rightAvatar = rightAvatar;
    this.tvCpRoomName = tvCpRoomName;
    this.tvDays = tvDays;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.tvSeconds = tvSeconds;
    this.verticalGuideLine = verticalGuideLine;
    this.viewGroup = viewGroup;
  }

  /**
   * Returns the root passed to bind, the view to attach or display to show everything this binding
   * refers to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attach, so the returned root
   * has no parent-supplied layout params.
   */
  @NonNull
  public static UiCpHouseCaptureSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCpHouseCaptureSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater create suitable layout params. Attachment stays
    // false here so the inflater returns the layout's own root.
    View root = inflater.inflate(R.layout.ui_cp_house_capture_small, parent, false);
    // Manual attach: parent must be non-null whenever attachToParent is true, because addView is
    // invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows the optional attach, so the binding describes a root that is already in its
    // parent when one was supplied.
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first absent id in field order. For example, a layout
   * lacking only tvSeconds passes fourteen lookups, then stops there, and never checks
   * verticalGuideLine or viewGroup.
   */
  @NonNull
  public static UiCpHouseCaptureSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The break path skips the return below, so the throw is reached only after a failed lookup,
    // with id left at the failed lookup's id.
    missingId: {
      id = R.id.btnCancel;
      ImageView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // Guideline and Group entries are ConstraintLayout helpers, yet they are mandatory here just
      // like the visible views.
      id = R.id.horizontalGuideLine;
      Guideline horizontalGuideLine = rootView.findViewById(id);
      if (horizontalGuideLine == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      WebImageProxyView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.imgPhotoStyle;
      WebImageProxyView imgPhotoStyle = rootView.findViewById(id);
      if (imgPhotoStyle == null) {
        break missingId;
      }

      id = R.id.layoutPreview;
      ConstraintLayout layoutPreview = rootView.findViewById(id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayoutCompat layoutTime = rootView.findViewById(id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.leftAvatar;
      CircleWebImageProxyView leftAvatar = rootView.findViewById(id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rightAvatar;
      CircleWebImageProxyView rightAvatar = rootView.findViewById(id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = R.id.tvCpRoomName;
      TextView tvCpRoomName = rootView.findViewById(id);
      if (tvCpRoomName == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvHours;
      TextView tvHours = rootView.findViewById(id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      TextView tvMinutes = rootView.findViewById(id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tvSeconds;
      TextView tvSeconds = rootView.findViewById(id);
      if (tvSeconds == null) {
        break missingId;
      }

      id = R.id.verticalGuideLine;
      Guideline verticalGuideLine = rootView.findViewById(id);
      if (verticalGuideLine == null) {
        break missingId;
      }

      id = R.id.viewGroup;
      Group viewGroup = rootView.findViewById(id);
      if (viewGroup == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Another root type fails here with a
      // ClassCastException even though every child was found.
      return new UiCpHouseCaptureSmallBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          horizontalGuideLine, imgPhoto, imgPhotoStyle, layoutPreview, layoutTime, leftAvatar,
          recyclerView, rightAvatar, tvCpRoomName, tvDays, tvHours, tvMinutes, tvSeconds,
          verticalGuideLine, viewGroup);
    }
    // getResourceName turns the failed numeric id into its name, so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
