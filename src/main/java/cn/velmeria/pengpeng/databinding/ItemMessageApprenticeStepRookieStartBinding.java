/*
 * Binds the item_message_apprentice_step_rookie_start layout: a LinearLayout root with a
 * RelativeLayout background, an avatar, name, age and gender views, a sexBgView LinearLayout,
 * content, message and footer texts, a help icon and layoutLeft. inflate builds the layout without
 * attaching it, optionally adds it to the parent, and hands the root to bind. bind looks up all
 * eleven children in a fixed order. It returns a binding only when every one is found, and
 * otherwise throws NullPointerException carrying the first missing ID's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class ItemMessageApprenticeStepRookieStartBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout bgView;

  public final TextView itemApprenticeAge;

  public final CircleWebImageProxyView itemApprenticeAvatar;

  /**
   * This layout has item_apprentice_content directly as a TextView. The step four and step one
   * layouts have an item_apprentice_content_container LinearLayout in its place.
   */
  public final TextView itemApprenticeContent;

  public final TextView itemApprenticeFooters;

  public final ImageView itemApprenticeGender;

  public final ImageView itemApprenticeHelp;

  public final TextView itemApprenticeMessage;

  public final TextView itemApprenticeName;

  public final LinearLayout layoutLeft;

  public final LinearLayout sexBgView;

  private ItemMessageApprenticeStepRookieStartBinding(LinearLayout rootView,
      RelativeLayout bgView, TextView itemApprenticeAge,
      CircleWebImageProxyView itemApprenticeAvatar, TextView itemApprenticeContent,
      TextView itemApprenticeFooters, ImageView itemApprenticeGender, ImageView itemApprenticeHelp,
      TextView itemApprenticeMessage, TextView itemApprenticeName, LinearLayout layoutLeft,
      LinearLayout sexBgView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.itemApprenticeAge = itemApprenticeAge;
    this.itemApprenticeAvatar = itemApprenticeAvatar;
    this.itemApprenticeContent = itemApprenticeContent;
    this.itemApprenticeFooters = itemApprenticeFooters;
    this.itemApprenticeGender = itemApprenticeGender;
    this.itemApprenticeHelp = itemApprenticeHelp;
    this.itemApprenticeMessage = itemApprenticeMessage;
    this.itemApprenticeName = itemApprenticeName;
    this.layoutLeft = layoutLeft;
    this.sexBgView = sexBgView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the root comes back unattached and without
   * parent-derived layout params.
   */
  public static ItemMessageApprenticeStepRookieStartBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMessageApprenticeStepRookieStartBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attachment happens in the
    // branch below, so bind gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_rookie_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMessageApprenticeStepRookieStartBinding bind(View rootView) {
    int id;
    // The labeled block gives all eleven null checks a single exit, and the value left in id
    // identifies the failure. For example, a layout with every view except item_apprentice_message
    // passes seven checks and breaks with id equal to R.id.item_apprentice_message. It never looks
    // up name, layoutLeft or sexBgView.
    missingId: {
      id = R.id.bgView;
      RelativeLayout bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.item_apprentice_age;
      TextView itemApprenticeAge = rootView.findViewById(id);
      if (itemApprenticeAge == null) {
        break missingId;
      }

      id = R.id.item_apprentice_avatar;
      CircleWebImageProxyView itemApprenticeAvatar =
          rootView.findViewById(id);
      if (itemApprenticeAvatar == null) {
        break missingId;
      }

      id = R.id.item_apprentice_content;
      TextView itemApprenticeContent = rootView.findViewById(id);
      if (itemApprenticeContent == null) {
        break missingId;
      }

      id = R.id.item_apprentice_footers;
      TextView itemApprenticeFooters = rootView.findViewById(id);
      if (itemApprenticeFooters == null) {
        break missingId;
      }

      id = R.id.item_apprentice_gender;
      ImageView itemApprenticeGender = rootView.findViewById(id);
      if (itemApprenticeGender == null) {
        break missingId;
      }

      id = R.id.item_apprentice_help;
      ImageView itemApprenticeHelp = rootView.findViewById(id);
      if (itemApprenticeHelp == null) {
        break missingId;
      }

      id = R.id.item_apprentice_message;
      TextView itemApprenticeMessage = rootView.findViewById(id);
      if (itemApprenticeMessage == null) {
        break missingId;
      }

      id = R.id.item_apprentice_name;
      TextView itemApprenticeName = rootView.findViewById(id);
      if (itemApprenticeName == null) {
        break missingId;
      }

      id = R.id.layout_left;
      LinearLayout layoutLeft = rootView.findViewById(id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.sexBgView;
      LinearLayout sexBgView = rootView.findViewById(id);
      if (sexBgView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout to match getRoot's return type. A root of another class
      // throws ClassCastException here.
      return new ItemMessageApprenticeStepRookieStartBinding((LinearLayout) rootView, bgView,
          itemApprenticeAge, itemApprenticeAvatar, itemApprenticeContent, itemApprenticeFooters,
          itemApprenticeGender, itemApprenticeHelp, itemApprenticeMessage, itemApprenticeName,
          layoutLeft, sexBgView);
    }
    // getResourceName turns id into a package:type/entry string for the message. The thrown type
    // is NullPointerException, not a custom exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
