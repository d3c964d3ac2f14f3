/*
 * Shows the signed-in user's praise totals over a tabbed pager, with a link to the ranking screen.
 * onInitView finds views and binds the app bar and rank listeners. onInitData then fills the pager
 * from a string array, shows the total passed to start, asks for the praise list only when
 * PraiseCache is empty, and requests rank data. The rank arrives through onResult on a background
 * callback and is posted to the UI thread. The header title stays hidden while the app bar is
 * fully expanded.
 */
package profile.functionui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import com.google.android.material.appbar.AppBarLayout;

import common.adapter.BannerAdapter;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import app.request.UserCardApi;
import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.UserApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import profile.accompany.PraiseCache;
import profile.model.GiftRankList;

public class ProfilePraiseUI extends BaseActivity2 implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, ResultCallback<GiftRankList> {
    private static final String KEY_TOTAL_PRAISE_CNT = "extra_total_praise_cnt";

    private YwTabLayout tabLayout;
    private AppBarLayout appBar;
    private ViewPager viewPager;
    private TextView totalPraiseText;//总共点赞
    private TextView todayPraiseText;//今日点赞
    private TextView todayRankText;//排名
    private LinearLayout rankLayout;//点击跳转排行榜

    /**
     * Taken as text from the intent, so the value is shown as passed, with no number parsing.
     */
    private String totalPraiseCount;

    private List<String> praiseNames;

    public static void start(Context context, String totalPraiseCnt) {
        Intent intent = new Intent(context, ProfilePraiseUI.class);
        intent.putExtra(KEY_TOTAL_PRAISE_CNT, totalPraiseCnt);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_praise);
    }

    /**
     * Copies the array into an ArrayList so the pager gets a list that can be changed.
     */
    private List<String> loadPraiseNames() {
        String[] names = getResources().getStringArray(R.array.profile_user_card_praise);
        return new ArrayList<>(Arrays.asList(names));
    }

    @Override
    protected void onInitData() {
        setupPager();
        // A missing extra shows "0".
        totalPraiseCount = getIntent().getStringExtra(KEY_TOTAL_PRAISE_CNT);
        if (totalPraiseCount == null) {
            totalPraiseCount = "0";
        }
        totalPraiseText.setText(totalPraiseCount);

        // Skips the praise list request when PraiseCache already has items.
        if (!PraiseCache.hasItems()) {
            UserCardApi.queryCardPraiseList(MasterManager.getMasterId());
        }
        // The response comes back to this activity's onResult.
        UserApi.getCardPraiseRank(this);
    }

    private void setupHeader() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getLeftIcon().setImageResource(R.drawable.header_white_back_icon);
        getHeader().getContainer().setBackgroundColor(getResources().getColor(R.color.zan_background));
        getHeader().getTitleText().setText(R.string.zan);
        getHeader().getTitleText().setTextColor(getResources().getColor(R.color.white));
        getHeader().getTitleText().setVisibility(View.GONE);
    }

    /**
     * Depends on viewPager and tabLayout from onInitView, so that method must run first.
     */
    private void setupPager() {
        praiseNames = loadPraiseNames();
        BannerAdapter pagerAdapter = new BannerAdapter(getSupportFragmentManager(), new ProfilePagerAdapter(praiseNames));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onInitView() {
        setupHeader();
        tabLayout = findViewById(R.id.profile_praise_tablelayout);
        viewPager = findViewById(R.id.profile_praise_viewpager);
        appBar = findViewById(R.id.abl_profile_no_roll);
        rankLayout = findViewById(R.id.ll_zan_rank);
        totalPraiseText = findViewById(R.id.tv_achieve_zan_sum);
        todayPraiseText = findViewById(R.id.tv_today_zan);
        todayRankText = findViewById(R.id.tv_today_tank);
        bindListeners();
    }

    private void bindListeners() {
        appBar.addOnOffsetChangedListener(this);
        rankLayout.setOnClickListener(this);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onResult(final ApiResult<GiftRankList> result) {
        // Switches to the UI thread before touching the text views.
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess()) {
                    GiftRankList rank = result.getResult();
                    if (rank != null) {
                        todayPraiseText.setText(String.valueOf(rank.getUserRank()));
                        // The user rank is always shown on success, while the total count is shown
                        // only when it is non-zero; otherwise the view keeps its previous text.
                        if (rank.getTotalCount() != 0) {
                            todayRankText.setText(String.valueOf(rank.getTotalCount()));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded; any scroll away from that shows the
        // header title.
        if (verticalOffset == 0) {
            getHeader().getTitleText().setVisibility(View.GONE);
        } else {
            getHeader().getTitleText().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the rank layout has this click listener, so its id is the only case handled.
        switch (v.getId()) {
            case R.id.ll_zan_rank:
                EulogyRankUI.startActivity(this);
                break;
            default:
                break;
        }
    }
}
