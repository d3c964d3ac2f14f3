/*
 * Binds the num_selected_tool_layout tree, a LinearLayout root holding two ImageViews and one
 * TextView, so callers get all three children as typed fields. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the three IDs in order and builds the instance
 * only when all of them are present.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class NumSelectedToolLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbOneClickAdd;

  @NonNull
  public final TextView thumbOneClickCount;

  @NonNull
  public final ImageView thumbOneClickReduce;

  /**
   * Reached only from bind, after each child has passed its null check.
   */
  private NumSelectedToolLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView thumbOneClickAdd, @NonNull TextView thumbOneClickCount,
      @NonNull ImageView thumbOneClickReduce) {
    this.rootView = rootView;
    this.thumbOneClickAdd = thumbOneClickAdd;
    this.thumbOneClickCount = thumbOneClickCount;
    this.thumbOneClickReduce = thumbOneClickReduce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumSelectedToolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumSelectedToolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root. Attaching, when asked
    // for, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.num_selected_tool_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumSelectedToolLayoutBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    // Lookups run add, then count, then reduce; when several of these IDs are absent, the earliest
    // one in that order is named in the exception.
    missingId: {
      id = R.id.thumb_one_click_add;
      ImageView thumbOneClickAdd = rootView.findViewById(id);
      if (thumbOneClickAdd == null) {
        break missingId;
      }

      id = R.id.thumb_one_click_count;
      TextView thumbOneClickCount = rootView.findViewById(id);
      if (thumbOneClickCount == null) {
        break missingId;
      }

      id = R.id.thumb_one_click_reduce;
      ImageView thumbOneClickReduce = rootView.findViewById(id);
      if (thumbOneClickReduce == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NumSelectedToolLayoutBinding((LinearLayout) rootView, thumbOneClickAdd,
          thumbOneClickCount, thumbOneClickReduce);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
