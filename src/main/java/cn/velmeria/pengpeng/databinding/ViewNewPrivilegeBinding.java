/*
 * Binds the view_new_privilege layout to typed fields: a LinearLayout root holding a confirm
 * Button and a WrapHeightViewPager. inflate builds the tree, optionally adds it to a parent and
 * passes it to bind. bind looks up both views by id and throws NullPointerException naming the
 * first one that is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightViewPager;

public final class ViewNewPrivilegeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btConfirm;

  public final WrapHeightViewPager viewPager;

  private ViewNewPrivilegeBinding(LinearLayout rootView, Button btConfirm,
      WrapHeightViewPager viewPager) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewNewPrivilegeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewNewPrivilegeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own top view for bind. A given parent
    // only supplies layout params, and the view is added to it by hand below.
    View root = inflater.inflate(R.layout.view_new_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewNewPrivilegeBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.view_pager;
      WrapHeightViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ViewNewPrivilegeBinding((LinearLayout) rootView, btConfirm, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
