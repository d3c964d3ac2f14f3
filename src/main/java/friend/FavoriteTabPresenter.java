/*
 * Runs a two-page screen: the pager holds the focus list at index 0 and the followers list at
 * index 1. A tab strip bound to the pager sits in the header, the back button finishes the
 * presenter, and the title follows the selected page. The followers tab shows a badge while
 * RedDotSettings.getFollow() is true. Selecting page 1 clears that flag and redraws the badge, and
 * a registered message also redraws it.
 */
package friend;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import app.AppContextHolder;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.config.RedDotSettings;
import common.screen.ViewPaddingUtil;
import common.ui.BaseViewController;
import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;
import common.ui.PageAdapter;

import friend.focus.FocusManager;
import friend.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

class FavoriteTabPresenter extends BaseViewController<FavoriteUI> {

    private YwTabLayout tabLayout;

    private NoScrollViewPager pager;
    private RelativeLayout headerLayout;
    private TextView titleView;

    private ViewPager.OnPageChangeListener pageListener;

    /**
     * The order matters: initViews creates the pager that initTabs binds the tab strip to, and
     * refreshTabHint reads a tab from the strip that initTabs creates.
     */
    public FavoriteTabPresenter(FavoriteUI presenter) {
        super(presenter);
        initViews();
        initTabs();
        refreshTabHint();
    }

    private void initTabs() {
        LinearLayout headerTabContainer = findView(R.id.common_header_tab_container);
        // Inflated without a parent, bound to the pager, then added to the header's tab container.
        tabLayout = (YwTabLayout) LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.layout_tab, null);
        tabLayout.setupWithViewPager(pager);
        headerTabContainer.addView(tabLayout);
    }

    private void initViews() {
        // Titles are in page order, matching the title handlePageSelected sets for each index: 0
        // is the focus title and 1 the followers title.
        List<String> tabTitleList = new ArrayList<>();
        tabTitleList.add(AppContextHolder.getContext().getString(R.string.my_focus_title));
        tabTitleList.add(AppContextHolder.getContext().getString(R.string.my_followers_title));

        pager = findView(R.id.home_viewpager);
        headerLayout = findView(R.id.rl_header2);

        ImageButton backBtn = headerLayout.findViewById(R.id.common_header_left_icon_btn);
        backBtn.setImageResource(R.drawable.common_header_back_icon);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().finish();
            }
        });

        titleView = headerLayout.findViewById(R.id.common_header_text_title);
        titleView.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);

        ViewPaddingUtil.applyStatusBarPadding(headerLayout);

        PageAdapter adapter = new PageAdapter(getFragmentManager(), new DataBindingBase(tabTitleList));
        pager.setAdapter(adapter);

        // Start on the focus tab without animation. The title is not set here, because
        // handlePageSelected is only called on later page changes.
        pager.setCurrentItem(0, false);

        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                handlePageSelected(position);
            }
        };
    }

    private void onHintMessage(Message msg) {
        refreshTabHint();
    }

    private void refreshTabHint() {
        // Index 1 is the followers tab; a null tab leaves the badge untouched.
        YwTabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab != null) {
            // The followers tab carries a dot while there are followers the user has not seen.
            if (RedDotSettings.getFollow()) {
                tab.getOrCreateBadge().setVisible(true);
            } else {
                tab.removeBadge();
            }
        }
    }

    private void handlePageSelected(int position) {
        // Opening the followers page clears the flag first, so the refreshTabHint call that
        // follows removes the badge.
        if (position == 1) {
            RedDotSettings.setFollow(false);
            refreshTabHint();
            titleView.setText(getPresenter().getString(R.string.my_followers_title));
        } else {
            titleView.setText(getPresenter().getString(R.string.my_focus_title));
        }
    }

    /**
     * Only page 1 has an effect: the header is removed from layout and setCanScroll(true) is
     * called on the pager; any other position changes nothing.
     */
    public void hideHeaderForPage(int position) {
        if (position == 1) {
            headerLayout.setVisibility(View.GONE);
            pager.setCanScroll(true);
        }
    }

    /**
     * handlePageSelected is called directly because ViewPager reports no onPageSelected when the
     * page is already current, and the listener is detached while stopped; when both fire, the
     * flag clear and title set simply repeat.
     */
    public void selectPage(int position) {
        pager.setCurrentItem(position, false);
        handlePageSelected(position);
    }

    /** The page listener is attached while the screen is started. */
    @Override
    protected void onStart() {
        super.onStart();
        registerPageListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterPageListener();
    }

    private void registerPageListener() {
        if (pageListener != null && pager != null) {
            pager.addOnPageChangeListener(pageListener);
        }
    }

    private void unregisterPageListener() {
        if (pageListener != null && pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        // A message with this code only re-reads the red-dot flag into the followers badge.
        builder.add(40000024, msg -> onHintMessage(msg));
        return builder.getEntries();
    }

    /**
     * The refresh is left entirely to FocusManager; nothing on this screen is redrawn here.
     */
    public void refreshList() {
        FocusManager.refreshAll();
    }
}
