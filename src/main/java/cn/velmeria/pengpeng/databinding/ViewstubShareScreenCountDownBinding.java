/*
 * Binds view_viewstub_share_screen_count_down, whose RelativeLayout root holds a text view that
 * bind requires. The root is exposed twice, through getRoot and through a public field, and both
 * refer to the same object. inflate builds the root, attaches it only when asked, and passes it to
 * bind, which throws with the id name if the text view is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ViewstubShareScreenCountDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as rootView, because bind takes it directly from the root without a
   * lookup.
   */
  @NonNull
  public final RelativeLayout shareScreenCountDownLayout;

  @NonNull
  public final TextView shareScreenCountDownTextview;

  private ViewstubShareScreenCountDownBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout shareScreenCountDownLayout,
      @NonNull TextView shareScreenCountDownTextview) {
    this.rootView = rootView;
    this.shareScreenCountDownLayout = shareScreenCountDownLayout;
    this.shareScreenCountDownTextview = shareScreenCountDownTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubShareScreenCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubShareScreenCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root matching layout params but leaves it
    // detached. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.viewstub_share_screen_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubShareScreenCountDownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is used here, so this field needs no lookup or null check; a root that is
      // not a RelativeLayout throws ClassCastException at this cast.
      RelativeLayout shareScreenCountDownLayout = (RelativeLayout) rootView;

      // The text view is the only lookup that can fail, so id is always assigned before any break
      // and always names share_screen_count_down_textview.
      id = R.id.share_screen_count_down_textview;
      TextView shareScreenCountDownTextview = rootView.findViewById(id);
      if (shareScreenCountDownTextview == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the private root and once as the public
      // layout field.
      return new ViewstubShareScreenCountDownBinding((RelativeLayout) rootView,
          shareScreenCountDownLayout, shareScreenCountDownTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
