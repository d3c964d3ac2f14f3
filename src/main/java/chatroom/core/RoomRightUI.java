/*
 * Builds the right-hand panel of a chat room: a tabbed header above a ViewPager with a DaoDaoUI
 * page, an audience list and, for room type 0, a like list, plus a warning banner. The real layout
 * is built lazily. onCreateView inflates only an empty container and listens for message 40120250,
 * whose arrival runs initHeaderOnce to inflate the layout, set up header and pager, and register
 * the other message ids. Header tab clicks and page swipes both reach updateTabUi, so the selected
 * tab, the mode layout and the title stay in step. openStash and suspendStash are forwarded to the
 * DaoDaoUI page.
 */
package chatroom.core;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import booter.App;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.model.RoomHostActivity;
import chatroom.core.model.Room;
import chatroom.daodao.DaoDaoUI;
import chatroom.daodao.manager.DaoDaoConfig;
import app.video.VideoManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.pengpeng.R;

import common.stat.MessageRegistrar;
import common.audio.ServiceLocator;
import common.ui.BaseFragment;
import common.ui.HeaderStyle;

import java.util.ArrayList;
import java.util.List;

public class RoomRightUI extends BaseFragment implements RoomFrameworkUI.RoomEventListener {

    private View daoDaoModeLayout;
    private TextView warningText;
    private ViewPager viewPager;
    private SimpleFragmentPagerAdapter pagerAdapter;
    private DaoDaoUI daoDaoFragment;
    private boolean headerInited;

    private String[] tabTitles;

    private Room roomInfo;
    private boolean daoDaoPageSelected = true;

    /**
     * Registered only at the end of initView, once every view exists. Dropped as a group between
     * messages 40120239 and 40120242.
     */
    private int[] interestedMessages = new int[]{40120064, 40120118, 40120074, 40150013, 40120235, 40122006,
            40120117, 40120059, 40120063, 40120239, 40000034
    };

