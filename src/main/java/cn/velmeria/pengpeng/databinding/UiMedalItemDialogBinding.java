/*
 * Binds the ui_medal_item_dialog layout. inflate creates the hierarchy and hands its root to bind,
 * which looks up a grid, two texts and an image in a fixed order. It then either returns them
 * together or throws an exception naming the first id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class UiMedalItemDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under level_medal_gridview must be a WrapHeightGridView or a subclass, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WrapHeightGridView levelMedalGridview;

  @NonNull
  public final TextView medalDesc;

  @NonNull
  public final ImageView medalFinish;

  @NonNull
  public final TextView medalStatus;

  private UiMedalItemDialogBinding(@NonNull LinearLayout rootView,
      @NonNull WrapHeightGridView levelMedalGridview, @NonNull TextView medalDesc,
      @NonNull ImageView medalFinish, @NonNull TextView medalStatus) {
    this.rootView = rootView;
    this.levelMedalGridview = levelMedalGridview;
    this.medalDesc = medalDesc;
    this.medalFinish = medalFinish;
    this.medalStatus = medalStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMedalItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMedalItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_medal_item_dialog, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added before bind runs, so
    // it stays attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMedalItemDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.level_medal_gridview;
      WrapHeightGridView levelMedalGridview = rootView.findViewById(id);
      if (levelMedalGridview == null) {
        break missingId;
      }

      // If medal_desc and medal_status were both absent, the break at medal_desc ends the search,
      // so only medal_desc is named.
      id = R.id.medal_desc;
      TextView medalDesc = rootView.findViewById(id);
      if (medalDesc == null) {
        break missingId;
      }

      id = R.id.medal_finish;
      ImageView medalFinish = rootView.findViewById(id);
      if (medalFinish == null) {
        break missingId;
      }

      id = R.id.medal_status;
      TextView medalStatus = rootView.findViewById(id);
      if (medalStatus == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException here after all
      // the lookups succeed.
      return new UiMedalItemDialogBinding((LinearLayout) rootView, levelMedalGridview, medalDesc,
          medalFinish, medalStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
