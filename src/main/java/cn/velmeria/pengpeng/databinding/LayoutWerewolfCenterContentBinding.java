/*
 * Binds a LinearLayout-rooted layout holding a countdown text view, an AdvancedRecyclerView
 * message list and four text views. inflate inflates detached and attaches to the parent only on
 * request; bind then resolves the children by id in a fixed order. The root doubles as the content
 * field, so content and getRoot refer to the same view. A missing child aborts binding with an
 * exception naming its resource id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.CountdownTextView;
import common.widget.recyclerview.AdvancedRecyclerView;

public final class LayoutWerewolfCenterContentBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself, not from an id lookup.
   */
  public final LinearLayout content;

  public final CountdownTextView ctvActionCountdown;

  public final AdvancedRecyclerView listMessage;

  public final TextView tvGameType;

  public final TextView tvNewMsg;

  public final TextView tvRoleTip;

  public final TextView werewolfNotifyText;

  private LayoutWerewolfCenterContentBinding(LinearLayout rootView,
      LinearLayout content, CountdownTextView ctvActionCountdown,
      AdvancedRecyclerView listMessage, TextView tvGameType,
      TextView tvNewMsg, TextView tvRoleTip,
      TextView werewolfNotifyText) {
    this.rootView = rootView;
    this.content = content;
    this.ctvActionCountdown = ctvActionCountdown;
    this.listMessage = listMessage;
    this.tvGameType = tvGameType;
    this.tvNewMsg = tvNewMsg;
    this.tvRoleTip = tvRoleTip;
    this.werewolfNotifyText = werewolfNotifyText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutWerewolfCenterContentBinding inflate(LayoutInflater inflater) {
    // Returns a detached root; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static LayoutWerewolfCenterContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_werewolf_center_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutWerewolfCenterContentBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when children are also missing.
      LinearLayout content = (LinearLayout) rootView;

      // id is reassigned before every lookup so that, after a break, it holds the id that failed
      // and the message below can name it.
      id = R.id.ctv_action_countdown;
      CountdownTextView ctvActionCountdown = rootView.findViewById(id);
      if (ctvActionCountdown == null) {
        break missingId;
      }

      id = R.id.list_message;
      AdvancedRecyclerView listMessage = rootView.findViewById(id);
      if (listMessage == null) {
        break missingId;
      }

      id = R.id.tv_game_type;
      TextView tvGameType = rootView.findViewById(id);
      if (tvGameType == null) {
        break missingId;
      }

      id = R.id.tv_new_msg;
      TextView tvNewMsg = rootView.findViewById(id);
      if (tvNewMsg == null) {
        break missingId;
      }

      id = R.id.tv_role_tip;
      TextView tvRoleTip = rootView.findViewById(id);
      if (tvRoleTip == null) {
        break missingId;
      }

      id = R.id.werewolf_notify_text;
      TextView werewolfNotifyText = rootView.findViewById(id);
      if (werewolfNotifyText == null) {
        break missingId;
      }

      return new LayoutWerewolfCenterContentBinding((LinearLayout) rootView, content,
          ctvActionCountdown, listMessage, tvGameType, tvNewMsg, tvRoleTip, werewolfNotifyText);
    }
    // If, for example, tv_new_msg is absent, the two earlier lookups succeed, id is left at
    // R.id.tv_new_msg, and the message ends with its resource name, such as package:id/tv_new_msg;
    // later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
