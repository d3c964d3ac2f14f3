/*
 * Binds the item_room_notify layout: a LinearLayout root containing a button row, a circular
 * avatar view, date and detail texts, a plain View named line and two text buttons. inflate builds
 * the tree and passes it to bind. bind resolves the seven IDs in a fixed sequence, and the first
 * absent ID ends the method with a NullPointerException carrying that ID's resource name. Only
 * when all seven are found does the private constructor store them in final fields alongside the
 * root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemRoomNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final CircleWebImageProxyView leftIconAvatar;

  @NonNull
  public final TextView leftTextDate;

  @NonNull
  public final TextView leftTextDetail;

  /**
   * Typed as plain View, so the layout may use any view class under this ID, and callers get only
   * View methods on it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvBtnCancelRemind;

  @NonNull
  public final TextView tvBtnJoinRoom;

  private ItemRoomNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutButtons, @NonNull CircleWebImageProxyView leftIconAvatar,
      @NonNull TextView leftTextDate, @NonNull TextView leftTextDetail, @NonNull View line,
      @NonNull TextView tvBtnCancelRemind, @NonNull TextView tvBtnJoinRoom) {
    this.rootView = rootView;
    this.layoutButtons = layoutButtons;
    this.leftIconAvatar = leftIconAvatar;
    this.leftTextDate = leftTextDate;
    this.leftTextDetail = leftTextDetail;
    this.line = line;
    this.tvBtnCancelRemind = tvBtnCancelRemind;
    this.tvBtnJoinRoom = tvBtnJoinRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so the parent just provides layout parameters.
    // Attaching is done by the addView call, which throws when attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.item_room_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomNotifyBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Checks run layout_buttons, left_icon_avatar, left_text_date, left_text_detail, line,
    // tv_btn_cancel_remind, tv_btn_join_room. For example, with both left_text_date and
    // tv_btn_join_room missing, the third check breaks out and only left_text_date is reported.
    missingId: {
      id = R.id.layout_buttons;
      LinearLayout layoutButtons = rootView.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.left_icon_avatar;
      // Assigning the generic findViewById result casts it, so a view of another class here throws
      // ClassCastException rather than breaking out.
      CircleWebImageProxyView leftIconAvatar = rootView.findViewById(id);
      if (leftIconAvatar == null) {
        break missingId;
      }

      id = R.id.left_text_date;
      TextView leftTextDate = rootView.findViewById(id);
      if (leftTextDate == null) {
        break missingId;
      }

      id = R.id.left_text_detail;
      TextView leftTextDetail = rootView.findViewById(id);
      if (leftTextDetail == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel_remind;
      TextView tvBtnCancelRemind = rootView.findViewById(id);
      if (tvBtnCancelRemind == null) {
        break missingId;
      }

      id = R.id.tv_btn_join_room;
      TextView tvBtnJoinRoom = rootView.findViewById(id);
      if (tvBtnJoinRoom == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null. The root must still be a
      // LinearLayout for the cast to succeed.
      return new ItemRoomNotifyBinding((LinearLayout) rootView, layoutButtons, leftIconAvatar,
          leftTextDate, leftTextDetail, line, tvBtnCancelRemind, tvBtnJoinRoom);
    }
    // The integer id becomes its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
