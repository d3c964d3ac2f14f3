/*
 * Binds header_group_list, a LinearLayout holding a member-chat label, a nested group-list item
 * and a container layout. bind looks up the three ids in order and wraps the nested item with
 * ItemGroupListBinding. It stops at the first missing id and throws NullPointerException carrying
 * that id's resource name. Inflating always goes through bind, so both ways of building the object
 * check the same things.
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

public final class HeaderGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupHeaderMemberChat;

  /**
   * A child binding, not a view; reach the nested item's own views through it.
   */
  @NonNull
  public final ItemGroupListBinding headerMyQunInfo;

  @NonNull
  public final LinearLayout headerMyQunLayout;

  private HeaderGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupHeaderMemberChat, @NonNull ItemGroupListBinding headerMyQunInfo,
      @NonNull LinearLayout headerMyQunLayout) {
    this.rootView = rootView;
    this.groupHeaderMemberChat = groupHeaderMemberChat;
    this.headerMyQunInfo = headerMyQunInfo;
    this.headerMyQunLayout = headerMyQunLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.header_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderGroupListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so the error path after the block reports whichever lookup
    // broke out.
    missingId: {
      id = R.id.group_header_member_chat;
      TextView groupHeaderMemberChat = rootView.findViewById(id);
      if (groupHeaderMemberChat == null) {
        break missingId;
      }

      id = R.id.header_my_qun_info;
      View headerMyQunInfo = rootView.findViewById(id);
      if (headerMyQunInfo == null) {
        break missingId;
      }
      // The nested bind runs before header_my_qun_layout is checked, so any exception it raises
      // comes ahead of a missing-layout error.
      ItemGroupListBinding binding_headerMyQunInfo = ItemGroupListBinding.bind(headerMyQunInfo);

      id = R.id.header_my_qun_layout;
      LinearLayout headerMyQunLayout = rootView.findViewById(id);
      if (headerMyQunLayout == null) {
        break missingId;
      }

      // The cast requires the root of the bound view to be a LinearLayout.
      return new HeaderGroupListBinding((LinearLayout) rootView, groupHeaderMemberChat,
          binding_headerMyQunInfo, headerMyQunLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
