/*
 * Wraps the trade_record_item layout: a RelativeLayout root holding two LinearLayouts and five
 * TextViews, each exposed as a public final field. inflate builds the tree from the layout
 * resource and passes the root to bind. bind looks up every child by id in a fixed order and
 * constructs the binding only once all seven are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class TradeRecordItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llRedEnvelop;

  @NonNull
  public final LinearLayout llTradeRecordReason;

  @NonNull
  public final TextView tradeRecordChange;

  @NonNull
  public final TextView tradeRecordDate;

  @NonNull
  public final TextView tradeRecordExpireTip;

  @NonNull
  public final TextView tradeRecordReason;

  @NonNull
  public final TextView tradeRedEnvelopName;

  /**
   * Private, so instances come only from bind, which checks that every argument is non-null first.
   */
  private TradeRecordItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llRedEnvelop, @NonNull LinearLayout llTradeRecordReason,
      @NonNull TextView tradeRecordChange, @NonNull TextView tradeRecordDate,
      @NonNull TextView tradeRecordExpireTip, @NonNull TextView tradeRecordReason,
      @NonNull TextView tradeRedEnvelopName) {
    this.rootView = rootView;
    this.llRedEnvelop = llRedEnvelop;
    this.llTradeRecordReason = llTradeRecordReason;
    this.tradeRecordChange = tradeRecordChange;
    this.tradeRecordDate = tradeRecordDate;
    this.tradeRecordExpireTip = tradeRecordExpireTip;
    this.tradeRecordReason = tradeRecordReason;
    this.tradeRedEnvelopName = tradeRedEnvelopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached and takes no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the item root rather than parent. Attachment is done
    // by hand below, so bind still searches the right view.
    View root = inflater.inflate(R.layout.trade_record_item, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeRecordItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when several views are missing only the first one,
      // in this order, is reported.
      id = R.id.ll_red_envelop;
      LinearLayout llRedEnvelop = rootView.findViewById(id);
      if (llRedEnvelop == null) {
        break missingId;
      }

      id = R.id.ll_trade_record_reason;
      LinearLayout llTradeRecordReason = rootView.findViewById(id);
      if (llTradeRecordReason == null) {
        break missingId;
      }

      id = R.id.trade_record_change;
      TextView tradeRecordChange = rootView.findViewById(id);
      if (tradeRecordChange == null) {
        break missingId;
      }

      id = R.id.trade_record_date;
      TextView tradeRecordDate = rootView.findViewById(id);
      if (tradeRecordDate == null) {
        break missingId;
      }

      id = R.id.trade_record_expire_tip;
      TextView tradeRecordExpireTip = rootView.findViewById(id);
      if (tradeRecordExpireTip == null) {
        break missingId;
      }

      id = R.id.trade_record_reason;
      TextView tradeRecordReason = rootView.findViewById(id);
      if (tradeRecordReason == null) {
        break missingId;
      }

      id = R.id.trade_red_envelop_name;
      TextView tradeRedEnvelopName = rootView.findViewById(id);
      if (tradeRedEnvelopName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast even though
      // every child was found.
      return new TradeRecordItemBinding((RelativeLayout) rootView, llRedEnvelop,
          llTradeRecordReason, tradeRecordChange, tradeRecordDate, tradeRecordExpireTip,
          tradeRecordReason, tradeRedEnvelopName);
    }
    // getResourceName expands the failed numeric id into its package:type/entry name for the
    // message. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
