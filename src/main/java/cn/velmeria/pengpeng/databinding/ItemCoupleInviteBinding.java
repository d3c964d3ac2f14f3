/*
 * Declares the abstract data-binding type for the item_couple_invite layout, holding ten child
 * views as final fields. Every inflate and bind overload ends in ViewDataBinding, either
 * inflateInternal or its static bind, using the default binding component when none is passed. The
 * library then builds the concrete subclass for this layout, and this class's constructor stores
 * the views it is handed. Unlike the view bindings, it never looks up views by id itself.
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

import image.view.CircleWebImageProxyView;

public abstract class ItemCoupleInviteBinding extends ViewDataBinding {
  @NonNull
  public final TextView alpha;

  @NonNull
  public final CircleWebImageProxyView iconAvatar;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView mark;

  @NonNull
  public final TextView myGenderAndAge;

  @NonNull
  public final TextView myTorvedorLocation;

  @NonNull
  public final TextView textNickname;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvTips;

  /**
   * _localFieldCount is handed to ViewDataBinding. The views arrive already resolved, so the
   * constructor only stores them in the order of its parameters.
   */
  protected ItemCoupleInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alpha, CircleWebImageProxyView iconAvatar, ImageView ivOnline,
      LinearLayout layoutItem, TextView mark, TextView myGenderAndAge, TextView myTorvedorLocation,
      TextView textNickname, TextView tvInvite, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alpha = alpha;
    this.iconAvatar = iconAvatar;
    this.ivOnline = ivOnline;
    this.layoutItem = layoutItem;
    this.mark = mark;
    this.myGenderAndAge = myGenderAndAge;
    this.myTorvedorLocation = myTorvedorLocation;
    this.textNickname = textNickname;
    this.tvInvite = tvInvite;
    this.tvTips = tvTips;
  }

  @NonNull
  public static ItemCoupleInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload with the default component, so parent is
    // null and nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCoupleInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCoupleInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal handles parent and attachToParent itself and returns the binding for the
    // inflated root.
    return ViewDataBinding.<ItemCoupleInviteBinding>inflateInternal(inflater, R.layout.item_couple_invite, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ItemCoupleInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCoupleInviteBinding>inflateInternal(inflater, R.layout.item_couple_invite, null, false, component);
  }

  @NonNull
  public static ItemCoupleInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCoupleInviteBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind finds the binding for this layout id; the cast assumes the view was
    // inflated from item_couple_invite.
    return (ItemCoupleInviteBinding)bind(component, view, R.layout.item_couple_invite);
  }
}
