/*
 * Binds meet_card_popup_menu, a RelativeLayout root with one required ImageButton under the
 * contentView id. inflate builds the tree and passes it to bind. bind returns the binding when
 * that button exists and otherwise throws a NullPointerException naming contentView. getRoot hands
 * back the RelativeLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class MeetCardPopupMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton contentView;

  private MeetCardPopupMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetCardPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetCardPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. addView runs only when attachToParent is true,
    // so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.meet_card_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetCardPopupMenuBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup means a break always reports R.id.contentView, the only id this block
    // assigns.
    missingId: {
      id = R.id.contentView;
      ImageButton contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException for any other root type, even when
      // contentView is present.
      return new MeetCardPopupMenuBinding((RelativeLayout) rootView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
