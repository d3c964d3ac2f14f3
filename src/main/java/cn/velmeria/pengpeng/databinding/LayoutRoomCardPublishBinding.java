/*
 * Wraps the room card publish layout, whose root is a ConstraintLayout, and holds typed references
 * to its publish button, content input and two text views. Callers either inflate the layout
 * through one of the inflate overloads or pass an already inflated view to bind. Both paths end in
 * bind, which looks up every child by ID and stops at the first one absent, so a returned binding
 * never has a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutRoomCardPublishBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btnPublish;

  public final EditText etInputContent;

  public final AppCompatTextView tvLeftNumOfTimes;

  public final AppCompatTextView tvTextNumLimit;

  /**
   * Private so that instances only come from bind, after all four child lookups have succeeded.
   */
  private LayoutRoomCardPublishBinding(ConstraintLayout rootView,
      Button btnPublish, EditText etInputContent,
      AppCompatTextView tvLeftNumOfTimes, AppCompatTextView tvTextNumLimit) {
    this.rootView = rootView;
    this.btnPublish = btnPublish;
    this.etInputContent = etInputContent;
    this.tvLeftNumOfTimes = tvLeftNumOfTimes;
    this.tvTextNumLimit = tvTextNumLimit;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutRoomCardPublishBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the view comes back detached and no parent layout
    // parameters are applied to its root.
    return inflate(inflater, null, false);
  }

  public static LayoutRoomCardPublishBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the return value the new
    // root rather than the parent; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_room_card_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutRoomCardPublishBinding bind(View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.btnPublish;
      Button btnPublish = rootView.findViewById(id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.etInputContent;
      EditText etInputContent = rootView.findViewById(id);
      if (etInputContent == null) {
        break missingId;
      }

      id = R.id.tvLeftNumOfTimes;
      AppCompatTextView tvLeftNumOfTimes = rootView.findViewById(id);
      if (tvLeftNumOfTimes == null) {
        break missingId;
      }

      id = R.id.tvTextNumLimit;
      AppCompatTextView tvTextNumLimit = rootView.findViewById(id);
      if (tvTextNumLimit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new LayoutRoomCardPublishBinding((ConstraintLayout) rootView, btnPublish,
          etInputContent, tvLeftNumOfTimes, tvTextNumLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
