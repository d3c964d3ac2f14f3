/*
 * Binds score records to trade history rows that show a reason, the label as a date, a signed
 * colored amount and, for gains, an expiry notice. Before any row is bound, the constructor reads
 * the expiry month count and the list of never-expiring reason ids from server config. getView
 * checks each gain's level against that list; when the level is absent, it derives an expiry date
 * from the label through calcExpireDate. Level 308 records show a red envelope sender name instead
 * of the reason, looked up from the record's rank with the row holder acting as the user card
 * callback.
 */
package shop.coins;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.TradeReasonConfig;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.server.config.keys.ConfigKey;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import java.util.Date;
import java.util.List;

import shop.model.ScoreRecord;

public class TradeRecordAdapter extends BaseListAdapter<ScoreRecord> {
    /**
     * Default reason ids treated as never expiring, kept only while the buy coins list config is
     * empty.
     */
    private int[] indefiniteIds = new int[]{1, 2, 3, 4, 17, 18, 21, 31, 32, 35, 36};
    /**
     * The constructor always replaces the initial 6 with the configured value, which defaults to
     * 3.
     */
    private int expireMonths = 6;

    /**
     * Besides caching row views, the holder stores the user id of its red envelope sender and
     * reports it through getUserID as a user card callback.
     */
    private static class TradeRecordHolder implements UserCardCallback {
        TextView reasonView;
        TextView dateView;
        TextView changeView;
        TextView expireTipView;
        LinearLayout redEnvelopLayout;
        TextView redEnvelopName;

