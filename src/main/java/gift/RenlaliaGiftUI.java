/*
 * Shows the gifts and weekly gift rank of the user whose id arrives in the "userId" extra. Each
 * onStart reloads the grid from GiftManager's cache and requests both the user's gifts and the
 * week rank through GiftApi. Replies come as messages 40150009 and 40150015, and they are acted on
 * only when arg1 is 0 and arg2 equals userId. Gift replies reload the grid. Rank replies fill
 * rankItems, which WeekRankAdapter shares by reference, and an empty rank list hides the rank
 * section.
 */
package gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.utils.CrashReportUtils;
import cn.velmeria.pengpeng.R;

import app.request.GiftApi;

import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import gift.adapter.GiftCommonAdapter;
import gift.adapter.WeekRankAdapter;
import gift.cache.GiftManager;
import gift.model.GiftCountEntry;
import gift.model.GiftItem2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gift main interface
 *
 */

public class RenlaliaGiftUI extends BaseActivity2 {

    private GiftCommonAdapter adapter;
    private WeekRankAdapter rankAdapter;
    private RecyclerView rankList;
    private LinearLayout rankLayout;

    /**
     * The same list instance is handed to WeekRankAdapter, so bindRankList changes it in place and
     * must not replace it.
     */
    private List<GiftItem2> rankItems = new ArrayList<>();

    private int userId;

    private int[] messageIds = new int[]{
            40150009,
            40150015
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_renlalia_gift);
        // Defaults to 0 when the extra is absent.
        userId = getIntent().getIntExtra("userId", 0);
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40150009:
                if (message.arg1 == 0 && message.arg2 == userId) {
                    loadGifts();
                }
                break;
            case 40150015:
                if (message.arg1 == 0 && message.arg2 == userId && message.obj != null) {
                    // rankLayout is assigned in onInitView. The null check covers a reply that
                    // arrives before it is set.
                    if (rankLayout != null) {
                        rankLayout.setVisibility(View.VISIBLE);
                        bindRankList(message.obj);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onInitData() {
        registerMessages(messageIds);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(R.string.gift);

        GridView gridView = (GridView) $(R.id.gift_grid_view);
        adapter = new GiftCommonAdapter(this);
        adapter.setShowCount(true);
        gridView.setAdapter(adapter);

        rankList = (RecyclerView) $(R.id.gift_rank_list);
        rankLayout = (LinearLayout) $(R.id.gift_rank_layout);
        rankAdapter = new WeekRankAdapter(this, rankItems);
        rankList.setLayoutManager(new LinearLayoutManager(this));
        rankList.setAdapter(rankAdapter);

    }

    public static void startActivity(Context context, int userId){
        Intent intent = new Intent(context, RenlaliaGiftUI.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so coming back to it reloads and
        // re-requests.
        loadGifts();
        GiftApi.queryUserGift(userId);
        GiftApi.queryUserGiftWeekRank(userId);
    }

    private void loadGifts() {
        List<GiftCountEntry> gifts = GiftManager.getMasterGiftList(userId, false);
        try {
            // Unlike the other gift screens, this one sorts ascending. An IllegalArgumentException
            // from the comparator is logged and reported, and the list is still shown.
            Collections.sort(gifts, GiftCountEntry.ASCENDING);
        } catch (IllegalArgumentException e) {
            LogUtil.logThrowable(e, "pengpeng", true);
            CrashReportUtils.postCatchedException(e);
        }
        adapter.getItems().clear();
        adapter.getItems().addAll(gifts);
        // Filtered gifts are appended after the sorted list.
        adapter.getItems().addAll(GiftManager.getFilteredGifts(userId, true, false));
        adapter.notifyDataSetChanged();
    }

    private void bindRankList(Object items) {
        rankItems.clear();
        // obj must be a List, and its elements are taken to be GiftItem2.
        rankItems.addAll((List<GiftItem2>) items);
        // An empty result hides the section that handleMessage just made visible.
        if (rankItems.size() > 0) {
            rankAdapter.notifyDataSetChanged();
        } else {
            rankLayout.setVisibility(View.GONE);
        }
    }

}
