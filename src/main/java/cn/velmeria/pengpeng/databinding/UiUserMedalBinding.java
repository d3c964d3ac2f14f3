/*
 * Binds the ui_user_medal layout, a RelativeLayout root holding a WrapHeightListView and a
 * TextView, to the fields medalList and medalNull. Instances come from bind, reached directly or
 * through either inflate overload. bind checks medal_list before medal_null and throws, naming
 * whichever is missing first.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightListView;

public final class UiUserMedalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WrapHeightListView medalList;

  @NonNull
  public final TextView medalNull;

  private UiUserMedalBinding(@NonNull RelativeLayout rootView,
      @NonNull WrapHeightListView medalList, @NonNull TextView medalNull) {
    this.rootView = rootView;
    this.medalList = medalList;
    this.medalNull = medalNull;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUserMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root is not in any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUserMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_user_medal, parent, false);
    // If attachToParent is true and parent is null, this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUserMedalBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.medal_list;
      WrapHeightListView medalList = rootView.findViewById(id);
      if (medalList == null) {
        break missingId;
      }

      id = R.id.medal_null;
      TextView medalNull = rootView.findViewById(id);
      if (medalNull == null) {
        break missingId;
      }

      // Both lookups succeeded at this point; the cast requires the root to be a RelativeLayout.
      return new UiUserMedalBinding((RelativeLayout) rootView, medalList, medalNull);
    }
    // For a missing list this is cn.velmeria.pengpeng:id/medal_list, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
