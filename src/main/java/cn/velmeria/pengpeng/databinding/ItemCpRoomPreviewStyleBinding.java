/*
 * Binds the room preview style item layout, whose root is a ConstraintLayout, to its selection
 * border, style icon, nested none layout and that layout's text. Both inflate overloads funnel
 * into bind, which resolves the four children in a fixed order. bind throws a NullPointerException
 * naming the first id it cannot find; otherwise it builds the holder that getRoot and the public
 * fields expose.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemCpRoomPreviewStyleBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSelectedBorder;

  @NonNull
  public final ImageView imgStyleIcon;

  @NonNull
  public final ConstraintLayout noneLayout;

  @NonNull
  public final TextView tvNone;

  private ItemCpRoomPreviewStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSelectedBorder, @NonNull ImageView imgStyleIcon,
      @NonNull ConstraintLayout noneLayout, @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.imgSelectedBorder = imgSelectedBorder;
    this.imgStyleIcon = imgStyleIcon;
    this.noneLayout = noneLayout;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCpRoomPreviewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCpRoomPreviewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below when requested, so
    // a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_cp_room_preview_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCpRoomPreviewStyleBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each search, the error path reports the first absent view. For
    // example, if imgStyleIcon is absent, noneLayout and tvNone are never looked up.
    missingId: {
      id = R.id.imgSelectedBorder;
      ImageView imgSelectedBorder = rootView.findViewById(id);
      if (imgSelectedBorder == null) {
        break missingId;
      }

      id = R.id.imgStyleIcon;
      ImageView imgStyleIcon = rootView.findViewById(id);
      if (imgStyleIcon == null) {
        break missingId;
      }

      id = R.id.noneLayout;
      ConstraintLayout noneLayout = rootView.findViewById(id);
      if (noneLayout == null) {
        break missingId;
      }

      id = R.id.tvNone;
      TextView tvNone = rootView.findViewById(id);
      if (tvNone == null) {
        break missingId;
      }

      // A root of any other type makes this cast throw ClassCastException.
      return new ItemCpRoomPreviewStyleBinding((ConstraintLayout) rootView, imgSelectedBorder,
          imgStyleIcon, noneLayout, tvNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
