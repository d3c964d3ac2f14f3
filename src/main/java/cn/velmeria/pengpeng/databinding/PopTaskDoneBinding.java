/*
 * Binds the pop_task_done layout: a LinearLayout root with three TextViews and a nested
 * LinearLayout. Both inflate overloads lead to bind, which looks up the four children by ID in a
 * fixed order. The binding exists only if all four are found; otherwise a NullPointerException
 * names the first missing ID.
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

public final class PopTaskDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popCoinCount;

  @NonNull
  public final TextView popTaskDescribe;

  @NonNull
  public final TextView popTaskGain;

  @NonNull
  public final LinearLayout popTaskList;

  private PopTaskDoneBinding(@NonNull LinearLayout rootView, @NonNull TextView popCoinCount,
      @NonNull TextView popTaskDescribe, @NonNull TextView popTaskGain,
      @NonNull LinearLayout popTaskList) {
    this.rootView = rootView;
    this.popCoinCount = popCoinCount;
    this.popTaskDescribe = popTaskDescribe;
    this.popTaskGain = popTaskGain;
    this.popTaskList = popTaskList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTaskDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTaskDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The attach happens below, so root stays the
    // inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.pop_task_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTaskDoneBinding bind(@NonNull View rootView) {
    int id;
    // For example, a tree missing only pop_task_gain passes the first two checks and breaks at the
    // third, so the message names pop_task_gain.
    missingId: {
      id = R.id.pop_coin_count;
      TextView popCoinCount = rootView.findViewById(id);
      if (popCoinCount == null) {
        break missingId;
      }

      id = R.id.pop_task_describe;
      TextView popTaskDescribe = rootView.findViewById(id);
      if (popTaskDescribe == null) {
        break missingId;
      }

      id = R.id.pop_task_gain;
      TextView popTaskGain = rootView.findViewById(id);
      if (popTaskGain == null) {
        break missingId;
      }

      id = R.id.pop_task_list;
      LinearLayout popTaskList = rootView.findViewById(id);
      if (popTaskList == null) {
        break missingId;
      }

      return new PopTaskDoneBinding((LinearLayout) rootView, popCoinCount, popTaskDescribe,
          popTaskGain, popTaskList);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
