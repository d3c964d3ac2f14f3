/*
 * Screen that shows magic items from the magic config table in a grid, lets the user pick one, and
 * pays for using it on the user whose id arrives in the launch intent, with either VIP count or
 * coins. The setup hooks depend on one another: onPreInitView reads userId, onInitView passes it
 * into the adapter and wires views and messages, and onInitData needs that adapter to preselect
 * the first item and fill price and balances. The selected item is shared state: grid clicks and
 * adapter callbacks write it, and the use button reads it when it sends the request. Registered
 * messages come back through handleMessage to redraw balances or close the screen.
 */
package chatroom.magic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.request.ChatRoomRequest;
import chatroom.core.manager.MembershipManager;
import chatroom.helper.MagicDiscountActivity;
import chatroom.magic.adapter.MagicAdapter;
import chatroom.magic.adapter.MagicItemListener;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import cn.velmeria.common.torvedor.config.configtable.ConfigTableManager;
import cn.velmeria.lmkit.device.NetworkHelper;

import common.data.model.MagicItem;
import common.data.table.MagicConfigTable;
import common.ui.BaseActivity;

import shop.helper.CoinHelper;

public class MagicUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MagicItemListener {

    /**
     * 道具box数据源
     */
    private MagicAdapter magicAdapter;

    /**
     * 道具box视图
     */
    private GridView magicGrid;

    /**
     * 魔法消耗金币/魔滴
     */
    private TextView costText;

    /**
     * 是否优惠标识
     */
    private ImageView discountIcon;

    /**
     * 金币总数
     */
    private TextView coinText;

    /**
     * 魔滴总数
     */
    private TextView countText;

    /**
     * 操作按钮
     */
    private TextView useButton;

    /**
     * 后退按钮
     */
    private ImageView backButton;

    /**
     * 当前选中的道具
     */
    private MagicItem selectedItem;

    /**
     * Id read from the "userID" extra, 0 when the extra is absent; it goes to the adapter and into
     * every useMagic request.
     */
    private int userId;

    @Override
    protected boolean handleMessage(Message msg) {
        // Only the four ids registered in onInitView arrive here: two both redraw the VIP/coin
        // view, one redraws the coin total, and one closes the screen.
        switch (msg.what) {
            case 40120251:
            case 40120252:
                refreshVipState();
                break;
            case 40090003:
                refreshCoins();
                break;
            case 40120016:
                finish();
                break;

        }
        return false;
    }

    /**
     * The caller's userID is the only extra, and it is read back under the same key in
     * onPreInitView.
     */
    public static void start(Context context, int userID) {
        Intent intent = new Intent(context, MagicUI.class);
        intent.putExtra("userID", userID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(2130903392);
    }

    @Override
    protected void onPreInitView() {
        // Must run before onInitView, which hands userId to the MagicAdapter constructor.
        userId = getIntent().getIntExtra("userID",0);
    }

    @Override
    protected void onInitView() {
        costText = (TextView) $(2131625492);
        discountIcon = (ImageView) $(2131625493);
        coinText = (TextView) $(2131624102);
        countText = (TextView) $(2131624101);
        backButton = (ImageView) $(2131625491);
        useButton = (TextView) $(2131625495);

        MagicConfigTable table = (MagicConfigTable) ConfigTableManager.getConfigTable(MagicConfigTable.class);
        // The adapter receives the config list, userId and three boolean flags; their meaning lies
        // in MagicAdapter.
        magicAdapter = new MagicAdapter(this, table.getMagicList(),userId,false, true, true);
        // Registering as MagicItemListener lets the adapter report selections through
        // onItemSelected, alongside the grid's own item clicks.
        magicAdapter.setListener(this);

        magicGrid = (GridView) findViewById(2131625494);
        magicGrid.setAdapter(magicAdapter);
        magicGrid.setOnItemClickListener(this);

        backButton.setOnClickListener(this);
        useButton.setOnClickListener(this);

        // These ids must match the cases in handleMessage; dropping one here would stop that
        // refresh or close.
        registerMessages(new int[]{40120016,
                40090003,
                40120252,
                40120251
        });
    }

    @Override
    protected void onInitData() {

        // Preselects position 0 so the use button has an item to send even without a tap, which
        // requires the table's list to hold at least one entry.
        selectedItem = (MagicItem) magicAdapter.getItem(0);
        magicAdapter.setSelectedItem(selectedItem);
        refreshCoins();
        refreshVipState();
        refreshPrice();
    }

    /**
     * 刷新魔法价格
     */
    private void refreshPrice() {

        // The price comes from server config with a fallback of 10; onClick reads the same key and
        // default, so the displayed price and the charged price agree.
        SpannableString spChat = new SpannableString(getContext().getString(2131165761, ServerConfig.getInteger(ServerConfig.MAGIC_COST_COINS, 10)));
        // Colours from index 4 up to two characters before the end, so the formatted text must be
        // at least six characters long; for example, a 12-character string colours characters 4
        // through 9.
        spChat.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(2131558591)), 4, spChat.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        costText.setText(spChat);

        // The default of true shows the icon when the config key is missing.
        discountIcon.setVisibility(ServerConfig.isOpen(ServerConfig.MAGIC_IS_DISCOUNT, true) ? View.VISIBLE : View.GONE); // 优惠横幅的可见性
    }

    /**
     * 刷新金币
     */
    private void refreshCoins() {
        // Reads the total from the master user each time it runs, so the coin message always shows
        // the latest figure.
        coinText.setText(getString(2131167464, MasterManager.getMaster().getTotalCoinCount()));
    }

    /**
     * 刷新VIP状态
     */
    private void refreshVipState() {
        // VIP users see their VIP count instead of the coin total; each branch shows one text and
        // hides the other.
        if(MembershipManager.isVip()) {
            coinText.setVisibility(View.GONE);
            countText.setVisibility(View.VISIBLE);
            countText.setText(getString(2131167469, MembershipManager.getVipCount()));
        } else {
            coinText.setVisibility(View.VISIBLE);
            countText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back and use buttons are registered with this listener.
        switch (v.getId()) {
            case 2131625491: // 后退
                finish();
                break;
            case 2131625495:// 使用
                // Without a network connection the click does nothing, and no feedback is shown
                // here.
                if (NetworkHelper.isConnected(MagicUI.this)) {
                    int price = ServerConfig.getInteger(ServerConfig.MAGIC_COST_COINS, 10);
                    if (MembershipManager.isVip()) { // VIP用户时
                        // With the default price of 10 and a VIP count that is not enough, the
                        // discount screen opens and no request is sent.
                        if (!MembershipManager.isVipCountEnough(price)) { // VIP次数不够使用
                            MagicDiscountActivity.show();
                        } else {
                            ChatRoomRequest.useMagic(userId, selectedItem.getId()); // 使用
                        }
                    } else {//非VIP用户时
                        // The use request is sent only when this check returns false.
                        if (!CoinHelper.checkCoinNotEnough(getContext(), price)) {
                            ChatRoomRequest.useMagic(userId, selectedItem.getId()); // 使用
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both selection paths set selectedItem and the adapter's marker, then
        // notifyDataSetChanged redraws the grid so the highlight moves.
        selectedItem = (MagicItem) magicAdapter.getItem(position);
        magicAdapter.setSelectedItem(selectedItem);
        magicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(MagicItem item) {
        // Same steps as onItemClick, for selections reported by the adapter through
        // MagicItemListener.
        selectedItem = item;
        magicAdapter.setSelectedItem(selectedItem);
        magicAdapter.notifyDataSetChanged();
    }

}
