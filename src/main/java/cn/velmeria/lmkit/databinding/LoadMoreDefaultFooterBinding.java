/*
 * Binds load_more_default_footer: a RelativeLayout root with one TextView. Either inflate overload
 * ends in bind, which finds the text view by id and throws a NullPointerException naming the id
 * when it is absent.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.R;

import androidx.viewbinding.ViewBinding;

public final class LoadMoreDefaultFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadMoreDefaultFooterTextView;

  private LoadMoreDefaultFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView loadMoreDefaultFooterTextView) {
    this.rootView = rootView;
    this.loadMoreDefaultFooterTextView = loadMoreDefaultFooterTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreDefaultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreDefaultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attachToRoot false produces parent-based layout params
    // without attaching the view. addView below attaches it and throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.load_more_default_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreDefaultFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.load_more_default_footer_text_view;
      TextView loadMoreDefaultFooterTextView = rootView.findViewById(id);
      if (loadMoreDefaultFooterTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout; it
      // runs only after the text view is found.
      return new LoadMoreDefaultFooterBinding((RelativeLayout) rootView,
          loadMoreDefaultFooterTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
