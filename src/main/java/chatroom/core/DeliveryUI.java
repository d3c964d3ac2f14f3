/*
 * Activity for the delivery feature. It inflates its layout, shows a header with an icon back
 * button and a title, and hands behaviour to a DeliveryPanel presenter created in
 * providePresenter2. It adds no message handlers of its own and returns the builder's entries
 * unchanged.
 */
package chatroom.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import chatroom.core.allroommsg.DeliveryPanel;

import cn.velmeria.pengpeng.R;

import common.ui.HeaderMode;
import common.ui.MessageCallback;
import common.ui.MvpActivity;
import common.ui.HandlerRegistryBuilder;

import java.util.List;

/**
 * 投递UI
 */
public class DeliveryUI extends MvpActivity<DeliveryPanel> {

    /**
     * Opens the screen with a plain intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DeliveryUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_delivery);
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        super.onHeaderLeftButtonClick(view);
        // The back icon closes the activity after the base handling runs.
        finish();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(getString(R.string.chat_room_delivery_title));
    }

    /**
     * Nothing is added to the builder, so only entries already registered on it are returned.
     */
    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        return builder.getEntries();
    }

    @Override
    protected DeliveryPanel providePresenter2() {
        return new DeliveryPanel(this);
    }
}
