/*
 * Binds the dialog_room_topic layout, a ConstraintLayout root holding a close ImageView and a
 * content TextView, to typed fields. inflate delegates to bind, which checks btnClose and then
 * tvContent and throws a NullPointerException naming the first id it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogRoomTopicBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView btnClose;

  public final TextView tvContent;

  private DialogRoomTopicBinding(ConstraintLayout rootView, ImageView btnClose,
      TextView tvContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvContent = tvContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogRoomTopicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRoomTopicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the new root, not parent, reaches bind. Setting attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_room_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRoomTopicBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Casts the given view to ConstraintLayout, so binding a tree whose root is another type
      // throws ClassCastException.
      return new DialogRoomTopicBinding((ConstraintLayout) rootView, btnClose, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
