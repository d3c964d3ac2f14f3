/*
 * Inflates or binds the dialog_normal_bottom_base layout, whose LinearLayout root also serves as
 * the llBg field, plus one RecyclerView. inflate always goes through bind. bind needs only one id
 * lookup, because llBg is taken from the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogNormalBottomBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and as what getRoot returns.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final RecyclerView recycleView;

  private DialogNormalBottomBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBg, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalBottomBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalBottomBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the LinearLayout root, which becomes llBg.
    View root = inflater.inflate(R.layout.dialog_normal_bottom_base, parent, false);
    if (attachToParent) {
      // A null parent throws here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalBottomBaseBinding bind(@NonNull View rootView) {
    // The root layout itself is the llBg view.
    int id;
    missingId: {
      // This cast runs before any id is assigned. A non-LinearLayout root throws
      // ClassCastException here and never reaches the missing-id path.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; both casts yield the same object.
      return new DialogNormalBottomBaseBinding((LinearLayout) rootView, llBg, recycleView);
    }
    // Only recycle_view can be reported, since it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
