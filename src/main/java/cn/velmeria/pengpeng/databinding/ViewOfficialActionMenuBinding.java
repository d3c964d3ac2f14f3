/*
 * Wraps view_official_action_menu, whose YcCardView root holds one WrapWidthListView. inflate
 * builds the layout, and bind checks that the list is present before constructing the holder.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.zyp.cardview.YcCardView;

import common.widget.WrapWidthListView;

public final class ViewOfficialActionMenuBinding implements ViewBinding {
  @NonNull
  private final YcCardView rootView;

  @NonNull
  public final WrapWidthListView listView;

  private ViewOfficialActionMenuBinding(@NonNull YcCardView rootView,
      @NonNull WrapWidthListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public YcCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfficialActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfficialActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the view is added by addView below only when asked, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_official_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfficialActionMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      WrapWidthListView listView = rootView.findViewById(R.id.listView);
      if (listView == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a YcCardView.
      return new ViewOfficialActionMenuBinding((YcCardView) rootView, listView);
    }
    // Reached only when the list lookup failed; the id's resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
