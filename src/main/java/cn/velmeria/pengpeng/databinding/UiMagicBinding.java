/*
 * Binds the ui_magic layout, whose top view is a LinearLayout that also serves as the
 * magicRootLayout field. bind looks up the scroll view, the two WrapHeightGridView instances, the
 * close image and the coin text by id, in source order. It throws a NullPointerException naming
 * the first id that findViewById cannot resolve. inflate is a thin path into bind: it inflates
 * detached, optionally attaches to the given parent, then binds.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class UiMagicBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ScrollView contentLayout;

  public final WrapHeightGridView magicGridview;

  public final ImageView magicInfoUiClose;

  public final TextView magicMyCoin;

  /**
   * Same object as rootView: bind fills it from the top view, not from an id lookup.
   */
  public final LinearLayout magicRootLayout;

  public final WrapHeightGridView magicSpecificGridview;

  private UiMagicBinding(LinearLayout rootView, ScrollView contentLayout,
      WrapHeightGridView magicGridview, ImageView magicInfoUiClose, TextView magicMyCoin,
      LinearLayout magicRootLayout, WrapHeightGridView magicSpecificGridview) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.magicGridview = magicGridview;
    this.magicInfoUiClose = magicInfoUiClose;
    this.magicMyCoin = magicMyCoin;
    this.magicRootLayout = magicRootLayout;
    this.magicSpecificGridview = magicSpecificGridview;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static UiMagicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiMagicBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_magic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiMagicBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      ScrollView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.magic_gridview;
      WrapHeightGridView magicGridview = rootView.findViewById(id);
      if (magicGridview == null) {
        break missingId;
      }

      id = R.id.magic_info_ui_close;
      ImageView magicInfoUiClose = rootView.findViewById(id);
      if (magicInfoUiClose == null) {
        break missingId;
      }

      id = R.id.magic_my_coin;
      TextView magicMyCoin = rootView.findViewById(id);
      if (magicMyCoin == null) {
        break missingId;
      }

      // No lookup or null check is needed for the top view itself. The cast throws
      // ClassCastException if the top view is not a LinearLayout, and it runs only after the first
      // four lookups succeed, so a missing content_layout is reported before a wrong root type.
      LinearLayout magicRootLayout = (LinearLayout) rootView;

      id = R.id.magic_specific_gridview;
      WrapHeightGridView magicSpecificGridview = rootView.findViewById(id);
      if (magicSpecificGridview == null) {
        break missingId;
      }

      return new UiMagicBinding((LinearLayout) rootView, contentLayout, magicGridview,
          magicInfoUiClose, magicMyCoin, magicRootLayout, magicSpecificGridview);
    }
    // Reached only through a break, with id naming the missing view; the resource name makes the
    // message readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
