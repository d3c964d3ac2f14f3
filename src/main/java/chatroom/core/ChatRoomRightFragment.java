/*
 * Builds a chat-room side panel lazily: onCreateView returns an empty container and listens only
 * for message 40120250, and handleMessage passes that message to initOnce, which inflates the real
 * layout into the container a single time. After that, a one-page ViewPager holds a
 * DaodaoChatFragment, and a header, a mode layout and a warning banner are kept in step with
 * broadcast messages. Incoming messages refresh the warning or the header's right text, switch
 * pages, or swap the registered message set until a follow-up message arrives. Stash and unstash
 * calls on this fragment are forwarded to the child fragment. Key presses are ignored until the
 * layout exists.
 */
package chatroom.core;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import chatroom.core.model.Room;
import chatroom.core.model.RoomFragmentListener;
import chatroom.core.room.ChatRoomManager2;
import chatroom.daodao.DaodaoChatFragment;
import chatroom.daodao.callback.DaodaoManager;

import common.audio.ServiceLocator;
import common.stat.MessageRegistrar;
import common.ui.BaseFragment;
import common.ui.HeaderMode;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomRightFragment extends BaseFragment implements RoomFrameworkUI.KeyDownListener {

    /**
     * Views found in initViews; they stay null until initOnce has run, so any code touching them
     * must run after initialization.
     */
    private View daodaoModeLayout;
    private TextView warningText;
    private ViewPager viewPager;

    // 当前是否选中第一页
    private boolean isFirstPage = true;

    private SimpleFragmentPagerAdapter pagerAdapter;
    /**
     * Created in setupPager; null before initialization, which is why the stash forwarding methods
     * check it.
     */
    private DaodaoChatFragment daodaoFragment;

    /**
     * Room looked up once in onCreate; an invalid room triggers a broadcast but does not stop
     * creation.
     */
    private Room chatRoomManager;

    /**
     * Set before initViews runs, so a repeated init message never inflates the layout twice;
     * onKeyDown also reads it to avoid touching the pager early.
     */
    private boolean initialized;

    /**
     * Asks the adapter for the fragment at the current page and binds the mode layout to it only
     * when it is a DaodaoChatFragment; a null result, possible before the pager has created its
     * child, is skipped.
     */
    private void refreshDaodaoFragment() {
        Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof DaodaoChatFragment) {
            DaodaoChatFragment daodaoFragment = (DaodaoChatFragment) fragment;
            daodaoFragment.bindRootView(daodaoModeLayout);
        }
    }

    /**
     * The page list has exactly one entry, so the offscreen limit below works out to 1. The
     * listener is attached before the adapter so selections are tracked from the first page. The
     * child is put into stashing mode at the end and stays there until unstashMessages is
     * forwarded to it.
     */
    private void setupPager() {
        daodaoFragment = new DaodaoChatFragment();
        // 数据
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(daodaoFragment);

        // 预加载个数
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                trackTabExposure(position);
                updateTabVisibility(position);
                // Page 0 marks the first page as selected; any other index clears the flag.
                if (position == 0) {
                    isFirstPage = true;
                } else {
                    isFirstPage = false;
                }
            }
        });

        pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The flag is set directly instead of relying on the page listener.
        viewPager.setCurrentItem(0, false);
        isFirstPage = true;

        daodaoFragment.willStashMessages();
    }

    private void initViews() {
        // Inflates into the fragment's own root view with attachToRoot true, so getView must
        // already be non-null; this holds because initViews only runs from the message registered
        // in onCreateView.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.ui_chat_room_right, (ViewGroup) getView(), true);

        initHeader(contentView, HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        // Clears the header's padding.
        contentView.findViewById(R.id.v5_common_header).setPadding(0, 0, 0, 0);
        getHeader().getTitleText().setText(R.string.chat_room_daodao);
        getHeader().getTitleText().setTextColor(Color.WHITE);

        getHeader().getLeftIcon().setImageResource(R.drawable.chat_room_icon_minimize);
        getHeader().getContainer().setBackgroundResource(android.R.color.transparent);

        getHeader().getRightText().setTextColor(getResources().getColorStateList(R.color.chat_room_header_text_color));

        // Clicks on the content area broadcast a message through an OnQuickClickListener.
        contentView.setOnClickListener(new OnQuickClickListener(300, 2) {
            @Override
            public void onQuickClick(View v) {
                MessageProxy.sendEmptyMessage(40122004);
            }
        });

        // Views must be found before the two update calls below, because updateAudioWarning writes
        // into warningText.
        daodaoModeLayout = contentView.findViewById(R.id.daodao_mode_layout);
        warningText = contentView.findViewById(R.id.chat_room_warning);
        viewPager = contentView.findViewById(R.id.chat_room_right_view_pager);

        updateDaodaoEnabled();
        updateAudioWarning();

        // The refresh is posted to the handler so it runs on a later loop pass, after setupPager
        // has returned and the pager has had a chance to create its child fragment.
        setupPager();
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                refreshDaodaoFragment();
            }
        });
        // The full message list is registered only now, so handlers that touch the views never see
        // them null.
        registerMessages(messageIds);
    }

    private void initOnce() {
        if (initialized) {
            return;
        }
        initialized = true;
        initViews();
    }

    /**
     * Maps pages 0, 1 and 2 to their tracking events; any other position sends nothing.
     */
    private void trackTabExposure(int position) {
        // 频道聊天室_用户列表页_发言列表
        if (position == 0) {
            MessageRegistrar.track(getActivity(), "room_sel_users_speakers", "聊天室_用户列表页_发言列表");
        } //频道聊天室_用户列表页_旁听列表
        else if (position == 1) {
            MessageRegistrar.track(getActivity(), "room_sel_users_audiences", "聊天室_用户列表页_旁听列表");
        } //频道聊天室_用户列表页_点赞列表
        else if (position == 2) {
            MessageRegistrar.track(getActivity(), "room_sel_users_likes", "聊天室_用户列表页_点赞列表");
        }
    }

    /**
     * updateTabVisibility is called directly as well, because the page listener does not run when
     * the requested page is already current, and the header and layout still need updating.
     */
    private void selectTab(int position) {
        viewPager.setCurrentItem(position);
        updateTabVisibility(position);
    }

    // 更新排麦头部提示信息
    private void updateAudioWarning() {
        // The warning text starts empty and gains the interrupted-audio string only when the audio
        // service reports an interruption; an empty result hides the banner with GONE.
        String warning = "";

        boolean mode = ServiceLocator.getPInstance().isAudioInterrupted();
        if (mode) {
            warning += getString(R.string.audio_has_interrupted);
        }

        if (TextUtils.isEmpty(warning)) {
            warningText.setVisibility(View.GONE);
        } else {
            warningText.setText(warning);
            warningText.setVisibility(View.VISIBLE);
        }
    }

    // 更新导导列表状态
    private void updateDaodaoEnabled() {
        // The header's right text is enabled only when the queue holds entries.
        boolean enabled = DaodaoManager.isQueueEmpty() ? false : true;
        getHeader().getRightText().setEnabled(enabled);
    }

    /**
     * Page 0 shows the mode layout and the right text. Other pages remove the layout with GONE but
     * make the right text INVISIBLE, so it keeps its place in the header.
     */
    private void updateTabVisibility(int position) {
        getHeader().setSelectedTab(position);
        if (position == 0) {
            daodaoModeLayout.setVisibility(View.VISIBLE);
        } else {
            daodaoModeLayout.setVisibility(View.GONE);
        }
        getHeader().getRightText().setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Registered after initialization and temporarily swapped out on 40120239; the init message
     * 40120250 is not in this list and is registered on its own in onCreateView.
     */
    private int[] messageIds = {
            40120064,
            40120118,
            40120074,
            40150013,
            40120235,
            40122006,
            40120117,
            40120059,
            40120063,
            40120239,
            40000034
    };

    @Override
    protected boolean handleMessage(Message msg) {
        // Every case returns false. For the first two groups, the refresh runs at once only when
        // stashMessage returns false.
        switch (msg.what) {
            case 40000034:
            case 40120059:
            case 40120063:
            case 40120117:
            case 40122006:
                if (!stashMessage(msg, true)) {
                    updateAudioWarning();
                }
                break;
            case 40120064:
            case 40120074:
            case 40120118:
                if (!stashMessage(msg, true)) {
                    updateDaodaoEnabled();
                }
                break;
            // Drops the whole list and listens only for 40120242. When that arrives, both
            // refreshes run to catch up on anything missed, then the full list is restored and
            // 40120242 is removed.
            case 40120239:
                unregisterMessages(messageIds);
                registerMessages(new int[]{40120242});
                break;
            case 40120242:
                updateDaodaoEnabled();
                updateAudioWarning();
                registerMessages(messageIds);
                unregisterMessages(40120242);
                break;
            case 40120235:
                // arg1 is used as the page index.
                selectTab(msg.arg1);
                break;
            case 40120250:
                initOnce();
                break;
            case 40150013:
                // Returns to the first page only when arg1 is 0 and arg2 is 1; any other
                // combination is ignored.
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 1) {
                        selectTab(0);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    public boolean isFirstPageSelected() {
        return isFirstPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A room that is not valid only triggers a broadcast; creation continues with the room
        // object as returned.
        chatRoomManager = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (!chatRoomManager.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns an empty container and waits for message 40120250 before building the real
        // layout into it.
        registerMessages(new int[]{40120250});
        return inflater.inflate(R.layout.common_relativelayout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The host activity must implement RoomFragmentListener, or this cast throws.
     */
    @Override
    public void onHeaderLeftButtonClick(View v) {
        ((RoomFragmentListener) getActivity()).onFragmentDetached();
    }

    @Override
    public void onHeaderTabClick(int position) {
        // Switches the page, then hides the soft keyboard.
        selectTab(position);
        ActivityHelper.hideSoftInput(getActivity());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false while the pager and adapter are still null. Once initialized, the key
        // counts as consumed only if the current child is a DaodaoChatFragment reporting pending
        // input.
        if (!initialized)
            return false;
        //防止子Fragment没有初始化，检测到返回键的时候导致崩溃
        Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof DaodaoChatFragment) {
            DaodaoChatFragment daodaoFragment = (DaodaoChatFragment) fragment;
            return daodaoFragment.hasPendingInput();
        }
        return false;
    }

    @Override
    public void unstashMessages() {
        // The base class is updated first, then the child if it has been created.
        super.unstashMessages();
        if (daodaoFragment != null) {
            daodaoFragment.unstashMessages();
        }
    }

    @Override
    public void willStashMessages() {
        // Mirrors unstashMessages: the base class first, then the child if it exists.
        super.willStashMessages();
        if (daodaoFragment != null) {
            daodaoFragment.willStashMessages();
        }
    }

}
