/*
 * Binds the profile_common_header layout, a RelativeLayout root holding two ImageButtons, a Button
 * and two TextViews. inflate builds the tree, and bind resolves those five children by ID. The
 * sixth field, v5CommonHeader, is the root itself, taken by cast rather than by lookup, so it and
 * getRoot return the same object. A binding is returned only when all five lookups succeed;
 * otherwise a NullPointerException names the first ID that was not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ProfileCommonHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton profileHeaderLeftIconBtn;

  @NonNull
  public final ImageButton profileHeaderRightIconBtn;

  @NonNull
  public final TextView profileHeaderRightText1;

  @NonNull
  public final Button profileHeaderRightTextBtn;

  @NonNull
  public final TextView profileHeaderTextTitle;

  /**
   * The same object as rootView; it needs no ID check, so it can never be the cause of the
   * missing-view exception.
   */
  @NonNull
  public final RelativeLayout v5CommonHeader;

  private ProfileCommonHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton profileHeaderLeftIconBtn,
      @NonNull ImageButton profileHeaderRightIconBtn, @NonNull TextView profileHeaderRightText1,
      @NonNull Button profileHeaderRightTextBtn, @NonNull TextView profileHeaderTextTitle,
      @NonNull RelativeLayout v5CommonHeader) {
    this.rootView = rootView;
    this.profileHeaderLeftIconBtn = profileHeaderLeftIconBtn;
    this.profileHeaderRightIconBtn = profileHeaderRightIconBtn;
    this.profileHeaderRightText1 = profileHeaderRightText1;
    this.profileHeaderRightTextBtn = profileHeaderRightTextBtn;
    this.profileHeaderTextTitle = profileHeaderTextTitle;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCommonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater uses parent only for layout params and returns the
    // inflated root, which is what bind must receive.
    View root = inflater.inflate(R.layout.profile_common_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCommonHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is left icon button, right icon button, right text, right text button, then
    // title. For example, a tree lacking both the right text button and the title reports
    // profile_header_right_text_btn, because it is checked first.
    missingId: {
      id = R.id.profile_header_left_icon_btn;
      ImageButton profileHeaderLeftIconBtn = rootView.findViewById(id);
      if (profileHeaderLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.profile_header_right_icon_btn;
      ImageButton profileHeaderRightIconBtn = rootView.findViewById(id);
      if (profileHeaderRightIconBtn == null) {
        break missingId;
      }

      id = R.id.profile_header_right_text_1;
      TextView profileHeaderRightText1 = rootView.findViewById(id);
      if (profileHeaderRightText1 == null) {
        break missingId;
      }

      id = R.id.profile_header_right_text_btn;
      // Button is a TextView subclass, so a plain TextView carrying this ID would fail the
      // implicit cast to Button.
      Button profileHeaderRightTextBtn = rootView.findViewById(id);
      if (profileHeaderRightTextBtn == null) {
        break missingId;
      }

      id = R.id.profile_header_text_title;
      TextView profileHeaderTextTitle = rootView.findViewById(id);
      if (profileHeaderTextTitle == null) {
        break missingId;
      }

      // This cast comes after the lookups, so a wrong root type shows up only once all five
      // children have been found.
      RelativeLayout v5CommonHeader = (RelativeLayout) rootView;

      return new ProfileCommonHeaderBinding((RelativeLayout) rootView, profileHeaderLeftIconBtn,
          profileHeaderRightIconBtn, profileHeaderRightText1, profileHeaderRightTextBtn,
          profileHeaderTextTitle, v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
