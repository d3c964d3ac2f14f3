/*
 * Binds the dialog_werewolf_create_room layout, whose LinearLayout root holds two TextViews found
 * by the IDs tv_create_room_10 and tv_create_room_6. inflate builds the tree, attaches it to
 * parent only on request, and passes the root to bind. bind checks each lookup in turn and, on the
 * first null, throws a NullPointerException naming that ID, so a returned binding always has both
 * fields set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogWerewolfCreateRoomBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvCreateRoom10;

  public final TextView tvCreateRoom6;

  private DialogWerewolfCreateRoomBinding(LinearLayout rootView, TextView tvCreateRoom10,
      TextView tvCreateRoom6) {
    this.rootView = rootView;
    this.tvCreateRoom10 = tvCreateRoom10;
    this.tvCreateRoom6 = tvCreateRoom6;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogWerewolfCreateRoomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWerewolfCreateRoomBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached; when attachToParent is true, addView attaches it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_werewolf_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWerewolfCreateRoomBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and the first failure decides the message: with both
      // TextViews missing, only tv_create_room_10 is reported.
      id = R.id.tv_create_room_10;
      TextView tvCreateRoom10 = rootView.findViewById(id);
      if (tvCreateRoom10 == null) {
        break missingId;
      }

      id = R.id.tv_create_room_6;
      TextView tvCreateRoom6 = rootView.findViewById(id);
      if (tvCreateRoom6 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout with another root type fails with
      // ClassCastException even when both lookups succeed.
      return new DialogWerewolfCreateRoomBinding((LinearLayout) rootView, tvCreateRoom10,
          tvCreateRoom6);
    }
    // id holds the ID of the lookup that broke out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
