/*
 * Holds direct references to the seven required child views of the item_gv_my_ornament layout and
 * to its FrameLayout root. inflate creates the tree from that layout and delegates to bind. bind
 * resolves every child with findViewById in a fixed order and stores them in final fields, so
 * after construction none of them is null. Callers read the public fields directly instead of
 * repeating lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemGvMyOrnamentBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout. bind casts the given view to this type, so a tree whose
   * root is of another class fails with ClassCastException.
   */
  private final FrameLayout rootView;

  public final WebImageProxyView imgOrnament;

  public final RatioRelativeLayout itemBackground;

  public final CircleWebImageProxyView ivAvatar;

  public final ProgressBar rivLoading;

  public final ImageView rivSelected;

  public final TextView textGainType;

  public final TextView textLeftTime;

  private ItemGvMyOrnamentBinding(FrameLayout rootView, WebImageProxyView imgOrnament,
      RatioRelativeLayout itemBackground, CircleWebImageProxyView ivAvatar,
      ProgressBar rivLoading, ImageView rivSelected, TextView textGainType,
      TextView textLeftTime) {
    this.rootView = rootView;
    this.imgOrnament = imgOrnament;
    this.itemBackground = itemBackground;
    this.ivAvatar = ivAvatar;
    this.rivLoading = rivLoading;
    this.rivSelected = rivSelected;
    this.textGainType = textGainType;
    this.textLeftTime = textLeftTime;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no layout parameters for the root, and nothing is
   * attached.
   */
  public static ItemGvMyOrnamentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGvMyOrnamentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gv_my_ornament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGvMyOrnamentBinding bind(View rootView) {
    int id;
    // The checks run from imgOrnament to textLeftTime. If riv_loading is absent, the first three
    // lookups succeed, id is set to riv_loading and the break fires. The exception then names
    // riv_loading, and the later IDs are never checked.
    missingId: {
      id = R.id.img_ornament;
      WebImageProxyView imgOrnament = rootView.findViewById(id);
      if (imgOrnament == null) {
        break missingId;
      }

      id = R.id.item_background;
      RatioRelativeLayout itemBackground = rootView.findViewById(id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleWebImageProxyView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.riv_loading;
      ProgressBar rivLoading = rootView.findViewById(id);
      if (rivLoading == null) {
        break missingId;
      }

      id = R.id.riv_selected;
      ImageView rivSelected = rootView.findViewById(id);
      if (rivSelected == null) {
        break missingId;
      }

      id = R.id.text_gain_type;
      TextView textGainType = rootView.findViewById(id);
      if (textGainType == null) {
        break missingId;
      }

      id = R.id.text_left_time;
      TextView textLeftTime = rootView.findViewById(id);
      if (textLeftTime == null) {
        break missingId;
      }

      return new ItemGvMyOrnamentBinding((FrameLayout) rootView, imgOrnament, itemBackground,
          ivAvatar, rivLoading, rivSelected, textGainType, textLeftTime);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
