/*
 * Binds the dialog_werewolf_search_room layout, a RelativeLayout root holding a ClearableEditText
 * and two Buttons. inflate creates the tree, optionally adds it to parent, and hands the root to
 * bind. bind looks up the three views by ID in a fixed order and, at the first null, throws a
 * NullPointerException that names that ID. Otherwise it returns a binding whose public fields give
 * direct access to the search field and the two buttons.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class DialogWerewolfSearchRoomBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ClearableEditText edtSearchId;

  public final Button textSearchRoomCancle;

  public final Button textSearchRoomOk;

  private DialogWerewolfSearchRoomBinding(RelativeLayout rootView,
      ClearableEditText edtSearchId, Button textSearchRoomCancle, Button textSearchRoomOk) {
    this.rootView = rootView;
    this.edtSearchId = edtSearchId;
    this.textSearchRoomCancle = textSearchRoomCancle;
    this.textSearchRoomOk = textSearchRoomOk;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogWerewolfSearchRoomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogWerewolfSearchRoomBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached so that attachment happens only through the addView call
    // below, and only when requested.
    View root = inflater.inflate(R.layout.dialog_werewolf_search_room, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogWerewolfSearchRoomBinding bind(View rootView) {
    int id;
    missingId: {
      // Order matters for the message: if the search field and the cancel button are both missing,
      // only edt_search_id is reported, because the first failing lookup ends the block.
      id = R.id.edt_search_id;
      ClearableEditText edtSearchId = rootView.findViewById(id);
      if (edtSearchId == null) {
        break missingId;
      }

      id = R.id.text_search_room_cancle;
      Button textSearchRoomCancle = rootView.findViewById(id);
      if (textSearchRoomCancle == null) {
        break missingId;
      }

      id = R.id.text_search_room_ok;
      Button textSearchRoomOk = rootView.findViewById(id);
      if (textSearchRoomOk == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new DialogWerewolfSearchRoomBinding((RelativeLayout) rootView, edtSearchId,
          textSearchRoomCancle, textSearchRoomOk);
    }
    // Turns the numeric id left by the failing lookup into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
