/*
 * Binds the shop item's view tree into typed fields fixed at construction: a ConstraintLayout
 * root, an exchange button, an icon container with two web images, and three text views. The
 * inflate overloads create the tree from item_master_apprentice_shop and delegate to bind. bind
 * resolves all seven children by ID before calling the private constructor, so an instance exists
 * only when every child was found. bind also works on a tree inflated by other code, as long as
 * its root is a ConstraintLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemMasterApprenticeShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExchange;

  @NonNull
  public final FrameLayout flIconContainer;

  @NonNull
  public final WebImageProxyView ivBubbleIcon;

  @NonNull
  public final WebImageProxyView ivNormalIcon;

  @NonNull
  public final TextView tvOrnamentName;

  @NonNull
  public final TextView tvOrnamentType;

  @NonNull
  public final TextView tvPrice;

  private ItemMasterApprenticeShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnExchange, @NonNull FrameLayout flIconContainer,
      @NonNull WebImageProxyView ivBubbleIcon, @NonNull WebImageProxyView ivNormalIcon,
      @NonNull TextView tvOrnamentName, @NonNull TextView tvOrnamentType,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnExchange = btnExchange;
    this.flIconContainer = flIconContainer;
    this.ivBubbleIcon = ivBubbleIcon;
    this.ivNormalIcon = ivNormalIcon;
    this.tvOrnamentName = tvOrnamentName;
    this.tvOrnamentType = tvOrnamentType;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: no layout params come from a container and nothing
   * is attached.
   */
  @NonNull
  public static ItemMasterApprenticeShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMasterApprenticeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root stays the layout's top view. When attachToParent
    // is set, the view is added afterwards, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.item_master_apprentice_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMasterApprenticeShopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, btnExchange through tvPrice, and on the first null, break leaves
    // the block with id set to that view's ID. For example, a tree without ivNormalIcon but with
    // the three views before it fails reporting ivNormalIcon.
    missingId: {
      id = R.id.btnExchange;
      Button btnExchange = rootView.findViewById(id);
      if (btnExchange == null) {
        break missingId;
      }

      id = R.id.flIconContainer;
      FrameLayout flIconContainer = rootView.findViewById(id);
      if (flIconContainer == null) {
        break missingId;
      }

      id = R.id.ivBubbleIcon;
      WebImageProxyView ivBubbleIcon = rootView.findViewById(id);
      if (ivBubbleIcon == null) {
        break missingId;
      }

      id = R.id.ivNormalIcon;
      WebImageProxyView ivNormalIcon = rootView.findViewById(id);
      if (ivNormalIcon == null) {
        break missingId;
      }

      id = R.id.tvOrnamentName;
      TextView tvOrnamentName = rootView.findViewById(id);
      if (tvOrnamentName == null) {
        break missingId;
      }

      id = R.id.tvOrnamentType;
      TextView tvOrnamentType = rootView.findViewById(id);
      if (tvOrnamentType == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemMasterApprenticeShopBinding((ConstraintLayout) rootView, btnExchange,
          flIconContainer, ivBubbleIcon, ivNormalIcon, tvOrnamentName, tvOrnamentType, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
