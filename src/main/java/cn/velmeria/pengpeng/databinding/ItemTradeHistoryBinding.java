/*
 * Binds the item_trade_history row: a RelativeLayout root holding an icon and three text views for
 * change, date and reason, exposed as public final fields. inflate inflates the layout and passes
 * its root to bind. bind resolves the four IDs in order and throws on the first missing one, so a
 * constructed instance never holds a null view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTradeHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tradeHistoryChange;

  @NonNull
  public final TextView tradeHistoryDate;

  @NonNull
  public final ImageView tradeHistoryIcon;

  @NonNull
  public final TextView tradeHistoryReason;

  private ItemTradeHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tradeHistoryChange, @NonNull TextView tradeHistoryDate,
      @NonNull ImageView tradeHistoryIcon, @NonNull TextView tradeHistoryReason) {
    this.rootView = rootView;
    this.tradeHistoryChange = tradeHistoryChange;
    this.tradeHistoryDate = tradeHistoryDate;
    this.tradeHistoryIcon = tradeHistoryIcon;
    this.tradeHistoryReason = tradeHistoryReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTradeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTradeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent is passed for layout params only, and attaching is a
    // separate addView that needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_trade_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after any attach, so a failing lookup leaves the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemTradeHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each findViewById so that on break it names the absent view; for
    // example, trade_history_date is reported when the change text exists but the date text does
    // not.
    missingId: {
      id = R.id.trade_history_change;
      TextView tradeHistoryChange = rootView.findViewById(id);
      if (tradeHistoryChange == null) {
        break missingId;
      }

      id = R.id.trade_history_date;
      TextView tradeHistoryDate = rootView.findViewById(id);
      if (tradeHistoryDate == null) {
        break missingId;
      }

      id = R.id.trade_history_icon;
      // Typed as ImageView; a view of a different class under trade_history_icon fails the
      // implicit cast here with ClassCastException.
      ImageView tradeHistoryIcon = rootView.findViewById(id);
      if (tradeHistoryIcon == null) {
        break missingId;
      }

      id = R.id.trade_history_reason;
      TextView tradeHistoryReason = rootView.findViewById(id);
      if (tradeHistoryReason == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new ItemTradeHistoryBinding((RelativeLayout) rootView, tradeHistoryChange,
          tradeHistoryDate, tradeHistoryIcon, tradeHistoryReason);
    }
    // The message uses the resource name of the first ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
