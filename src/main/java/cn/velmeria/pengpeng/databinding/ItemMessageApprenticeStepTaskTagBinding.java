/*
 * Wraps a layout whose root is itself a TextView, with no child views to look up. inflate builds
 * the view from R.layout.item_message_apprentice_step_task_tag and passes it to bind, which casts
 * it and stores it as the root that getRoot returns.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMessageApprenticeStepTaskTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemMessageApprenticeStepTaskTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageApprenticeStepTaskTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApprenticeStepTaskTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_apprentice_step_task_tag, parent, false);
    // The inflate call above always passes false, so this addView is the only place the view gets
    // attached; a true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApprenticeStepTaskTagBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so without this check a null argument would produce a
    // binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMessageApprenticeStepTaskTagBinding((TextView) rootView);
  }
}
