/*
 * Holds the three views of the ui_common_guide layout, an ImageView, an ImageButton and a
 * TextView, under a RelativeLayout root. inflate delegates to bind, which resolves each view by id
 * in field order, keeps the last tried id in one local, and builds the holder only when all three
 * are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiCommonGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commomGuideImg;

  @NonNull
  public final ImageButton commonGuideIKnown;

  @NonNull
  public final TextView commonGuideText;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private UiCommonGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView commomGuideImg,
      @NonNull ImageButton commonGuideIKnown, @NonNull TextView commonGuideText) {
    this.rootView = rootView;
    this.commomGuideImg = commomGuideImg;
    this.commonGuideIKnown = commonGuideIKnown;
    this.commonGuideText = commonGuideText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCommonGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCommonGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_common_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCommonGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set. For example, a
    // missing common_guide_i_known skips the text lookup, and the exception below names that id.
    missingId: {
      id = R.id.commom_guide_img;
      ImageView commomGuideImg = rootView.findViewById(id);
      if (commomGuideImg == null) {
        break missingId;
      }

      id = R.id.common_guide_i_known;
      ImageButton commonGuideIKnown = rootView.findViewById(id);
      if (commonGuideIKnown == null) {
        break missingId;
      }

      id = R.id.common_guide_text;
      TextView commonGuideText = rootView.findViewById(id);
      if (commonGuideText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new UiCommonGuideBinding((RelativeLayout) rootView, commomGuideImg, commonGuideIKnown,
          commonGuideText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
