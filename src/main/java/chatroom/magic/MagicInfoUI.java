/*
 * Screen that lists magic items in two grids for a target user and spends coins to use one on tap.
 * startActivity passes the user id as the "userID" extra, which onPreInitView reads. onInitView
 * binds the views and makes the root, content and close views end the activity. onInitData creates
 * both adapters and requests the room background list. When message 40120262 arrives, refreshItems
 * fills the general grid from getBackgroundList and the specific grid from getCustomBackgrounds. A
 * tap checks the network and coin balance, sends useMagic for the tapped item and closes.
 */
package chatroom.magic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomBackgroundManager;
import chatroom.magic.adapter.MagicAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import app.request.ChatRoomRequest;

import common.ui.BaseActivity2;
import common.widget.WrapHeightGridView;

import shop.coin.CoinManager;

public class MagicInfoUI extends BaseActivity2 {
    /**
     * Ids registered in onCreate and dispatched in handleMessage; an id added here also needs a
     * case there to have any effect.
     */
    private int[] messageIds = {40120262, 40120016, 40120265};
    private WrapHeightGridView gridView;
    private MagicAdapter generalAdapter;
    private WrapHeightGridView specificGridView;
    private MagicAdapter specificAdapter;
    private TextView coinView;

    /**
     * Target user handed to both adapters and to useMagic; it is 0 when the intent has no "userID"
     * extra.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_magic);
        registerMessages(messageIds);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120262:
                refreshItems();
                break;
            case 40120016:
                finish();
                break;
            case 40120265:
                // Requests the background list again using the current room background id as it
                // stands.
                RoomBackgroundManager.requestBackgroundList(ChatRoomManager2.getRoomBgId());
                break;
        }
        // Returns false for every id, handled or not.
        return false;
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        // The key must match the one written by startActivity.
        userId = getIntent().getIntExtra("userID", 0);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        coinView = findViewById(R.id.magic_my_coin);
        gridView = findViewById(R.id.magic_gridview);
        specificGridView = findViewById(R.id.magic_specific_gridview);
        // The root, content and close views all just finish the activity.
        findViewById(R.id.magic_root_layout).setOnClickListener((View v) ->
                onRootClick(v)
        );
        findViewById(R.id.content_layout).setOnClickListener((View v) -> onContentClick(v));
        findViewById(R.id.magic_info_ui_close).setOnClickListener((View v) -> onCloseClick(v));
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The balance is formatted once here and nothing in this class updates it afterwards.
        coinView.setText(String.format(getString(R.string.shop_my_coin),
                MasterManager.getMaster().getTotalCoinCount()));

        generalAdapter = new MagicAdapter(this, userId);
        gridView.setAdapter(generalAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onGeneralItemClick(parent, view, position, id));
        specificAdapter = new MagicAdapter(this, userId);
        specificGridView.setAdapter(specificAdapter);
        specificGridView.setOnItemClickListener((parent, view, position, id) -> onSpecificItemClick(parent, view, position, id));

        // A room background id of -1 is sent as 0. The grids stay empty until message 40120262
        // triggers refreshItems.
        RoomBackgroundManager.requestBackgroundList(ChatRoomManager2.getRoomBgId() != -1 ? ChatRoomManager2.getRoomBgId() : 0);
    }

    private void onGeneralItemClick(AdapterView parent, View view, int position, long id) {
        purchaseItem(position, generalAdapter);
    }

    private void onSpecificItemClick(AdapterView parent, View view, int position, long id) {
        purchaseItem(position, specificAdapter);
    }

    private void onRootClick(View v) {
        finish();
    }

    private void onContentClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    public static void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, MagicInfoUI.class);
        intent.putExtra("userID", userId);
        context.startActivity(intent);
    }

    private void purchaseItem(int position, MagicAdapter adapter) {
        // With no connection the tap is ignored and nothing is shown.
        if (NetworkHelper.isConnected(MagicInfoUI.this)) {
            int magicCost = adapter.getItem(position).getMagicCost();
            // When this returns true the purchase stops here and the activity stays open.
            if (CoinManager.showDialogIfNotEnough(getContext(), magicCost)) {
                return;
            }
            // Sends the request for the tapped item's magic id and the target user, then closes
            // without waiting for a reply.
            ChatRoomRequest.useMagic(userId, adapter.getItem(position).getMagicId());
            finish();
        }
    }

    private void refreshItems() {
        // Each adapter gets its new list and is notified right after, so each grid redraws from
        // the current manager lists.
        generalAdapter.setItems(RoomBackgroundManager.getBackgroundList());
        generalAdapter.notifyDataSetChanged();
        specificAdapter.setItems(RoomBackgroundManager.getCustomBackgrounds());
        specificAdapter.notifyDataSetChanged();
    }
}
