/*
 * Gives typed access to the NumSelectorView inside the chat_hall_publish_num_selector layout and
 * to that layout's LinearLayout root. The single lookup in bind decides the outcome: if the view
 * is found, bind returns the binding; if not, it throws, naming num_selector.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.NumSelectorView;

public final class ZalviRaPublishNumSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumSelectorView numSelector;

  private ZalviRaPublishNumSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull NumSelectorView numSelector) {
    this.rootView = rootView;
    this.numSelector = numSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalviRaPublishNumSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZalviRaPublishNumSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_hall_publish_num_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The suppression only silences null-analysis warnings and changes no runtime behavior.
   */
  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static ZalviRaPublishNumSelectorBinding bind(@NonNull View rootView) {
    // Assigned before the lookup so the error path below can turn it into the missing view's
    // resource name.
    int id;
    missingId: {
      id = R.id.num_selector;
      NumSelectorView numSelector = rootView.findViewById(id);
      if (numSelector == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      return new ZalviRaPublishNumSelectorBinding((LinearLayout) rootView, numSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
