/*
 * Binds the ui_network_info layout, a LinearLayout root holding a content TextView, a Button, a
 * ProgressBar and a percent TextView. inflate builds the tree and passes it to bind. bind finds
 * all four children by ID before constructing, so a returned binding never has a null field. The
 * first missing child instead produces a NullPointerException carrying its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiNetworkInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkContentView;

  @NonNull
  public final Button checkNetwork;

  @NonNull
  public final ProgressBar checkNetworkBar;

  @NonNull
  public final TextView checkNetworkPercent;

  /**
   * Only bind calls this, after every view has been found non-null.
   */
  private UiNetworkInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkContentView, @NonNull Button checkNetwork,
      @NonNull ProgressBar checkNetworkBar, @NonNull TextView checkNetworkPercent) {
    this.rootView = rootView;
    this.checkContentView = checkContentView;
    this.checkNetwork = checkNetwork;
    this.checkNetworkBar = checkNetworkBar;
    this.checkNetworkPercent = checkNetworkPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiNetworkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiNetworkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. With attachToParent true the root is added below,
    // so the parent must be non-null in that case.
    View root = inflater.inflate(R.layout.ui_network_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiNetworkInfoBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: check_content_view, check_network, check_network_bar,
    // check_network_percent. The first null wins and the later ones are skipped.
    missingId: {
      TextView checkContentView = rootView.findViewById(R.id.check_content_view);
      if (checkContentView == null) {
        id = R.id.check_content_view;
        break missingId;
      }
      Button checkNetwork = rootView.findViewById(R.id.check_network);
      if (checkNetwork == null) {
        id = R.id.check_network;
        break missingId;
      }
      ProgressBar checkNetworkBar = rootView.findViewById(R.id.check_network_bar);
      if (checkNetworkBar == null) {
        id = R.id.check_network_bar;
        break missingId;
      }
      TextView checkNetworkPercent = rootView.findViewById(R.id.check_network_percent);
      if (checkNetworkPercent == null) {
        id = R.id.check_network_percent;
        break missingId;
      }
      return new UiNetworkInfoBinding((LinearLayout) rootView, checkContentView, checkNetwork,
          checkNetworkBar, checkNetworkPercent);
    }
    // Resolves the stored ID to its package:type/entry name, so the message identifies the layout
    // entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
