/*
 * Binds the ui_user_medal_show_setting layout, a RelativeLayout root with a container, two
 * WrapHeightGridViews, two text views, a plain View, a save button and an included header. bind
 * resolves the views in field order. Unlike the plain lookups, it wraps the header view in its own
 * CommonHeaderBinding, so the header's children are reached through that object. An instance
 * exists only when every lookup has succeeded; otherwise bind throws a NullPointerException naming
 * the first ID it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class UiUserMedalShowSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout medalAssignLayout;

  @NonNull
  public final WrapHeightGridView medalAssignShowGridview;

  @NonNull
  public final TextView medalEditCount;

  /**
   * 勋章名称
   */
  @NonNull
  public final TextView medalName;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View medalNameColor;

  @NonNull
  public final WrapHeightGridView medalRecentlyShowGridview;

  @NonNull
  public final Button medalSave;

  /**
   * A nested binding object built from the view with ID v5_common_header, not the view itself.
   */
  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  private UiUserMedalShowSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout medalAssignLayout,
      @NonNull WrapHeightGridView medalAssignShowGridview, @NonNull TextView medalEditCount,
      @NonNull TextView medalName, @NonNull View medalNameColor,
      @NonNull WrapHeightGridView medalRecentlyShowGridview, @NonNull Button medalSave,
      @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.medalAssignLayout = medalAssignLayout;
    this.medalAssignShowGridview = medalAssignShowGridview;
    this.medalEditCount = medalEditCount;
    this.medalName = medalName;
    this.medalNameColor = medalNameColor;
    this.medalRecentlyShowGridview = medalRecentlyShowGridview;
    this.medalSave = medalSave;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUserMedalShowSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUserMedalShowSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. Attaching is left to the addView call below, so
    // the inflater returns the root and not parent.
    View root = inflater.inflate(R.layout.ui_user_medal_show_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUserMedalShowSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Assigning id before each findViewById means a break always reports the lookup that just
      // failed. Checks run top to bottom, so the earliest missing ID is the one reported when
      // several are absent.
      id = R.id.medal_assign_layout;
      LinearLayout medalAssignLayout = rootView.findViewById(id);
      if (medalAssignLayout == null) {
        break missingId;
      }

      id = R.id.medal_assign_show_gridview;
      WrapHeightGridView medalAssignShowGridview = rootView.findViewById(id);
      if (medalAssignShowGridview == null) {
        break missingId;
      }

      id = R.id.medal_edit_count;
      TextView medalEditCount = rootView.findViewById(id);
      if (medalEditCount == null) {
        break missingId;
      }

      id = R.id.medal_name;
      TextView medalName = rootView.findViewById(id);
      if (medalName == null) {
        break missingId;
      }

      id = R.id.medal_name_color;
      View medalNameColor = rootView.findViewById(id);
      if (medalNameColor == null) {
        break missingId;
      }

      id = R.id.medal_recently_show_gridview;
      WrapHeightGridView medalRecentlyShowGridview = rootView.findViewById(id);
      if (medalRecentlyShowGridview == null) {
        break missingId;
      }

      id = R.id.medal_save;
      Button medalSave = rootView.findViewById(id);
      if (medalSave == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      // Looked up as a plain View because it is handed to CommonHeaderBinding.bind next instead of
      // being stored.
      View v5CommonHeader = rootView.findViewById(id);
      if (v5CommonHeader == null) {
        break missingId;
      }
      // Runs only after the header view was found, so it is never given null.
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      // The ninth argument is the nested binding, not the raw header view; the cast requires a
      // RelativeLayout root.
      return new UiUserMedalShowSettingBinding((RelativeLayout) rootView, medalAssignLayout,
          medalAssignShowGridview, medalEditCount, medalName, medalNameColor,
          medalRecentlyShowGridview, medalSave, binding_v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
