/*
 * Binds the ui_network_logger layout, a LinearLayout root with one ListView. inflate creates the
 * tree and optionally attaches it to a parent. bind then looks up the list by ID and either
 * returns the binding or throws a NullPointerException naming the missing entry.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiNetworkLoggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView networkContentView;

  private UiNetworkLoggerBinding(@NonNull LinearLayout rootView,
      @NonNull ListView networkContentView) {
    this.rootView = rootView;
    this.networkContentView = networkContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiNetworkLoggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiNetworkLoggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given. The explicit addView below does the
    // attaching, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.ui_network_logger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiNetworkLoggerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ListView networkContentView = rootView.findViewById(R.id.network_content_view);
      if (networkContentView == null) {
        id = R.id.network_content_view;
        break missingId;
      }
      // Unchecked cast of the root: a root that is not a LinearLayout throws a ClassCastException.
      return new UiNetworkLoggerBinding((LinearLayout) rootView, networkContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
