/*
 * Wraps the turntable_layout tree: a ConstraintLayout root holding one ImageView background and
 * ten WebImageProxyView slots named after compass points, all exposed as public final fields. Both
 * inflate overloads produce the layout's root and pass it to bind. bind resolves all eleven
 * children by id before constructing the binding, so whoever holds this object can use every field
 * without null checks. A missing child aborts binding with a NullPointerException naming that id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class TurntableLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final WebImageProxyView eastNorthView;

  @NonNull
  public final WebImageProxyView eastSouthView;

  @NonNull
  public final WebImageProxyView eastView;

  @NonNull
  public final WebImageProxyView northEastView;

  @NonNull
  public final WebImageProxyView northWestView;

  @NonNull
  public final WebImageProxyView southEastView;

  @NonNull
  public final WebImageProxyView southWestView;

  @NonNull
  public final WebImageProxyView westNorthView;

  @NonNull
  public final WebImageProxyView westSouthView;

  @NonNull
  public final WebImageProxyView westView;

  /**
   * Private; bind is the only caller, and it checks every argument for null first.
   */
  private TurntableLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgView,
      @NonNull WebImageProxyView eastNorthView, @NonNull WebImageProxyView eastSouthView,
      @NonNull WebImageProxyView eastView, @NonNull WebImageProxyView northEastView,
      @NonNull WebImageProxyView northWestView, @NonNull WebImageProxyView southEastView,
      @NonNull WebImageProxyView southWestView, @NonNull WebImageProxyView westNorthView,
      @NonNull WebImageProxyView westSouthView, @NonNull WebImageProxyView westView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.eastNorthView = eastNorthView;
    this.eastSouthView = eastSouthView;
    this.eastView = eastView;
    this.northEastView = northEastView;
    this.northWestView = northWestView;
    this.southEastView = southEastView;
    this.southWestView = southWestView;
    this.westNorthView = westNorthView;
    this.westSouthView = westSouthView;
    this.westView = westView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurntableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurntableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose. With true, LayoutInflater returns parent rather than the new
    // root, and bind would search parent for these ids. Attachment happens by hand on the next
    // lines.
    View root = inflater.inflate(R.layout.turntable_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurntableLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // bgView is checked first, then the ten slots in the order written. The first null breaks
      // out and skips the rest, so a layout missing both bgView and westView reports only bgView's
      // id.
      id = R.id.bgView;
      ImageView bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.eastNorthView;
      WebImageProxyView eastNorthView = rootView.findViewById(id);
      if (eastNorthView == null) {
        break missingId;
      }

      id = R.id.eastSouthView;
      WebImageProxyView eastSouthView = rootView.findViewById(id);
      if (eastSouthView == null) {
        break missingId;
      }

      id = R.id.eastView;
      WebImageProxyView eastView = rootView.findViewById(id);
      if (eastView == null) {
        break missingId;
      }

      id = R.id.northEastView;
      WebImageProxyView northEastView = rootView.findViewById(id);
      if (northEastView == null) {
        break missingId;
      }

      id = R.id.northWestView;
      WebImageProxyView northWestView = rootView.findViewById(id);
      if (northWestView == null) {
        break missingId;
      }

      id = R.id.southEastView;
      WebImageProxyView southEastView = rootView.findViewById(id);
      if (southEastView == null) {
        break missingId;
      }

      id = R.id.southWestView;
      WebImageProxyView southWestView = rootView.findViewById(id);
      if (southWestView == null) {
        break missingId;
      }

      id = R.id.westNorthView;
      WebImageProxyView westNorthView = rootView.findViewById(id);
      if (westNorthView == null) {
        break missingId;
      }

      id = R.id.westSouthView;
      WebImageProxyView westSouthView = rootView.findViewById(id);
      if (westSouthView == null) {
        break missingId;
      }

      // westView is the last lookup; reaching the return below means all eleven children were
      // found.
      id = R.id.westView;
      WebImageProxyView westView = rootView.findViewById(id);
      if (westView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new TurntableLayoutBinding((ConstraintLayout) rootView, bgView, eastNorthView,
          eastSouthView, eastView, northEastView, northWestView, southEastView, southWestView,
          westNorthView, westSouthView, westView);
    }
    // Runs only after a break, with id left at the failed lookup. getResourceName expands that
    // integer into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
