/*
 * Binds the dialog_werewolf_settings layout. Its LinearLayout root contains an ImageView, a
 * divider held as a plain View, two LinearLayout rows and two CheckBox switches. inflate builds
 * the tree, adds it to parent only when asked, and passes it to bind. bind resolves the six
 * children by ID in declaration order. The first missing one ends binding with a
 * NullPointerException naming its resource, so every public field of a returned binding is
 * non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogWerewolfSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView commonArrowRight;

  public final View divider2;

  public final LinearLayout llGameRule;

  public final LinearLayout llRoomLock;

  public final CheckBox swDanmaku;

  public final CheckBox swRoomLock;

  private DialogWerewolfSettingsBinding(LinearLayout rootView, ImageView commonArrowRight,
      View divider2, LinearLayout llGameRule, LinearLayout llRoomLock, CheckBox swDanmaku,
      CheckBox swRoomLock) {
    this.rootView = rootView;
    this.commonArrowRight = commonArrowRight;
    this.divider2 = divider2;
    this.llGameRule = llGameRule;
    this.llRoomLock = llRoomLock;
    this.swDanmaku = swDanmaku;
    this.swRoomLock = swRoomLock;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogWerewolfSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWerewolfSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; a true attachToParent then adds the root through addView, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_werewolf_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWerewolfSettingsBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step stores its ID in id before searching, so a break carries that ID out. For
      // example, if sw_danmaku and sw_room_lock are both missing, the earlier lookups pass and
      // sw_danmaku is the one reported.
      id = R.id.common_arrow_right;
      ImageView commonArrowRight = rootView.findViewById(id);
      if (commonArrowRight == null) {
        break missingId;
      }

      id = R.id.divider_2;
      // Held as a plain View, so this lookup only checks that the ID exists, whatever the view's
      // class.
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.ll_game_rule;
      LinearLayout llGameRule = rootView.findViewById(id);
      if (llGameRule == null) {
        break missingId;
      }

      id = R.id.ll_room_lock;
      LinearLayout llRoomLock = rootView.findViewById(id);
      if (llRoomLock == null) {
        break missingId;
      }

      id = R.id.sw_danmaku;
      // The two switches are typed as CheckBox, so layout views assigned to these fields must be
      // CheckBox or a subclass.
      CheckBox swDanmaku = rootView.findViewById(id);
      if (swDanmaku == null) {
        break missingId;
      }

      id = R.id.sw_room_lock;
      CheckBox swRoomLock = rootView.findViewById(id);
      if (swRoomLock == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, so a wrong root type is detected
      // after all six lookups have succeeded.
      return new DialogWerewolfSettingsBinding((LinearLayout) rootView, commonArrowRight, divider2,
          llGameRule, llRoomLock, swDanmaku, swRoomLock);
    }
    // Only a break reaches here, so id is always the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
