/*
 * Holds typed references to the trade-details layout's views. inflate always inflates without
 * attaching, then hands the root to bind. bind looks up each required view by id and throws
 * NullPointerException naming the first id it cannot find. The empty view is wrapped in its own
 * EmptyViewStyle1Binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ActivityMyTradeDetailsBinding implements ViewBinding {
  /**
   * The inflated root, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final RecyclerView content;

  /**
   * A nested binding, not a View. Its root is the view found under R.id.empty_view.
   */
  @NonNull
  public final EmptyViewStyle1Binding emptyView;

  @NonNull
  public final ProgressBar waitingProgressbar;

  private ActivityMyTradeDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appbar, @NonNull RecyclerView content,
      @NonNull EmptyViewStyle1Binding emptyView, @NonNull ProgressBar waitingProgressbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.emptyView = emptyView;
    this.waitingProgressbar = waitingProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivityMyTradeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTradeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching is done by hand afterwards. attachToParent true with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_trade_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTradeDetailsBinding bind(@NonNull View rootView) {
    // Holds the id last tried, so the message after the block names the view that was missing.
    int id;
    // Any failed lookup breaks out of this block; the method returns only when all four views are
    // found.
    missingId: {
      id = R.id.appbar;
      LinearLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }
      EmptyViewStyle1Binding binding_emptyView = EmptyViewStyle1Binding.bind(emptyView);

      id = R.id.waiting_progressbar;
      ProgressBar waitingProgressbar = rootView.findViewById(id);
      if (waitingProgressbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityMyTradeDetailsBinding((ConstraintLayout) rootView, appbar, content,
          binding_emptyView, waitingProgressbar);
    }
    // Converts the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
