/*
 * Binds the ui_group_selector layout: three views are looked up by id and a fourth, the
 * v5_common_header view, is wrapped in a nested CommonHeaderBinding. Both inflate overloads funnel
 * into bind, which throws with the resource name of the first id not found, so a returned instance
 * has every field set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiGroupSelectorBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button groupButton;

  public final RelativeLayout layoutBottomBut;

  public final ListView roomSelectorList;

  /**
   * Holds a binding rather than a view, so the header's own child views are reached through it.
   */
  public final CommonHeaderBinding v5CommonHeader;

  private UiGroupSelectorBinding(RelativeLayout rootView, Button groupButton,
      RelativeLayout layoutBottomBut, ListView roomSelectorList,
      CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.groupButton = groupButton;
    this.layoutBottomBut = layoutBottomBut;
    this.roomSelectorList = roomSelectorList;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static UiGroupSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiGroupSelectorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, then added only when attachToParent is true;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.ui_group_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiGroupSelectorBinding bind(View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.group_button;
      Button groupButton = rootView.findViewById(id);
      if (groupButton == null) {
        break missingId;
      }

      id = R.id.layout_bottom_but;
      RelativeLayout layoutBottomBut = rootView.findViewById(id);
      if (layoutBottomBut == null) {
        break missingId;
      }

      id = R.id.room_selector_list;
      ListView roomSelectorList = rootView.findViewById(id);
      if (roomSelectorList == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      // Looked up as a plain View because it is only handed on to CommonHeaderBinding.bind.
      View v5CommonHeader = rootView.findViewById(id);
      if (v5CommonHeader == null) {
        break missingId;
      }
      // Runs only after the header view is found; a failure inside this nested bind leaves this
      // method directly rather than through the missing-id path below.
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new UiGroupSelectorBinding((RelativeLayout) rootView, groupButton, layoutBottomBut,
          roomSelectorList, binding_v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
