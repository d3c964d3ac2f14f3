/*
 * Shows one topic's page: a collapsing header with cover, title, label, counts and description
 * above a tabbed pager of moment lists keyed by the topic title. onCreate reads either a
 * serialized TopicInfo2 or only a title from the intent. onInitView then wires the views, toolbar
 * and refresh callbacks. onInitData binds the given topic, or requests it by title and binds the
 * reply later in handleMessage. The toolbar's look follows the app bar's offset state, and the
 * refresh and load-more gestures are forwarded to the pager adapter's current page.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j_2;

import common.toast.ToastUtil;
import common.screen.ViewPaddingUtil;
import common.ui.BaseActivity2;
import common.ui.BrowserUI;
import common.util.AnalyticsLogger;
import common.util.VersionManager;
import common.adapter.BannerAdapter;

import app.webapi.ApiResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moment.appbar.AppBarStateListener;
import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.image.MomentImageShowHelper;
import moment.model.TopicInfo2;

public class MomentTopicNewUI extends BaseActivity2 implements View.OnClickListener {

    /**
     * Comes from the intent or from a topic reply in handleMessage; whether it is null in
     * onInitData decides between binding at once and sending a request.
     */
    private TopicInfo2 topicInfo;
    /**
     * Shown in the header and toolbar, handed to the tab adapter as its keyword, and prefilled
     * into the editor by the join button.
     */
    private String topicTitle;
    /**
     * Set only by bindTopic, so it stays null until a topic has been bound; the detail button
     * opens it.
     */
    private String topicUrl;

    private RecyclingImageView blurAvatar; // 模糊封面
    private ImageOptions avatarOptions;
    private TextView titleView; // 标题
    private TextView labelTipView; // 标签
    private TextView momentCountView;  // 动态数
    private TextView joinCountView; // 参与数
    private TextView descriptionView; // 话题描述
    private TextView detailView; // 活动详情
    private LinearLayout joinTipView; // 参与话题

    private AppBarLayout appBar;
    private Toolbar toolbar;
    private ImageButton toolbarIcon;
    private TextView toolbarTitle;

    private YwTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> topicTabs;
    private MomentPagerAdapter tabAdapter;

    private SmartRefreshLayout refreshLayout;  // 刷新


    /**
     * Starts the page with only a title, so the page must fetch the topic itself in onInitData. A
     * null context returns without doing anything.
     */
    public static void launchByTitle(Context context, String topic) {
        if (context == null) return;

        Intent intent = new Intent(context, MomentTopicNewUI.class);
        intent.putExtra("topic_title", topic);
        context.startActivity(intent);
    }

    /**
     * Passes the whole topic as a serializable extra, so the page binds it at once and no request
     * is sent.
     */
    public static void launchByInfo(Context context, TopicInfo2 topicInfo) {
        if (context == null) return;

        Intent intent = new Intent(context, MomentTopicNewUI.class);
        intent.putExtra("topic_info", topicInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onPreInitView() {
    }

    /**
     * initToolbar must run before onInitData, because updateTitle writes into toolbarTitle, which
     * only initToolbar looks up; bindTabs must likewise run before initTabs uses the pager and tab
     * layout.
     */
    @Override
    protected void onInitView() {
        blurAvatar = $(R.id.discover_moment_topic_blur_avatar);
        titleView = $(R.id.discover_moment_topic_text_title);
        labelTipView = $(R.id.discover_moment_topic_label_tip);
        momentCountView = $(R.id.discover_moment_topic_activity_moment);
        joinCountView = $(R.id.discover_moment_topic_activity_join);
        descriptionView = $(R.id.discover_moment_topic_description);
        detailView = $(R.id.discover_moment_topic_activity_detail);
        joinTipView = $(R.id.discover_moment_topic_join_tip);

        initToolbar();
        bindTabs();
        bindRefresh();

        detailView.setOnClickListener(this);
        joinTipView.setOnClickListener(this);

        // messageIds is a field initializer, so it is already filled when this runs after
        // construction.
        registerMessages(messageIds);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        // The counts start at zero so that the header is not blank while a topic request is
        // pending.
        momentCountView.setText(getContext().getString(R.string.moment_topic_number, 0));
        joinCountView.setText(getContext().getString(R.string.moment_topic_join, 0));

        // A title from the intent is shown before the full topic arrives; an empty title skips
        // this.
        if (!TextUtils.isEmpty(topicTitle)) {
            updateTitle();
        }
        if (topicInfo == null) {
            requestTopic(topicTitle);
        } else {
            bindTopic(topicInfo);
        }
        // The tabs are built whether or not the topic is known yet, using whatever title is set at
        // this point.
        initTabs();
    }

    private void bindRefresh() {
        refreshLayout = $(R.id.discover_moment_topic_refresh);
        refreshLayout.P(this::onRefresh);
        refreshLayout.O(this::onLoadMore);
    }

    private void bindTabs() {
        tabLayout = $(R.id.discover_moment_topic_tablayout);
        viewPager = $(R.id.discover_moment_topic_view_pager);
    }

    private void updateTitle() {
        // Titles longer than 10 characters are cut to their first 10 and get "..." appended, so a
        // 14-character title shows as 13 characters. Length counts UTF-16 chars, and the same text
        // goes to both the header and the toolbar.
        StringBuffer buffer = new StringBuffer(topicTitle);
        if (buffer.length() > 10) {
            buffer.delete(10, buffer.length());
            buffer.append("...");
        }
        titleView.setText(buffer);
        toolbarTitle.setText(buffer);
    }

    /**
     * The title is replaced only when the stored topic's title is non-empty, so an empty title
     * from the server keeps the one from the intent.
     */
    private void bindTopic(TopicInfo2 topicInfo2) {
        MomentImageShowHelper.display(topicInfo2.getCoverUrl(), blurAvatar, avatarOptions);

        if (topicInfo.getTitle().length() != 0) {
            topicTitle = topicInfo.getTitle();
        }
        updateTitle();

        if (!TextUtils.isEmpty(topicInfo2.getLabel())) {
            labelTipView.setVisibility(View.VISIBLE);
            labelTipView.setText(topicInfo2.getLabel());
        } else {
            labelTipView.setVisibility(View.GONE);
        }

        // The detail button is only ever made visible here, when a non-empty theme URL exists;
        // this method never hides it.
        topicUrl = topicInfo2.getThemeUrl();
        if (topicUrl != null && topicUrl.length() != 0) {
            detailView.setVisibility(View.VISIBLE);
        }
        momentCountView.setText(getContext().getString(R.string.moment_topic_number, topicInfo2.getMomentNum()));

        joinCountView.setText(getContext().getString(R.string.moment_topic_join, topicInfo2.getPartakeNum()));

        // A null or empty description falls back to the default description string.
        String tempDescription = topicInfo2.getDescription() == null ? null : String.valueOf(topicInfo2.getDescription());
        if (!"".equals(tempDescription) && tempDescription != null) {
            descriptionView.setText(tempDescription);
        } else {
            descriptionView.setText(getString(R.string.moment_room_topic_default_description));
        }
    }

    private List<String> loadTopicTabs() {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that can grow
        // or shrink.
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.moment_topic)));
    }

    /**
     * The null check covers a gesture that arrives before initTabs has created the adapter; e is
     * called on the argument either way.
     */
    private void onRefresh(j_2 refreshLayout) {
        if (tabAdapter != null)
            tabAdapter.refreshFragment(viewPager.getCurrentItem());
        refreshLayout.e();
    }

    /**
     * Load-more fetches nothing here. It only calls pauseFragment for the current page, then f(0)
     * on the argument.
     */
    private void onLoadMore(j_2 refreshLayout) {
        if (tabAdapter != null) {
            tabAdapter.pauseFragment(viewPager.getCurrentItem());
        }
        refreshLayout.f(0);
    }

    /**
     * Nothing is returned or bound here; the only binding after a request happens when
     * handleMessage receives the topic reply.
     */
    private static void requestTopic(String topic) {
        MomentManager.fetchMomentSummary(true, topic, null);
    }

    private void initToolbar() {
        appBar = $(R.id.discover_moment_topic_app_bar);
        toolbar = $(R.id.discover_moment_topic_toolbar);
        // From Android M on, the toolbar height is 75dp plus ViewPaddingUtil.topPadding; on older
        // versions the height from the layout is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.height = ViewHelper.dp2px(getContext(), 75f) + ViewPaddingUtil.topPadding;
            toolbar.setLayoutParams(layoutParams);
        }
        ViewPaddingUtil.applyStatusBarPadding(toolbar);
        toolbarIcon = $(R.id.discover_moment_topic_toolbar_icon);
        toolbarTitle = $(R.id.discover_moment_topic_toolbar_title);
        viewPager = $(R.id.discover_moment_topic_view_pager);

        // Each state sets the status-bar font, the toolbar background, the exit icon and the title
        // visibility. State 0 is transparent with the normal icon, state 1 uses background_2 with
        // a dark font and a visible title, and any other value is transparent with the pressed
        // icon and a hidden title.
        appBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int state) {
                if (state == 0) {
                    setStatusBarDarkFont(false);

                    toolbar.setBackgroundColor(0);
                    toolbarIcon.setImageResource(R.drawable.common_exit_icon_normal);
                    toolbarTitle.setVisibility(View.INVISIBLE);
                } else if (state == 1) {
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && getStatusBar() != null) {
                        setStatusBarDarkFontAndKeyboard(true,true);
                    }
                    toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), cn.velmeria.lmkit.R.color.background_2));
                    toolbarIcon.setImageResource(R.drawable.common_exit_icon_pressed);
                    toolbarTitle.setVisibility(View.VISIBLE);
                } else {
                    setStatusBarDarkFont(false);
                    toolbar.setBackgroundColor(0);
                    toolbarIcon.setImageResource(R.drawable.common_exit_icon_pressed);
                    toolbarTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        toolbarIcon.setOnClickListener(this);
    }

    /**
     * setKeyword receives the title known now; a later title change made by bindTopic is not
     * passed to the adapter.
     */
    private void initTabs() {
        topicTabs = loadTopicTabs();
        tabAdapter = new MomentPagerAdapter(topicTabs);
        tabAdapter.setKeyword(topicTitle);
        // The join button's visibility is driven only by these adapter callbacks; onDestroy clears
        // the listener so the adapter stops calling into this activity.
        tabAdapter.setListener(new MomentPagerAdapter.PageListener() {
            @Override
            public void onPageSelected() {
                joinTipView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageDeselected() {
                joinTipView.setVisibility(View.GONE);
            }
        });

        // The tab layout is linked after the pager has its adapter, so the tabs can be built from
        // the pager's pages.
        BannerAdapter adapter = new BannerAdapter(getSupportFragmentManager(), tabAdapter);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * One handler serves the exit icon, the detail button and the join tip, and tells them apart
     * by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.discover_moment_topic_toolbar_icon) {
            finish();
        } else if (id == R.id.discover_moment_topic_activity_detail) {
            // Opens topicUrl, set by bindTopic, together with the current app version and the
            // master id.
            BrowserUI.openUrlLegacy(getContext(), topicUrl, false, true, VersionManager.getCurrentVersion(),
                    MasterManager.getMasterId(), false);
        } else if (id == R.id.discover_moment_topic_join_tip) {
            // Logs trace event 30, then opens the editor prefilled with the current topic title.
            AnalyticsLogger.logTraceTemp(30);
            MomentHelper.openEditWithText(this, topicTitle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        // A serialized topic takes priority, and its title wins over any topic_title extra.
        topicInfo = (TopicInfo2) getIntent().getSerializableExtra("topic_info");
        if (topicInfo != null) {
            topicTitle = topicInfo.getTitle();
        } else {
            topicTitle = getIntent().getStringExtra("topic_title");
        }

        setContentView(R.layout.ui_discover_moment_topic_collapsing);
    }

    @Override
    protected void setStatusBar() {
        setStatusBarKeyboard(true);
    }

    /**
     * Handles the three ids in messageIds. A topic reply is cast and bound, a failed reply shows a
     * download-failed toast, 40200016 sends the topic request again, and 40200009 shows a
     * send-failed toast. Every path returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200018://话题
                if (msg.obj != null) {
                    ApiResult result = (ApiResult) msg.obj;
                    if (result != null && result.isSuccess()) {
                        List<TopicInfo2> topicInfos = (List<TopicInfo2>) result.getResult();
                        // The element at index 2 is read without a size check, so a successful
                        // reply must hold at least three entries.
                        topicInfo = topicInfos.get(2);
                        if (topicInfo != null) {
                            bindTopic(topicInfo);
                        }
                    } else {
                        showToast(R.string.common_toast_dowload_failed);
                    }
                }
                break;
            case 40200016:
                requestTopic(topicTitle);
                break;
            case 40200009:
                ToastUtil.showToast(R.string.chat_hall_send_message_failed);
                break;
        }
        return false;
    }

    private final int[] messageIds = new int[]{40200018, 40200016, 40200009};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabAdapter != null) {
            tabAdapter.setListener(null);
        }
    }
}
