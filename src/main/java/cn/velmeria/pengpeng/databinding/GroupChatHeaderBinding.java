/*
 * Binds the group_chat_header layout, a RelativeLayout bar with a divider, two image buttons, a
 * message count and a title. bind looks up five child views by id in a fixed order and stops at
 * the first that is missing, throwing with that id's name. The root is stored twice: once as the
 * value of getRoot and once as the v5CommonHeader field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class GroupChatHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ImageButton headerLeftIconBtn;

  @NonNull
  public final TextView headerMsgCnt;

  @NonNull
  public final ImageButton headerRightBtn2;

  @NonNull
  public final TextView headerTextTitle;

  /**
   * This is the same object as the root view, exposed under the layout's own id for the header.
   */
  @NonNull
  public final RelativeLayout v5CommonHeader;

  private GroupChatHeaderBinding(@NonNull RelativeLayout rootView, @NonNull View headerDivider,
      @NonNull ImageButton headerLeftIconBtn, @NonNull TextView headerMsgCnt,
      @NonNull ImageButton headerRightBtn2, @NonNull TextView headerTextTitle,
      @NonNull RelativeLayout v5CommonHeader) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.headerLeftIconBtn = headerLeftIconBtn;
    this.headerMsgCnt = headerMsgCnt;
    this.headerRightBtn2 = headerRightBtn2;
    this.headerTextTitle = headerTextTitle;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params; adding to it is done by the addView
    // call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.group_chat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChatHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order, so if header_divider and header_msg_cnt are both
    // absent, only header_divider is reported.
    missingId: {
      id = R.id.header_divider;
      View headerDivider = rootView.findViewById(id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.header_left_icon_btn;
      // findViewById is generic, so the result is typed by assignment; a view with this id but of
      // a different class would fail with ClassCastException rather than take the missing-id path.
      ImageButton headerLeftIconBtn = rootView.findViewById(id);
      if (headerLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.header_msg_cnt;
      TextView headerMsgCnt = rootView.findViewById(id);
      if (headerMsgCnt == null) {
        break missingId;
      }

      id = R.id.header_right_btn_2;
      ImageButton headerRightBtn2 = rootView.findViewById(id);
      if (headerRightBtn2 == null) {
        break missingId;
      }

      id = R.id.header_text_title;
      TextView headerTextTitle = rootView.findViewById(id);
      if (headerTextTitle == null) {
        break missingId;
      }

      // No lookup is done here, because the header id belongs to the root itself; the cast fails
      // if the root is not a RelativeLayout.
      RelativeLayout v5CommonHeader = (RelativeLayout) rootView;

      return new GroupChatHeaderBinding((RelativeLayout) rootView, headerDivider, headerLeftIconBtn,
          headerMsgCnt, headerRightBtn2, headerTextTitle, v5CommonHeader);
    }
    // Reached only by a break, with id naming the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
