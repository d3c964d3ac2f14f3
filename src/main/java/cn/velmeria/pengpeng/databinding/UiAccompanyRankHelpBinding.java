/*
 * Wraps the ui_accompany_rank_help layout, a RelativeLayout root with one ImageView,
 * accompanyRankHelpImage, looked up by id. The root is also exposed as the public field
 * rootLayout, so callers can reach it without getRoot. inflate builds the tree and passes it to
 * bind, which throws a NullPointerException naming the image's id if that view is missing.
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

import cn.velmeria.pengpeng.R;

public final class UiAccompanyRankHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accompanyRankHelpImage;

  /**
   * Same object as rootView; bind assigns the root itself here rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private UiAccompanyRankHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accompanyRankHelpImage, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.accompanyRankHelpImage = accompanyRankHelpImage;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAccompanyRankHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAccompanyRankHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root rather than parent. Attachment, when
    // requested, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_accompany_rank_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAccompanyRankHelpBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // This is the only lookup, so any failure message names accompany_rank_help_image.
      id = R.id.accompany_rank_help_image;
      ImageView accompanyRankHelpImage = rootView.findViewById(id);
      if (accompanyRankHelpImage == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the image lookup
      // has already succeeded.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new UiAccompanyRankHelpBinding((RelativeLayout) rootView, accompanyRankHelpImage,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
