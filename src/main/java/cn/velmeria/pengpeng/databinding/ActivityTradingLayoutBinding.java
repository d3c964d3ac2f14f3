/*
 * Holds typed references to the trading screen's views: app bar, list, coin texts, preview card,
 * sell text, refresh layout and progress bar. inflate inflates the layout without attaching,
 * optionally adds it to the parent, and delegates to bind. bind looks up each required view in a
 * fixed order and throws NullPointerException naming the first id it cannot find. The empty view
 * is found like the others and then wrapped in its own EmptyViewStyle1Binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import widget.VPSwipeRefreshLayout;

public final class ActivityTradingLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final AppCompatTextView currentCoin;

  @NonNull
  public final AppCompatTextView currentCoinPay;

  /**
   * A nested binding built from the view under R.id.empty_view, not the view itself.
   */
  @NonNull
  public final EmptyViewStyle1Binding emptyView;

  @NonNull
  public final CardView preview;

  @NonNull
  public final AppCompatTextView sell;

  /**
   * The app's own refresh layout type. The lookup in bind is typed to it, so a different widget
   * under that id fails with ClassCastException.
   */
  @NonNull
  public final VPSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ProgressBar waitingProgressbar;

  private ActivityTradingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appbar, @NonNull RecyclerView content,
      @NonNull AppCompatTextView currentCoin, @NonNull AppCompatTextView currentCoinPay,
      @NonNull EmptyViewStyle1Binding emptyView, @NonNull CardView preview,
      @NonNull AppCompatTextView sell, @NonNull VPSwipeRefreshLayout swipeRefreshLayout,
      @NonNull ProgressBar waitingProgressbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.currentCoin = currentCoin;
    this.currentCoinPay = currentCoinPay;
    this.emptyView = emptyView;
    this.preview = preview;
    this.sell = sell;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.waitingProgressbar = waitingProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTradingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTradingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false; the root is added by hand below when requested.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_trading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTradingLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failure it still holds the id that was missing.
    int id;
    // Any missing view jumps past the return to the error code below. Only a complete set of nine
    // reaches the constructor.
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

      id = R.id.current_coin;
      AppCompatTextView currentCoin = rootView.findViewById(id);
      if (currentCoin == null) {
        break missingId;
      }

      id = R.id.current_coin_pay;
      AppCompatTextView currentCoinPay = rootView.findViewById(id);
      if (currentCoinPay == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }
      // Built only once the empty view exists; if a later lookup fails, this nested binding is
      // discarded.
      EmptyViewStyle1Binding binding_emptyView = EmptyViewStyle1Binding.bind(emptyView);

      id = R.id.preview;
      CardView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.sell;
      AppCompatTextView sell = rootView.findViewById(id);
      if (sell == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      VPSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.waiting_progressbar;
      ProgressBar waitingProgressbar = rootView.findViewById(id);
      if (waitingProgressbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTradingLayoutBinding((ConstraintLayout) rootView, appbar, content,
          currentCoin, currentCoinPay, binding_emptyView, preview, sell, swipeRefreshLayout,
          waitingProgressbar);
    }
    // The numeric id becomes its resource name, for example in package:id/name form, so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
