/*
 * Shows room search results in a two-page pager with a tab strip, and sends each keyword either to
 * a keyword search or to a lookup by numeric room id. setKeywordAndSearch stores the keyword and
 * calls searchRoom. searchRoom either calls RoomKeywordApi or loads the user card for the parsed
 * id. Replies come back as messages to handleMessage, which sends refresh message 40120085 to the
 * child pages and restores which tab is selected and which result views are visible. The static
 * flags onlineTab and searching are shared with the child pages, which read them to decide whether
 * to react to a message.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.ChatRoomRequest;
import api.cpp.request.RoomKeywordApi;

import chatroom.core.model.RoomSearchListener;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.lmkit.ui.SimplePageChangeListener;
import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;
import common.ui.BaseFragment;
import common.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class RoomSearchNewUI extends BaseFragment implements View.OnClickListener, RoomSearchListener{

    /**
     * Static, so the value outlives this fragment and is read by RoomSearchOnlineUI; true means
     * page 0 is the selected page.
     */
    public static boolean onlineTab = true;
    /**
     * Set by setKeywordAndSearch and cleared when the user picks a tab; while it is true, a result
     * refreshes both pages instead of only the selected one.
     */
    public static boolean searching = false;
    private ScrollViewPager viewPager;
    private List<Fragment> fragments;
    private PagerAdapter pagerAdapter;

    private ViewGroup resultView;
    private LinearLayout tabRoot;
    private ViewGroup resultAndNoDataView;
    private View hiddenView;

    private View onlineIndicator;
    private TextView onlineText;
    private View allIndicator;
    private TextView allText;

    /**
     * True after a query took the keyword path (non-numeric, four characters or fewer, or
     * unparseable) and false after a room-id lookup; selectOnlineTab reads it with lastSearchTime.
     */
    private boolean lastSearchInvalid;
    private String keyword = "";
    /**
     * Holds the id of the current lookup, or 0 on the keyword path; handleMessage compares
     * msg.arg2 to it so replies for any other id are ignored.
     */
    private int roomId = 0;
    private long lastSearchTime = 0;

    /**
     * Registered in initView; handleMessage switches on these same values, so a new id must be
     * added in both places.
     */
    private int[] messageIds = new int[]{
            40000016,
            40120076,
            40120086,
            40030002,
            40030039
    };

    @Override
    protected boolean handleMessage(Message msg) {
        AppLogger.d("RoomSearchNewUI handleMessage msg.what=" + msg.what);
        switch (msg.what) {
            case 40000016:
                // With arg1 1020047 this fragment only closes the waiting dialog, while
                // RoomSearchOnlineUI shows its empty page for the same value.
                if (msg.arg1 == 1020047) {
                    dismissWaitingDialog();
                } else {
                    // arg1 is the page index: 0 is the online page and 1 is the all page, so while
                    // searching both pages are refreshed, otherwise only the selected one.
                    if (searching) {
                        MessageProxy.sendMessage(40120085, 0, keyword); // refresh online
                        MessageProxy.sendMessage(40120085, 1, keyword); // refresh all
                    } else {
                        MessageProxy.sendMessage(40120085, onlineTab ? 0 : 1, keyword);
                    }
                }
                break;
            // Shows the tabs again and allows swiping, then reapplies the remembered tab
            // selection.
            case 40120086:
                dismissWaitingDialog();
                tabRoot.setVisibility(View.VISIBLE);
                viewPager.setCanScroll(true);
                restoreTabState();
                break;
            // Forces the online tab, hides the tab strip and locks swiping, so only page 0 can be
            // seen; RoomSearchOnlineUI handles this message too.
            case 40120076:
                dismissWaitingDialog();
                onlineTab = true;
                tabRoot.setVisibility(View.GONE);
                viewPager.setCanScroll(false);
                restoreTabState();
                break;
            case 40030002:
            case 40030039:
                // Only replies whose arg2 matches the current roomId are handled. arg1 0 or
                // 1020028 fetches the room info; any other arg1 is forwarded as 40120076, and
                // RoomSearchOnlineUI shows its empty page for a non-zero arg1.
                if (msg.arg2 == roomId) {
                    if (msg.arg1 == 0 || msg.arg1 == 1020028) {
                        ChatRoomRequest.getChatRoomInfo(msg.arg2);
                    } else {
                        MessageProxy.sendMessage(40120076, msg.arg1);
                    }
                }
                break;
        }
        return false;
    }

    public static RoomSearchNewUI newInstance() {
        return new RoomSearchNewUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The add order fixes the page indices (0 online, 1 all) that selectOnlineTab,
        // selectAllTab and restoreTabState depend on.
        fragments = new ArrayList<>();
        fragments.add(new RoomSearchOnlineUI());
        fragments.add(new RoomSearchAllUI());
        pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_room_search_new, container, false);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        AppLogger.d("RoomSearchNewUI initView");
        setRootView(rootView);

        resultView = (ViewGroup) $(R.id.search_room_result_view);
        resultAndNoDataView = (ViewGroup) $(R.id.search_room_result_and_no_data_view);
        hiddenView = $(R.id.search_room_hidden_view);
        tabRoot = (LinearLayout) $(R.id.room_search_tab_root);
        
        onlineIndicator = $(R.id.room_search_tab_online_indicator);
        onlineText = (TextView) $(R.id.room_search_tab_online_text);
        allIndicator = $(R.id.room_search_tab_all_indicator);
        allText = (TextView) $(R.id.room_search_tab_all_text);


        viewPager = (ScrollViewPager) $(R.id.search_room_result_viewpager);
        // A limit equal to the page count keeps both child fragments alive, so each one can still
        // receive refresh messages while it is off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // Swipes go through the same tab methods as clicks, so the flags and indicators stay in
        // step with the visible page.
        viewPager.setOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    selectOnlineTab();
                } else {
                    selectAllTab();
                }
            }
        });

        $(R.id.search_room_result_view).setOnClickListener(this);
        hiddenView.setOnClickListener(this);

        $(R.id.room_search_tab_online).setOnClickListener(this);
        $(R.id.room_search_tab_all).setOnClickListener(this);

        // The first highlight comes from the static onlineTab, so a tab chosen in an earlier
        // instance carries over.
        updateTabSelection(onlineTab ? R.id.room_search_tab_online : R.id.room_search_tab_all);

        // handleMessage uses tabRoot, viewPager and hiddenView, which are all assigned above this
        // call.
        registerMessages(messageIds);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.room_search_tab_online:
                selectOnlineTab();
                break;
            case R.id.room_search_tab_all:
                selectAllTab();
                break;
        }
    }

    private void selectOnlineTab() {
        // Clearing the flag means later refresh messages reach only the selected page.
        searching = false;
        updateTabSelection(R.id.room_search_tab_online);
        // Searches again only if more than 120000 ms have passed and the last query took the
        // keyword path. For example, a keyword search at minute 0 followed by a tap on the tab at
        // minute 3 searches again, but a tap at minute 1 does not. onlineTab was just set by
        // updateTabSelection, so that part of the test always passes here.
        if ((System.currentTimeMillis() - lastSearchTime) > 2 * 60 * 1000 && onlineTab && lastSearchInvalid) {
            searchRoom();
        }
        viewPager.setCurrentItem(0, false);
    }

    private void selectAllTab() {
        searching = false;
        updateTabSelection(R.id.room_search_tab_all);
        viewPager.setCurrentItem(1, false);
    }

    /**
     * Along with the 40120076 case, this is where onlineTab changes; an id other than the two tabs
     * does nothing.
     */
    private void updateTabSelection(int selectedId) {
        switch (selectedId) {
            case R.id.room_search_tab_online:
                onlineTab = true;
                onlineIndicator.setSelected(true);
                onlineText.setSelected(true);
                allIndicator.setSelected(false);
                allText.setSelected(false);
                break;
            case R.id.room_search_tab_all:
                onlineTab = false;
                onlineIndicator.setSelected(false);
                onlineText.setSelected(false);
                allIndicator.setSelected(true);
                allText.setSelected(true);
                break;
        }
    }

    /**
     * Ignored, so typing alone starts no search; only setKeywordAndSearch does.
     */
    @Override
    public void onSearchTextChanged(String text) {

    }

    /**
     * Entry point for a new query; setting searching makes the result refresh both pages.
     */
    public void setKeywordAndSearch(String keyword) {
        searching = true;
        this.keyword = keyword;
        searchRoom();
    }

    public void searchRoom() {
        // An empty keyword returns before any flag or id changes.
        if (keyword.length() == 0) {
            return;
        }
        // Only all-digit keywords longer than four characters are treated as room ids: "12345" is
        // looked up as an id, while "1234" or "abc12" goes to keyword search. A digit string too
        // large for an int fails parseInt and falls to the keyword path in the catch block.
        if (!TextHelper.isNumeric(keyword) || keyword.length() <= 4) {
            lastSearchInvalid = true;
            roomId = 0;
            searchRoomsByKeyword();
        } else {
            try {
                roomId = Integer.parseInt(keyword);
                // Searching for the user's own room shows a toast and stops, with no dialog and no
                // change to lastSearchInvalid.
                if (MasterManager.isMaster(roomId)) {
                    showToast(R.string.chat_room_search_self_room_id);
                    return;
                }
                // When offline no request is sent and no dialog is shown, but lastSearchInvalid is
                // still cleared below.
                if (NetworkHelper.isConnected(getContext())) {
                    showWaitingDialog(R.string.friends_search_waiting, 15 * 1000);
                    UserCardManager.load(roomId, null, true, false);
                }
                lastSearchInvalid = false;
            } catch (NumberFormatException e) {
                lastSearchInvalid = true;
                roomId = 0;
                searchRoomsByKeyword();
            }
        }
    }

    private void searchRoomsByKeyword() {
        // The time is stamped only while searching or on the online tab, so a search started from
        // the all tab outside a new query leaves the 2-minute window in selectOnlineTab unchanged.
        if (searching) {
            lastSearchTime = System.currentTimeMillis();
        } else {
            if (onlineTab) {
                lastSearchTime = System.currentTimeMillis();
            }
        }
        if (NetworkHelper.isConnected(getContext())) {
            // The dialog times out after 15000 ms; handleMessage closes it earlier when a reply
            // arrives.
            showWaitingDialog(R.string.friends_search_waiting, 15 * 1000);
            RoomKeywordApi.search(0, keyword);
        }
    }

    /**
     * Reapplies the tab that onlineTab names, hides hiddenView and makes both result containers
     * visible.
     */
    private void restoreTabState() {
        if (onlineTab) {
            updateTabSelection(R.id.room_search_tab_online);
            viewPager.setCurrentItem(0, false);
        } else {
            updateTabSelection(R.id.room_search_tab_all);
            viewPager.setCurrentItem(1, false);
        }
        hiddenView.setVisibility(View.GONE);
        resultAndNoDataView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.VISIBLE);
    }

}
