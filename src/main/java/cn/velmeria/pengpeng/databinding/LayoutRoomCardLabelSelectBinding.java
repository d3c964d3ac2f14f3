/*
 * Binds a layout whose root is a RecyclerView with nothing else to look up, so labelList is the
 * root itself; LayoutRoomCardBinding reaches this class through bind with the view found under its
 * labelSelect id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutRoomCardLabelSelectBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView labelList;

  private LayoutRoomCardLabelSelectBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView labelList) {
    this.rootView = rootView;
    this.labelList = labelList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomCardLabelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomCardLabelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the RecyclerView; attaching uses addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_room_card_label_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomCardLabelSelectBinding bind(@NonNull View rootView) {
    // Explicit check because @NonNull is not enforced at runtime; LayoutRoomCardBinding calls this
    // only after its own null check, so from there it never fires.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a RecyclerView throws ClassCastException on this cast.
    RecyclerView labelList = (RecyclerView) rootView;

    return new LayoutRoomCardLabelSelectBinding((RecyclerView) rootView, labelList);
  }
}
