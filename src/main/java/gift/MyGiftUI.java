/*
 * Shows the current (master) user's gifts in a grid and links to the ranking, notification and
 * generator screens. loadGifts rebuilds the grid from GiftManager: the master's gift list sorted
 * descending, followed by filtered gifts. It runs in onInitData and on messages 40150009 (success
 * for the master only), 40150002 and 40150005. A red dot by notifications shows when UserSettings
 * holds unread gift messages, and it is refreshed on resume and on message 40000024.
 */
package gift;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.CrashReportUtils;
import cn.velmeria.pengpeng.R;

import app.request.GiftApi;

import common.config.RedDotSettings;
import common.config.UserSettings;
import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.NotificationHelper;
import common.util.RedDotManager;

import gift.adapter.GiftCommonAdapter;
import gift.cache.GiftManager;
import gift.model.GiftCountEntry;

import java.util.Collections;
import java.util.List;

/**
 * Gift Main Interface
 *
 */

public class MyGiftUI extends BaseActivity2 implements View.OnClickListener{

    private static final int[] MESSAGE_IDS = {
            40150009,
            40150002,
            40150005,
            40000024
    };

    private GiftCommonAdapter adapter;
    private View redDotView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_gift);
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40150009:
                // arg1 of 0 marks success and arg2 is the user the result belongs to, so results
                // for other users are ignored.
                if (message.arg1 == 0 && message.arg2 == MasterManager.getMasterId()) {
                    loadGifts();
                }
                break;
            case 40150002:
                loadGifts();
                break;
            case 40150005:
                loadGifts();
                break;
            case 40000024:
                updateRedDot();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onInitData() {
        registerMessages(MESSAGE_IDS);
        loadGifts();
        // The grid is first filled from the cache. This request's result arrives later as message
        // 40150009, which reloads it.
        GiftApi.queryUserGift(MasterManager.getMasterId());
        // The gift notification is cancelled because the user is now looking at their gifts.
        NotificationHelper.cancelGiftNotification();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(R.string.gift);
        redDotView = findViewById(R.id.gift_notify_red_dot);

        GridView gridView = (GridView) $(R.id.gift_grid_view);
        adapter = new GiftCommonAdapter(this);
        adapter.setShowCount(true);
        gridView.setAdapter(adapter);

        findViewById(R.id.gift_rank_layout).setOnClickListener(this);
        findViewById(R.id.gift_notify_layout).setOnClickListener(this);
        findViewById(R.id.gift_generate_layout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRedDot();
    }

    private void updateRedDot(){
        // The dot is visible when the stored count is above 0. For example, 3 shows it and 0 hides
        // it.
        redDotView.setVisibility(UserSettings.getGiftMessageTotalNum() > 0 ? View.VISIBLE : View.GONE);
    }

    private void loadGifts() {
        List<GiftCountEntry> gifts = GiftManager.getMasterGiftList(MasterManager.getMasterId(), false);
        try {
            // An IllegalArgumentException from the comparator is logged and reported, and the list
            // is still shown.
            Collections.sort(gifts, GiftCountEntry.DESCENDING);
        } catch (IllegalArgumentException e) {
            LogUtil.logThrowable(e, "pengpeng", true);
            CrashReportUtils.postCatchedException(e);
        }
        adapter.getItems().clear();
        adapter.getItems().addAll(gifts);
        // Filtered gifts are appended after the sorted list and are not sorted here.
        adapter.getItems().addAll(GiftManager.getFilteredGifts(MasterManager.getMasterId(), true, false));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gift_rank_layout:
                GiftRankListUI.startActivity(this);
                break;
            case R.id.gift_notify_layout:
                // Marking read runs before the notifications screen opens, so the count has
                // already been reset when this screen resumes.
                markNotifyRead();
                GiftNotifyUI.startActivity(this);
                break;
            case R.id.gift_generate_layout:
                GiftGeneratorUI.startActivity(this);
                break;
        }
    }

    private void markNotifyRead(){
        // The master's current gift total is stored along with an unread count of 0, and then the
        // settings red dot state is recomputed.
        int total = GiftManager.getMasterGiftTotal(MasterManager.getMasterId());
        UserSettings.setGiftMessageTotalNum(0);
        UserSettings.setGiftTotalNum(total);
        RedDotManager.refreshSettingDotState();
    }
}
