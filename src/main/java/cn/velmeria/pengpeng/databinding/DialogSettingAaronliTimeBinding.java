/*
 * Binds the dialog_setting_aaronli_time layout to typed fields: a TextView and two PickerView
 * instances, for start and end, under a LinearLayout root. The inflate overloads inflate the
 * layout and delegate to bind. bind fails with a NullPointerException naming the first missing id,
 * checking the button, then the end picker, then the start picker; otherwise it builds the holder.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import setting.widget.PickerView;

public final class DialogSettingAaronliTimeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView dialogAaronLiBtn;

  public final PickerView dialogAaronLiEndTime;

  public final PickerView dialogAaronLiStartTime;

  private DialogSettingAaronliTimeBinding(LinearLayout rootView,
      TextView dialogAaronLiBtn, PickerView dialogAaronLiEndTime,
      PickerView dialogAaronLiStartTime) {
    this.rootView = rootView;
    this.dialogAaronLiBtn = dialogAaronLiBtn;
    this.dialogAaronLiEndTime = dialogAaronLiEndTime;
    this.dialogAaronLiStartTime = dialogAaronLiStartTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSettingAaronliTimeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSettingAaronliTimeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the return value is always the new root. Attaching is done
    // by addView only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_setting_aaronli_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup so that a null result leaves it pointing at that view's
   * id. For example, with the button and end picker present but no start picker, the message names
   * dialog_aaronLi_start_time.
   */
  public static DialogSettingAaronliTimeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_aaronLi_btn;
      TextView dialogAaronLiBtn = rootView.findViewById(id);
      if (dialogAaronLiBtn == null) {
        break missingId;
      }

      id = R.id.dialog_aaronLi_end_time;
      PickerView dialogAaronLiEndTime = rootView.findViewById(id);
      if (dialogAaronLiEndTime == null) {
        break missingId;
      }

      id = R.id.dialog_aaronLi_start_time;
      PickerView dialogAaronLiStartTime = rootView.findViewById(id);
      if (dialogAaronLiStartTime == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a tree with a different root type throws
      // ClassCastException here after all three lookups pass.
      return new DialogSettingAaronliTimeBinding((LinearLayout) rootView, dialogAaronLiBtn,
          dialogAaronLiEndTime, dialogAaronLiStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