        private int userId;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard card) {
            String userName = "";
            // An empty user name on the card leaves the label blank; the text is ellipsized at a
            // width of 112.
            if (!TextUtils.isEmpty(card.getUserName())) {
                userName = card.getUserName();
            }
            ViewHelper.setEllipsize(redEnvelopName, userName, 112f);
        }
    }

    public TradeRecordAdapter(Context context, List<ScoreRecord> datas) {
        super(context, datas);

        expireMonths = ConfigKey.getInt(ConfigKey.COINS_EXPIRE_MONTH, 3);

        loadBuyCoinsList();
    }

    // Coins bought before the cutoff share a fixed expiry date; later ones expire
    // on the first day of the month after the configured number of months.
    private String calcExpireDate(String buyDate) {
        String month1Day = "2015-04-01 00:00:00";

        Long upExpireDate = Long.parseLong(String.valueOf(DateUtil.parseDate(month1Day, "yyyy-MM-dd HH:mm:ss").getTime()));
        Long buyDateL = Long.parseLong(String.valueOf(DateUtil.parseDate(buyDate, "yyyy-MM-dd HH:mm:ss").getTime()));
        Date date = DateUtil.parseDate(buyDate, "yyyy-MM-dd HH:mm:ss");

        // Date months are zero-based, so adding expireMonths plus one lands on the month after the
        // expiry window. For example, an October purchase (index 9) with 3 months gives 13, which
        // rolls into the next year at index 1, and the date becomes the first of February.
        int year = date.getYear();
        int month = date.getMonth();
        String expireDate = "";
        if (buyDateL < upExpireDate) {
            expireDate = "2015-11-01";
        } else {
            if (month + expireMonths + 1 > 12) {
                date.setYear(year + 1);
                date.setMonth(month + expireMonths + 1 - 12);
            } else {
                date.setMonth(month + expireMonths + 1);
            }
            date.setDate(1);

            expireDate = String.valueOf(DateUtil.parseString(date, "yyyy-MM-dd"));
        }

        return expireDate;
    }

    // Reason ids whose coins never expire; the config value overrides the defaults.
    private void loadBuyCoinsList() {
        // The config value is a comma-separated list of integers; any entry that is not a plain
        // integer, such as one with spaces, makes parseInt throw from the constructor.
        if (!ConfigKey.getString(ConfigKey.BUY_COINS_LIST, "").equals("")) {
            String buyCoinsList = ConfigKey.getString(ConfigKey.BUY_COINS_LIST, "");
            String[] temp = buyCoinsList.split(",");

            indefiniteIds = new int[temp.length];

            for (int i = 0; i < temp.length; i++) {
                indefiniteIds[i] = Integer.parseInt(temp[i]);
            }
        }
    }

    /**
     * Scans the id array linearly and returns true on the first match.
     */
    private boolean isIndefiniteDuration(int id) {
        for (int i = 0; i < indefiniteIds.length; i++) {
            if (indefiniteIds[i] == id)
                return true;
        }
        return false;
    }

    @Override
    public View getView(ScoreRecord item, int position, View convertView, ViewGroup parent) {
        if (item == null) {
            return null;
        }

        View view = convertView;
        TradeRecordHolder holder;

        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.trade_record_item, null);
            holder = new TradeRecordHolder();
            holder.reasonView = view.findViewById(R.id.trade_record_reason);
            holder.dateView = view.findViewById(R.id.trade_record_date);
            holder.changeView = view.findViewById(R.id.trade_record_change);
            holder.expireTipView = view.findViewById(R.id.trade_record_expire_tip);
            holder.redEnvelopLayout = view.findViewById(R.id.ll_red_envelop);
            holder.redEnvelopName = view.findViewById(R.id.trade_red_envelop_name);
            view.setTag(holder);
        } else {
            holder = (TradeRecordHolder) view.getTag();
        }
        String trade_reason = "";

        TradeReasonConfig config = ConfigTableManager.INSTANCE.getTable(TradeReasonConfig.class);
        if (config != null) {

            trade_reason = config.getReason(item.getLevel());
        }

        // Both visibilities are reset on every bind because rows are recycled, and an earlier
        // level 308 record may have swapped them.
        holder.reasonView.setVisibility(View.VISIBLE);
        holder.redEnvelopLayout.setVisibility(View.GONE);
        if (item.getLevel() == 308) {
            holder.reasonView.setVisibility(View.GONE);
            holder.redEnvelopLayout.setVisibility(View.VISIBLE);
            // Shows any cached name for the rank at once, then queries the user's info with this
            // holder as the callback; its onGetUserCard sets the name from the received card.
            ViewHelper.setEllipsize(holder.redEnvelopName, UserCardManager.getUserName(item.getRank()), 112f);

            holder.setUserId(item.getRank());
            FriendUiHelper.queryUserInfo(item.getRank(), new UserInfoDispatcher(holder));
        } else {
            holder.reasonView.setText(trade_reason);
        }
        holder.dateView.setText(item.getLabel());

        // Spending rows hide the expiry tip; zero and positive scores take the gain branch, which
        // always shows it.
        if (item.getScore() < 0) {
            holder.changeView.setTextColor(getContext().getResources().getColor(R.color.trade_text_red));
            holder.changeView.setText(getContext().getString(R.string.shop_symbol_minus) + (int) Math.abs(item.getScore()));
            holder.expireTipView.setVisibility(View.GONE);
        } else {
            holder.expireTipView.setVisibility(View.VISIBLE);
            if (isIndefiniteDuration(item.getLevel())) {
                holder.expireTipView.setTextColor(getContext().getResources().getColor(R.color.content));
                holder.expireTipView.setText(R.string.shop_wallet_indefinite_duration);
            } else {
                holder.expireTipView.setTextColor(getContext().getResources().getColor(R.color.trade_text_red));
                // The label doubles as the purchase time and must parse with the yyyy-MM-dd
                // HH:mm:ss pattern that calcExpireDate uses.
                String expireDate = calcExpireDate(item.getLabel());
                String expire_str = String.format(getString(R.string.shop_wallet_expire_str), expireDate);
                holder.expireTipView.setText(expire_str);
            }
            holder.changeView.setTextColor(getContext().getResources().getColor(R.color.trade_text_green));
            holder.changeView.setText(getContext().getString(R.string.shop_symbol_add) + (int) Math.abs(item.getScore()));
        }

        return view;
    }
}
