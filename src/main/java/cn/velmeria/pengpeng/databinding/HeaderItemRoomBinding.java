/*
 * Declares the view fields for the header_item_room layout as a data-binding class: a web image
 * with a background, rank and unit icons, and name, place and count labels, with a separate
 * empty-state label. It is abstract; the data-binding runtime builds the concrete instance when
 * inflateInternal or bind runs with this layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the others pass the given component to the runtime.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Subclasses pass the layout's views into the protected constructor and supply the binding
 * methods.
 */
public abstract class HeaderItemRoomBinding extends ViewDataBinding {
  @NonNull
  public final WebImageProxyView header;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ImageView ivUnit;

  /**
   * Holds the data views and, by its name, is swapped with tvNoData; the toggling is done outside
   * this class.
   */
  @NonNull
  public final LinearLayout llHaveData;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvPlace;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable local fields to
   * track.
   */
  protected HeaderItemRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebImageProxyView header, ImageView headerBg, ImageView ivRank, ImageView ivUnit,
      LinearLayout llHaveData, TextView tvCount, TextView tvName, TextView tvNoData,
      TextView tvPlace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.headerBg = headerBg;
    this.ivRank = ivRank;
    this.ivUnit = ivUnit;
    this.llHaveData = llHaveData;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvNoData = tvNoData;
    this.tvPlace = tvPlace;
  }

  @NonNull
  public static HeaderItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static HeaderItemRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.header_item_room and returns the binding the runtime
    // creates for it; root and attachToRoot work as in LayoutInflater.inflate.
    return ViewDataBinding.<HeaderItemRoomBinding>inflateInternal(inflater, R.layout.header_item_room, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HeaderItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view gets no layout params from a parent and is
    // not added anywhere.
    return ViewDataBinding.<HeaderItemRoomBinding>inflateInternal(inflater, R.layout.header_item_room, null, false, component);
  }

  @Deprecated
  public static HeaderItemRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind creates the binding for this layout id on the given view, and the cast
    // narrows it to this type.
    return (HeaderItemRoomBinding)bind(component, view, R.layout.header_item_room);
  }
}
