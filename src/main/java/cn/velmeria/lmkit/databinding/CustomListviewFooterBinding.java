/*
 * Binds custom_listview_footer, a LinearLayout footer holding a progress bar, a status text, a
 * tips RelativeLayout and a padding view. bind checks four child ids in order and then exposes the
 * root twice: as rootView through getRoot, and as the public root field.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.R;

import androidx.viewbinding.ViewBinding;

public final class CustomListviewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar footerViewProgressbar;

  @NonNull
  public final TextView footerViewText;

  @NonNull
  public final RelativeLayout layoutFooterViewTips;

  /**
   * Typed as plain View, so any view class under the padding id satisfies the lookup.
   */
  @NonNull
  public final View padding;

  /**
   * Same object as rootView, reachable as a field as well as through getRoot.
   */
  @NonNull
  public final LinearLayout root;

  private CustomListviewFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar footerViewProgressbar, @NonNull TextView footerViewText,
      @NonNull RelativeLayout layoutFooterViewTips, @NonNull View padding,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.footerViewProgressbar = footerViewProgressbar;
    this.footerViewText = footerViewText;
    this.layoutFooterViewTips = layoutFooterViewTips;
    this.padding = padding;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This root is a local holding the inflated tree, not the field of the same name. Attaching
    // happens only in addView below, which throws NullPointerException when attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.custom_listview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.footer_view_progressbar;
      ProgressBar footerViewProgressbar = rootView.findViewById(id);
      if (footerViewProgressbar == null) {
        break missingId;
      }

      id = R.id.footer_view_text;
      TextView footerViewText = rootView.findViewById(id);
      if (footerViewText == null) {
        break missingId;
      }

      id = R.id.layout_footer_view_tips;
      RelativeLayout layoutFooterViewTips = rootView.findViewById(id);
      if (layoutFooterViewTips == null) {
        break missingId;
      }

      id = R.id.padding;
      View padding = rootView.findViewById(id);
      if (padding == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it runs only
      // after all four child lookups succeed.
      LinearLayout root = (LinearLayout) rootView;

      return new CustomListviewFooterBinding((LinearLayout) rootView, footerViewProgressbar,
          footerViewText, layoutFooterViewTips, padding, root);
    }
    // The message names the first id, in lookup order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
