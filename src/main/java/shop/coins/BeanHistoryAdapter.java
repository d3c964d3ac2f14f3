/*
 * Binds a list of score records to rows of the bean history layout. Each row shows a reason looked
 * up by the record's level, the record's label as its date, and a signed, colored amount. getView
 * reuses recycled rows through a tag-held view holder and then picks the row background from its
 * position and the adapter's count.
 */
package shop.coins;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.TradeReasonConfig;
import common.ui.BaseListAdapter;

import java.util.List;

import shop.model.ScoreRecord;

public class BeanHistoryAdapter extends BaseListAdapter<ScoreRecord> {
    /**
     * Caches the three text views of one inflated row so that recycled rows skip repeated
     * findViewById calls.
     */
    private static class BeanHistoryHolder {
        TextView reasonView;
        TextView dateView;
        TextView countView;
    }

    public BeanHistoryAdapter(Context context, List<ScoreRecord> datas) {
        super(context, datas);
    }

    /**
     * A lone row gets the single-option background. With more than one row, the first, last and
     * middle positions all get the bottom-option background. Nothing is set when the count is
     * zero.
     */
    private void setBackground(View view, int position) {
        if (getCount() == 1 && position == 0) {
            view.setBackgroundResource(R.drawable.common_option_single_bg_normal);
        } else if (getCount() > 1) {
            if (position == 0) {
                view.setBackgroundResource(R.drawable.common_icon_option_bottom_bg_normal);
            } else if (position == getCount() - 1) {
                view.setBackgroundResource(R.drawable.common_icon_option_bottom_bg_normal);
            } else {
                view.setBackgroundResource(R.drawable.common_icon_option_bottom_bg_normal);
            }
        }

    }

    @Override
    public View getView(ScoreRecord item, int position, View convertView, ViewGroup parent) {
        if (item == null) {
            return null;
        }

        View view = convertView;
        BeanHistoryHolder holder;

        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.item_bean_history, null);
            holder = new BeanHistoryHolder();
            holder.reasonView = view.findViewById(R.id.bean_reason);
            holder.dateView = view.findViewById(R.id.bean_date);
            holder.countView = view.findViewById(R.id.bean_count);
            view.setTag(holder);
        } else {
            holder = (BeanHistoryHolder) view.getTag();
        }

        holder.dateView.setText(item.getLabel());
        String trade_reason = "";
        // The reason stays empty when the trade reason table is not available.
        TradeReasonConfig config = ConfigTableManager.INSTANCE.getTable(TradeReasonConfig.class);
        if (config != null) {
            trade_reason = config.getReason(item.getLevel());
        }

        holder.reasonView.setText(trade_reason);

        // Negative scores show in red with the minus symbol, and zero or positive scores in green
        // with the plus symbol, each followed by the absolute value cast to int; a score of -25
        // renders as the minus symbol then 25.
        if (item.getScore() < 0) {
            holder.countView.setTextColor(getContext().getResources().getColor(R.color.trade_text_red));
            holder.countView.setText(getContext().getString(R.string.shop_symbol_minus) + (int) Math.abs(item.getScore()));
        } else {
            holder.countView.setTextColor(getContext().getResources().getColor(R.color.trade_text_green));
            holder.countView.setText(getContext().getString(R.string.shop_symbol_add) + (int) Math.abs(item.getScore()));
        }

        setBackground(view, position);

        return view;
    }
}
