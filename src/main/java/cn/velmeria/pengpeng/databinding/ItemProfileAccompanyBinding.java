/*
 * Binds the item_profile_accompany layout to six typed fields under a LinearLayout root. inflate
 * builds the tree and hands it to bind. bind resolves four image views and a text view by id in a
 * fixed order and uses the root itself as llItemAccompanyBg. The first child that cannot be found
 * aborts binding with a NullPointerException that names its id. A successful bind leaves every
 * field non-null and unchangeable.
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
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemProfileAccompanyBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivAccompanyBottom;

  public final ImageView ivAccompanyDot;

  public final ImageView ivAccompanyHeader;

  public final ImageView ivAccompanyNormal;

  /**
   * Same object as rootView; bind casts the root into this field rather than searching for a
   * child.
   */
  public final LinearLayout llItemAccompanyBg;

  public final TextView tvAccompanyDetail;

  private ItemProfileAccompanyBinding(LinearLayout rootView, ImageView ivAccompanyBottom,
      ImageView ivAccompanyDot, ImageView ivAccompanyHeader, ImageView ivAccompanyNormal,
      LinearLayout llItemAccompanyBg, TextView tvAccompanyDetail) {
    this.rootView = rootView;
    this.ivAccompanyBottom = ivAccompanyBottom;
    this.ivAccompanyDot = ivAccompanyDot;
    this.ivAccompanyHeader = ivAccompanyHeader;
    this.ivAccompanyNormal = ivAccompanyNormal;
    this.llItemAccompanyBg = llItemAccompanyBg;
    this.tvAccompanyDetail = tvAccompanyDetail;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent and left unattached, so layout_ attributes on it have no
   * effect until the caller adds it somewhere.
   */
  public static @NonNull ItemProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemProfileAccompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only feeds layout params into the inflater. The manual addView below means a null
    // parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.item_profile_accompany, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemProfileAccompanyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // The order is bottom, dot, header, normal, and then detail. For example, if dot and detail
      // are both missing, the message names iv_accompany_dot.
      id = R.id.iv_accompany_bottom;
      ImageView ivAccompanyBottom = rootView.findViewById(id);
      if (ivAccompanyBottom == null) {
        break missingId;
      }

      id = R.id.iv_accompany_dot;
      ImageView ivAccompanyDot = rootView.findViewById(id);
      if (ivAccompanyDot == null) {
        break missingId;
      }

      id = R.id.iv_accompany_header;
      ImageView ivAccompanyHeader = rootView.findViewById(id);
      if (ivAccompanyHeader == null) {
        break missingId;
      }

      id = R.id.iv_accompany_normal;
      ImageView ivAccompanyNormal = rootView.findViewById(id);
      if (ivAccompanyNormal == null) {
        break missingId;
      }

      // The cast comes after the four image lookups. A root that is not a LinearLayout fails with
      // ClassCastException only once all four images are found.
      LinearLayout llItemAccompanyBg = (LinearLayout) rootView;

      id = R.id.tv_accompany_detail;
      TextView tvAccompanyDetail = rootView.findViewById(id);
      if (tvAccompanyDetail == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llItemAccompanyBg, so both fields refer to
      // one view.
      return new ItemProfileAccompanyBinding((LinearLayout) rootView, ivAccompanyBottom,
          ivAccompanyDot, ivAccompanyHeader, ivAccompanyNormal, llItemAccompanyBg,
          tvAccompanyDetail);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
