/*
 * Wraps the task-content list item layout. It either inflates the layout or takes a root that is
 * already inflated, looks up eleven child views by ID, and keeps them in public final fields so
 * callers avoid repeated findViewById calls. Both inflate methods end in bind, which is the only
 * place the lookups happen. bind checks the views in a fixed order and fails on the first one that
 * is absent, so an instance exists only when every field is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import common.widget.TimerText;

import androidx.viewbinding.ViewBinding;

public final class ItemTaskContentBinding implements ViewBinding {
  /**
   * Root of the inflated item. It is a LinearLayout because bind casts the given view to that
   * type, and getRoot hands it back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerTask;

  @NonNull
  public final TimerText durationTime;

  @NonNull
  public final TimerText durationTime1;

  @NonNull
  public final TextView itemTaskContentBut;

  @NonNull
  public final ImageView itemTaskContentIcon;

  @NonNull
  public final TextView itemTaskContentTip;

  @NonNull
  public final TextView itemTaskContentTitle;

  @NonNull
  public final TextView itemTaskGroupDescribe;

  @NonNull
  public final LinearLayout itemTaskGroupLayout;

  @NonNull
  public final TextView itemTaskGroupName;

  @NonNull
  public final RelativeLayout taskContentLayout;

  private ItemTaskContentBinding(@NonNull LinearLayout rootView, @NonNull View dividerTask,
      @NonNull TimerText durationTime, @NonNull TimerText durationTime1,
      @NonNull TextView itemTaskContentBut, @NonNull ImageView itemTaskContentIcon,
      @NonNull TextView itemTaskContentTip, @NonNull TextView itemTaskContentTitle,
      @NonNull TextView itemTaskGroupDescribe, @NonNull LinearLayout itemTaskGroupLayout,
      @NonNull TextView itemTaskGroupName, @NonNull RelativeLayout taskContentLayout) {
    this.rootView = rootView;
    this.dividerTask = dividerTask;
    this.durationTime = durationTime;
    this.durationTime1 = durationTime1;
    this.itemTaskContentBut = itemTaskContentBut;
    this.itemTaskContentIcon = itemTaskContentIcon;
    this.itemTaskContentTip = itemTaskContentTip;
    this.itemTaskContentTitle = itemTaskContentTitle;
    this.itemTaskGroupDescribe = itemTaskGroupDescribe;
    this.itemTaskGroupLayout = itemTaskGroupLayout;
    this.itemTaskGroupName = itemTaskGroupName;
    this.taskContentLayout = taskContentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent; use
    // the three-argument form to inflate inside a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given, the inflater only uses it to
    // build layout params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_task_content, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // already sits in the parent.
    return bind(root);
  }

  @NonNull
  public static ItemTaskContentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup returned null.
    int id;
    // Each lookup sets id first and breaks out on null, so the first missing view in this order is
    // the one reported; if both duration_time and item_task_content_tip are absent, duration_time
    // is named.
    missingId: {
      id = R.id.divider_task;
      // findViewById checks rootView itself and then its descendants. The result type comes from
      // the variable, so a view of a different class under this ID fails with ClassCastException.
      View dividerTask = rootView.findViewById(id);
      if (dividerTask == null) {
        break missingId;
      }

      id = R.id.duration_time;
      TimerText durationTime = rootView.findViewById(id);
      if (durationTime == null) {
        break missingId;
      }

      id = R.id.duration_time_1;
      TimerText durationTime1 = rootView.findViewById(id);
      if (durationTime1 == null) {
        break missingId;
      }

      id = R.id.item_task_content_but;
      TextView itemTaskContentBut = rootView.findViewById(id);
      if (itemTaskContentBut == null) {
        break missingId;
      }

      id = R.id.item_task_content_icon;
      ImageView itemTaskContentIcon = rootView.findViewById(id);
      if (itemTaskContentIcon == null) {
        break missingId;
      }

      id = R.id.item_task_content_tip;
      TextView itemTaskContentTip = rootView.findViewById(id);
      if (itemTaskContentTip == null) {
        break missingId;
      }

      id = R.id.item_task_content_title;
      TextView itemTaskContentTitle = rootView.findViewById(id);
      if (itemTaskContentTitle == null) {
        break missingId;
      }

      id = R.id.item_task_group_describe;
      TextView itemTaskGroupDescribe = rootView.findViewById(id);
      if (itemTaskGroupDescribe == null) {
        break missingId;
      }

      id = R.id.item_task_group_layout;
      LinearLayout itemTaskGroupLayout = rootView.findViewById(id);
      if (itemTaskGroupLayout == null) {
        break missingId;
      }

      id = R.id.item_task_group_name;
      TextView itemTaskGroupName = rootView.findViewById(id);
      if (itemTaskGroupName == null) {
        break missingId;
      }

      id = R.id.task_content_layout;
      RelativeLayout taskContentLayout = rootView.findViewById(id);
      if (taskContentLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; rootView must itself be a LinearLayout or
      // this cast throws.
      return new ItemTaskContentBinding((LinearLayout) rootView, dividerTask, durationTime,
          durationTime1, itemTaskContentBut, itemTaskContentIcon, itemTaskContentTip,
          itemTaskContentTitle, itemTaskGroupDescribe, itemTaskGroupLayout, itemTaskGroupName,
          taskContentLayout);
    }
    // getResourceName gives the missing ID in full package:type/entry form for the message, and
    // the failure is thrown as a NullPointerException rather than returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
