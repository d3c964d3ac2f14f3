/*
 * Wraps the room screen record controller layout: a RelativeLayout root with a cancel text button,
 * a shutter switch and a shutter guide image. The inflate overloads build the root and call bind,
 * which requires all three children and throws on the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.common.widget.RoomScreenRecordSwitch;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutRoomScreenRecordControllerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView cancelRecordBtn;

  public final RoomScreenRecordSwitch screenRecordShutter;

  public final ImageView shutterGuide;

  private LayoutRoomScreenRecordControllerBinding(RelativeLayout rootView,
      TextView cancelRecordBtn, RoomScreenRecordSwitch screenRecordShutter,
      ImageView shutterGuide) {
    this.rootView = rootView;
    this.cancelRecordBtn = cancelRecordBtn;
    this.screenRecordShutter = screenRecordShutter;
    this.shutterGuide = shutterGuide;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutRoomScreenRecordControllerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutRoomScreenRecordControllerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the return value is the inflated root; attaching is left
    // to the addView step.
    View root = inflater.inflate(R.layout.layout_room_screen_record_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutRoomScreenRecordControllerBinding bind(View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      // The field names are camel-case forms of these snake-case IDs, so searching the layout XML
      // for cancelRecordBtn means looking for cancel_record_btn.
      id = R.id.cancel_record_btn;
      TextView cancelRecordBtn = rootView.findViewById(id);
      if (cancelRecordBtn == null) {
        break missingId;
      }

      id = R.id.screen_record_shutter;
      // Declared with the custom RoomScreenRecordSwitch type; findViewById's generic result is
      // cast to it on assignment, so a different view type with this ID would fail with
      // ClassCastException.
      RoomScreenRecordSwitch screenRecordShutter =
          rootView.findViewById(id);
      if (screenRecordShutter == null) {
        break missingId;
      }

      id = R.id.shutter_guide;
      ImageView shutterGuide = rootView.findViewById(id);
      if (shutterGuide == null) {
        break missingId;
      }

      return new LayoutRoomScreenRecordControllerBinding((RelativeLayout) rootView, cancelRecordBtn,
          screenRecordShutter, shutterGuide);
    }
    // getResourceName yields the package, type and entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
