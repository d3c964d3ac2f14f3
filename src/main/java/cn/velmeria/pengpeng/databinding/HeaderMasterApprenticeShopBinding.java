/*
 * Keeps direct references to three child views of the header_master_apprentice_shop layout. Each
 * reference is found by id once at bind time, with no observable state and no rebinding. Both
 * inflate overloads end in bind, which returns a full binding or throws as soon as one required id
 * is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class HeaderMasterApprenticeShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRedBg;

  @NonNull
  public final TextView tvRetainShard;

  @NonNull
  public final TextView tvTips;

  private HeaderMasterApprenticeShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRedBg, @NonNull TextView tvRetainShard, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivRedBg = ivRedBg;
    this.tvRetainShard = tvRetainShard;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMasterApprenticeShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderMasterApprenticeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards. So a null parent with
    // attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.header_master_apprentice_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderMasterApprenticeShopBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves id naming
    // the first missing view. For example, if only tvTips is absent, ivRedBg and tvRetainShard are
    // found and id ends as R.id.tvTips.
    missingId: {
      id = R.id.ivRedBg;
      ImageView ivRedBg = rootView.findViewById(id);
      if (ivRedBg == null) {
        break missingId;
      }

      id = R.id.tvRetainShard;
      TextView tvRetainShard = rootView.findViewById(id);
      if (tvRetainShard == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all three
      // children were found.
      return new HeaderMasterApprenticeShopBinding((ConstraintLayout) rootView, ivRedBg,
          tvRetainShard, tvTips);
    }
    // Turns the id into its resource name, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
