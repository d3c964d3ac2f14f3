/*
 * Binds the pop_task_bind_phone layout, a LinearLayout root with a single required TextView.
 * inflate builds the tree, and bind looks up that TextView, returning the binding or throwing with
 * the missing ID's resource name.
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

public final class PopTaskBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBindPhone;

  private PopTaskBindPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBindPhone) {
    this.rootView = rootView;
    this.btnBindPhone = btnBindPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTaskBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTaskBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_task_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTaskBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so this is the only ID that can appear in the exception message.
      id = R.id.btn_bind_phone;
      TextView btnBindPhone = rootView.findViewById(id);
      if (btnBindPhone == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when the
      // TextView is found.
      return new PopTaskBindPhoneBinding((LinearLayout) rootView, btnBindPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
