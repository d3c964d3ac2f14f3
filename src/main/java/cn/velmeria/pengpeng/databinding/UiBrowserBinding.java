/*
 * Binds the ui_browser layout, a RelativeLayout root holding a WebView with a progress bar, a
 * header with return and title views, a control strip with left, refresh and right images, a
 * bottom FrameLayout and further text views. bind looks up thirteen children by id in a fixed
 * order and reports the first missing one by resource name. The fourteenth field, v5CommonHeader,
 * comes from no lookup but is the root itself, so it and getRoot return the same RelativeLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiBrowserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView browerClose;

  @NonNull
  public final WebView browser;

  @NonNull
  public final ImageButton browserHeaderReturn;

  @NonNull
  public final TextView browserHeaderReturnTitle;

  @NonNull
  public final TextView browserHeaderRightText;

  /**
   * Found under R.id.browser_progerbar; the binding only holds it and does not link it to the
   * WebView's loading.
   */
  @NonNull
  public final ProgressBar browserProgerbar;

  /**
   * A RelativeLayout container; controlLeft, controlRefresh and controlRight are separate lookups
   * from the root, not read from inside this field, and findViewById searches the whole subtree.
   */
  @NonNull
  public final RelativeLayout controlBrowser;

  @NonNull
  public final ImageView controlLeft;

  @NonNull
  public final ImageView controlRefresh;

  @NonNull
  public final ImageView controlRight;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final RelativeLayout layoutBrowerHeader;

  @NonNull
  public final TextView tvOpenWechat;

  /**
   * Not found by id: bind casts the root into this field, so it is the same object as rootView and
   * getRoot's result.
   */
  @NonNull
  public final RelativeLayout v5CommonHeader;

  private UiBrowserBinding(@NonNull RelativeLayout rootView, @NonNull TextView browerClose,
      @NonNull WebView browser, @NonNull ImageButton browserHeaderReturn,
      @NonNull TextView browserHeaderReturnTitle, @NonNull TextView browserHeaderRightText,
      @NonNull ProgressBar browserProgerbar, @NonNull RelativeLayout controlBrowser,
      @NonNull ImageView controlLeft, @NonNull ImageView controlRefresh,
      @NonNull ImageView controlRight, @NonNull FrameLayout flBottom,
      @NonNull RelativeLayout layoutBrowerHeader, @NonNull TextView tvOpenWechat,
      @NonNull RelativeLayout v5CommonHeader) {
    this.rootView = rootView;
    this.browerClose = browerClose;
    this.browser = browser;
    this.browserHeaderReturn = browserHeaderReturn;
    this.browserHeaderReturnTitle = browserHeaderReturnTitle;
    this.browserHeaderRightText = browserHeaderRightText;
    this.browserProgerbar = browserProgerbar;
    this.controlBrowser = controlBrowser;
    this.controlLeft = controlLeft;
    this.controlRefresh = controlRefresh;
    this.controlRight = controlRight;
    this.flBottom = flBottom;
    this.layoutBrowerHeader = layoutBrowerHeader;
    this.tvOpenWechat = tvOpenWechat;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ui_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBrowserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Thirteen lookups run in field order; for example, if R.id.control_refresh is missing, the
    // first eight succeed, id is left at control_refresh, and the break skips the rest and the
    // return, so the message names control_refresh and the lookups from fl_bottom onward are never
    // run.
    missingId: {
      id = R.id.brower_close;
      TextView browerClose = rootView.findViewById(id);
      if (browerClose == null) {
        break missingId;
      }

      id = R.id.browser;
      WebView browser = rootView.findViewById(id);
      if (browser == null) {
        break missingId;
      }

      id = R.id.browser_header_return;
      ImageButton browserHeaderReturn = rootView.findViewById(id);
      if (browserHeaderReturn == null) {
        break missingId;
      }

      id = R.id.browser_header_return_title;
      TextView browserHeaderReturnTitle = rootView.findViewById(id);
      if (browserHeaderReturnTitle == null) {
        break missingId;
      }

      id = R.id.browser_header_right_text;
      TextView browserHeaderRightText = rootView.findViewById(id);
      if (browserHeaderRightText == null) {
        break missingId;
      }

      id = R.id.browser_progerbar;
      ProgressBar browserProgerbar = rootView.findViewById(id);
      if (browserProgerbar == null) {
        break missingId;
      }

      id = R.id.control_browser;
      RelativeLayout controlBrowser = rootView.findViewById(id);
      if (controlBrowser == null) {
        break missingId;
      }

      id = R.id.control_left;
      ImageView controlLeft = rootView.findViewById(id);
      if (controlLeft == null) {
        break missingId;
      }

      id = R.id.control_refresh;
      ImageView controlRefresh = rootView.findViewById(id);
      if (controlRefresh == null) {
        break missingId;
      }

      id = R.id.control_right;
      ImageView controlRight = rootView.findViewById(id);
      if (controlRight == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = rootView.findViewById(id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.layout_brower_header;
      RelativeLayout layoutBrowerHeader = rootView.findViewById(id);
      if (layoutBrowerHeader == null) {
        break missingId;
      }

      id = R.id.tv_open_wechat;
      TextView tvOpenWechat = rootView.findViewById(id);
      if (tvOpenWechat == null) {
        break missingId;
      }

      // Reached only after every id lookup succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here, before the constructor call's own cast.
      RelativeLayout v5CommonHeader = (RelativeLayout) rootView;

      return new UiBrowserBinding((RelativeLayout) rootView, browerClose, browser,
          browserHeaderReturn, browserHeaderReturnTitle, browserHeaderRightText, browserProgerbar,
          controlBrowser, controlLeft, controlRefresh, controlRight, flBottom, layoutBrowerHeader,
          tvOpenWechat, v5CommonHeader);
    }
    // Resolves the numeric id to its full package:type/entry name for the message, which in the
    // example above ends in id/control_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
