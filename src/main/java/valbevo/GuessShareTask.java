/*
 * Shares a single image, given as a URL, through the share menu framework. The top menu offers the
 * moment item and the bottom menu lists the friend and zone targets added by the builder. share()
 * fills the message with the URL as image path and extend data, or reports an error when there is
 * no URL. Selecting any item reports its order, and canShare accepts every item.
 */
package valbevo;

import android.text.TextUtils;

import app.webapi.CommonWebApi;

import common.ui.BaseActivity2;

import java.util.List;

import share.item.ShareItem;
import share.item.ShareMessage;
import share.menu.ShareHelper;
import share.menu.ShareMenuBuilder;

public class GuessShareTask extends ShareHelper {
    private String url;
    public GuessShareTask(BaseActivity2 activity, String url) {
        super(activity);
        this.url=url;
    }

    @Override
    protected List<ShareItem> buildTopMenu(ShareMenuBuilder builder) {
        builder.addMomentItem();
        return builder.build();
    }

    @Override
    protected List<ShareItem> buildBottomMenu(ShareMenuBuilder builder) {
        builder.addTorvedorFriendAltItem();
        builder.addWechatFriendItem();
        builder.addWechatZoneItem();
        builder.addQqFriendItem();
        builder.addQqZoneItem();
        builder.addSinaWeiboItem();
        return builder.build();
    }

    @Override
    public void share() {
        // TextUtils.isEmpty covers both null and "", so either one ends in onError without
        // touching the message.
        if(TextUtils.isEmpty(url)){
            onError();
            return;
        }
        getMessage().setTitle("");
        getMessage().setImagePath(url);
        getMessage().setMessageType(2);
        getMessage().setExtendData(url);
    }

    @Override
    protected void onItemSelected(ShareItem item) {
        // Each selection is reported with the item's order and the fixed second argument 2.
        CommonWebApi.reportDailySignShare(item.getOrder(), 2);
    }

    @Override
    protected boolean canShare(ShareItem item, ShareMessage message) {
        return true;
    }
}
