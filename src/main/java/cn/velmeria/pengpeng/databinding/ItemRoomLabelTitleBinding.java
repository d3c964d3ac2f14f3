/*
 * Binds the item_room_label_title layout, whose root is a single AppCompatTextView. The binding
 * exposes that view both as the root and as tvLabelTitle, and no child lookup takes place.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemRoomLabelTitleBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvLabelTitle;

  private ItemRoomLabelTitleBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvLabelTitle) {
    this.rootView = rootView;
    this.tvLabelTitle = tvLabelTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomLabelTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomLabelTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is left to the addView call,
    // which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_room_label_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomLabelTitleBinding bind(@NonNull View rootView) {
    // A null cast does not throw, so this test is what stops a binding from being built around
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and title are one view, so changing the text through tvLabelTitle changes the root as
    // well.
    AppCompatTextView tvLabelTitle = (AppCompatTextView) rootView;

    return new ItemRoomLabelTitleBinding((AppCompatTextView) rootView, tvLabelTitle);
  }
}
