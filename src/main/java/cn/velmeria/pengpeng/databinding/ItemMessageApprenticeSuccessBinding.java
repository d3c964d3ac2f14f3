/*
 * Binds a layout with a LinearLayout root to four child views: a RelativeLayout, a LinearLayout
 * container, an ImageView and a TextView. inflate inflates
 * R.layout.item_message_apprentice_success and calls bind. bind fills the fields in a fixed order
 * and fails on the first id it cannot resolve.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMessageApprenticeSuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot; its declared type comes from the cast in bind, so the layout's root
   * element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bgView;

  @NonNull
  public final LinearLayout itemApprenticeContentContainer;

  @NonNull
  public final ImageView itemApprenticeHelp;

  @NonNull
  public final TextView itemApprenticeTitle;

  private ItemMessageApprenticeSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bgView, @NonNull LinearLayout itemApprenticeContentContainer,
      @NonNull ImageView itemApprenticeHelp, @NonNull TextView itemApprenticeTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.itemApprenticeContentContainer = itemApprenticeContentContainer;
    this.itemApprenticeHelp = itemApprenticeHelp;
    this.itemApprenticeTitle = itemApprenticeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageApprenticeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false, so no layout
    // params from a container are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApprenticeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached whatever the flag says, and the addView below attaches it
    // only when asked; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_apprentice_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApprenticeSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    missingId: {
      // Each lookup is checked right away, so a later lookup is never attempted once an earlier
      // one has failed.
      id = R.id.bgView;
      RelativeLayout bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.item_apprentice_content_container;
      LinearLayout itemApprenticeContentContainer = rootView.findViewById(id);
      if (itemApprenticeContentContainer == null) {
        break missingId;
      }

      id = R.id.item_apprentice_help;
      ImageView itemApprenticeHelp = rootView.findViewById(id);
      if (itemApprenticeHelp == null) {
        break missingId;
      }

      // Example: if the title TextView is missing, the three earlier lookups succeed and id is
      // left at R.id.item_apprentice_title, so the message names the title.
      id = R.id.item_apprentice_title;
      TextView itemApprenticeTitle = rootView.findViewById(id);
      if (itemApprenticeTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a layout with the wrong root type passes all four child
      // checks and then fails here with ClassCastException.
      return new ItemMessageApprenticeSuccessBinding((LinearLayout) rootView, bgView,
          itemApprenticeContentContainer, itemApprenticeHelp, itemApprenticeTitle);
    }
    // The failure is reported as a NullPointerException carrying the resource name, not as a null
    // value that surfaces later when a field is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