    /**
     * In the stashed cases the refresh runs only when stashMessage returns false. Every branch
     * returns false.
     */
    @Override
    protected boolean handleMessage2(Message msg) {

        switch (msg.what) {
            case 40000034: {

                if (!stashMessage(msg, true)) {
                    updateWarning();
                }
                break;
            }

            case 40120059:
            case 40120063:
            case 40120117:
            case 40122006: {
                if (!stashMessage(msg, true)) {
                    updateWarning();
                }
                break;
            }

            case 40120064:
            case 40120074:
            case 40120118:
            {

                if (!stashMessage(msg, true)) {
                    updateHeaderEnabled();
                }
                break;
            }

            case 40120235: { // 切换tab页
                selectTab(msg.arg1);
                break;
            }

            // While this pause lasts, none of interestedMessages are received. On 40120242 the
            // header and warning are refreshed once from current state, covering changes missed in
            // the gap, and the normal registrations are restored.
            case 40120239:
            {
                unregisterMessages(interestedMessages);
                registerMessages(new int[]{40120242});
                break;
            }
            case 40120242: {
                updateHeaderEnabled();
                updateWarning();
                registerMessages(interestedMessages);
                unregisterMessages(new int[]{40120242});
                break;
            }
            case 40150013: {
                // Only arg1 == 0 together with arg2 == 1 returns to the first tab. Any other pair
                // is ignored.
                if (msg.arg1 == 0
                        && msg.arg2 == 1) {
                    selectTab(0);
                }
                break;
            }
            // Registered in onCreateView rather than in interestedMessages. initHeaderOnce makes
            // repeated deliveries harmless.
            case 40120250: {
                initHeaderOnce();
                break;
            }

        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Room type 1 gets two tab titles and any other type three. A missing or invalid room
        // sends 40120033 and leaves tabTitles null.
        roomInfo                = ChatRoomManager2.getCurrentRoom();
        if (roomInfo != null && roomInfo.isValid()) {
            if (roomInfo.getRoomType() == 1) {
                tabTitles = new String[]{getStringRes(R.string.chat_room_daodao),
                        getStringRes(R.string.chat_room_audience_list_title)};
            }
            else {
                tabTitles = new String[]{getStringRes(R.string.chat_room_daodao),
                        getStringRes(R.string.chat_room_audience_list_title),
                        getStringRes(R.string.chat_room_like_list_title)};
            }

        } else {
            MessageProxy.sendEmptyMessage(40120033);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        // Only an empty container is inflated here. The real panel is attached into it when
        // 40120250 arrives.
        registerMessages(new int[]{40120250});
        return inflater.inflate(R.layout.common_relativelayout, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The flag is set before initView runs. onKeyDown reads the same flag to know whether
     * pagerAdapter and viewPager exist yet.
     */
    private void initHeaderOnce() {
        if (headerInited) {
            return;
        }
        headerInited = true;
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns the fragment's own container, not the inflated
        // child. The click listener below therefore sits on that container.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.ui_chat_room_right, (ViewGroup) getView(), true);
        setupHeader(root, HeaderStyle.ICON, HeaderStyle.TAB, HeaderStyle.NONE);
        getHeader().getLeftIcon().setImageResource(R.drawable.chat_room_icon_minimize);


        ColorStateList tabTextColorList = getResources().getColorStateList(R.color.room_header_tab_text_color_selector);

        setupTabs(tabTitles, tabTextColorList, R.drawable.room_tab_indicator_bg_selector);

        getHeader().getContainer().setBackgroundResource(android.R.color.transparent);
        getHeader().getTitleView().setTextColor(getResources().getColorStateList(R.color.chat_room_header_text_color));
        getHeader().getDivider().setBackgroundColor(Color.parseColor("#4CFFFFFF"));
        getHeader().setSelectedTab(0);


        // Clicks on the panel background are turned into message 40122004.
        root.setOnClickListener(new OnQuickClickListener(300, 2) {
            @Override
            public void onQuickClick(View v) {
                MessageProxy.sendEmptyMessage(40122004);
            }
        });

        // daodao
        daoDaoModeLayout = root.findViewById(R.id.daodao_mode_layout);

        // 提示语
        warningText = (TextView) root.findViewById(R.id.chat_room_warning);

        // viewpager
        viewPager = (ViewPager) root.findViewById(R.id.chat_room_right_view_pager);


        // The header and warning are refreshed from current state before the pager exists, because
        // no messages are registered yet.
        updateHeaderEnabled();
        updateWarning();
        setupPager();
        // Posted to the handler so the lookup runs after setupPager has set the adapter and the
        // current item.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                updateDaoDaoModeLayout();
            }
        });

        registerMessages(interestedMessages);
    }

    /**
     * Binds the mode layout only when the current page is a DaoDaoUI. Otherwise it does nothing.
     */
    private void updateDaoDaoModeLayout() {
        Fragment target = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (target != null && target instanceof DaoDaoUI){
            DaoDaoUI daoDaoUI = (DaoDaoUI) target;
            daoDaoUI.bindModeLayout(daoDaoModeLayout);
        }
    }

    private void setupPager() {

        daoDaoFragment = new DaoDaoUI();

        List<Fragment> fragmentList = new ArrayList<>();

        //道道
        fragmentList.add(daoDaoFragment);

        // 听友
        fragmentList.add(new AudienceListUI());


        if (roomInfo.getRoomType() == 0) {// 点赞
            fragmentList.add(new LikeListUI());
        }

        // A limit equal to the page count keeps every page alive whichever one is shown, including
        // the DaoDaoUI page.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                reportTabSelected(position);

                updateTabUi(position);

                // Position 0 is always the DaoDaoUI page, because it is added first.
                if (position == 0) {
                    daoDaoPageSelected = true;
                } else {
                    daoDaoPageSelected = false;
                }
            }
        });

        pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragmentList);

        viewPager.setAdapter(pagerAdapter);


        // The flag is set directly here instead of depending on the page listener firing for the
        // initial item.
        viewPager.setCurrentItem(0, false);
        daoDaoPageSelected = true;
        daoDaoFragment.openStash();


    }

    /**
     * daoDaoFragment stays null until the lazy initView has run, so these forwards skip it before
     * then.
     */
    @Override
    public void openStash() {
        super.openStash();
        if (daoDaoFragment != null) {
            daoDaoFragment.openStash();
        }
    }

    @Override
    public void suspendStash() {
        super.suspendStash();
        if (daoDaoFragment != null) {
            daoDaoFragment.suspendStash();
        }
    }

    /**
     * Assumes the hosting activity is a RoomHostActivity; any other host fails the cast.
     */
    @Override
    public void onHeaderLeftButtonClick(View v) {
        ((RoomHostActivity) getActivity()).minimize(this);
    }

    @Override
    public void onHeaderTabClick(int position) {

        selectTab(position);
        ActivityHelper.hideSoftInput(getActivity());
    }

    /**
     * Called for header clicks and for messages 40120235 (position taken from arg1) and 40150013
     * (position 0).
     */
    private void selectTab(int position) {
        viewPager.setCurrentItem(position);
        updateTabUi(position);
    }

    /**
     * Tabs other than 0 hide the mode layout with GONE but make the title INVISIBLE, so the title
     * keeps its space in the header.
     */
    private void updateTabUi(int position) {
        getHeader().setSelectedTab(position);
        if (position == 0) {
            daoDaoModeLayout.setVisibility(View.VISIBLE);
        } else {
            daoDaoModeLayout.setVisibility(View.GONE);
        }
        getHeader().getTitleView().setVisibility(position != 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 道道模式时， 头部变灰, 反之正常显示
     */
    private void updateHeaderEnabled() {
        // The greyed look depends on the color state list given to the title in initView.
        getHeader().getTitleView().setEnabled(!DaoDaoConfig.isDaoDaoMode());
    }


    /**
     * Joins up to two messages with no separator. With video active, video state non-zero and
     * audio interrupted, the text is app_warning immediately followed by audio_has_interrupted.
     * With neither, the banner is hidden.
     */
    private void updateWarning() {
        String text = "";

        if (VideoManager.isActive() && roomInfo.getVideoState() != 0) {
            text += getString(R.string.app_warning);
        }

        if (ServiceLocator.getPInstance().isInterrupted()) { // 语音
            text += getString(R.string.audio_has_interrupted);
        }

        if (TextUtils.isEmpty(text)) {
            warningText.setVisibility(View.GONE);
        } else {
            warningText.setText(text);
            warningText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position 2 is reported only when it exists, which is for type 0 rooms.
     */
    private void reportTabSelected(int position) {
        if (position == 0) {
            MessageRegistrar.onEvent(getActivity(), "room_sel_users_speakers", "聊天室_用户列表页_发言列表");
        } else if (position == 1) {
            MessageRegistrar.onEvent(getActivity(), "room_sel_users_audiences", "聊天室_用户列表页_旁听列表");
        } else if (position == 2) {
            MessageRegistrar.onEvent(getActivity(), "room_sel_users_likes", "聊天室_用户列表页_点赞列表");

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Before the lazy init the pager is absent, so keys go unhandled. After it, every key
        // code, not only back, goes to DaoDaoUI.handleBackKey when that page is current.
        if (!headerInited) {
            return false;
        }
        Fragment target = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (target != null && target instanceof DaoDaoUI){ // 交给道道页处理按键
            DaoDaoUI daoDaoUI = (DaoDaoUI) target;
            return daoDaoUI.handleBackKey();
        }

        return false;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The ref watcher receives the fragment only after the superclass has finished destroying
        // it.
        App.getRefWatcher(getContext()).
                watch(this);

    }

    /**
     * True initially and until a page other than 0 is selected.
     */
    public boolean isDaoDaoPageSelected() {
        return daoDaoPageSelected;
    }
}
