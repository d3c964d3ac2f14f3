/*
 * Shows one category of chat rooms in a pull-to-refresh list, picked by the loader id in the
 * fragment arguments, under a header that holds a banner, a my-room child fragment and a
 * random-match entry. loadRooms and loadMoreRooms ask RoomListLoader to fetch rooms. Its
 * completion message, 40120017, makes refreshList copy the loader's cached rooms into the adapter,
 * swap the empty and loading views, and end the refresh animation. The other registered messages
 * trigger reloads, header changes and match-game screens. The waitingMatch flag links a
 * random-match tap to the result messages that arrive later, and tapping a room joins it on a
 * background thread with a source type taken from the room or the loader id.
 */
package chatroom.roomlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.request.ChatRoomRequest;

import call.matchgame.MatchGameCallUI;
import call.matchgame.MatchGameEnterUI;
import call.matchgame.MatchGameUI;
import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchGameMember;

import chatroom.core.room.RoomJoinHelper;
import chatroom.core.room.RoomLabelManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.record.audio.AudioRecordManager;
import chatroom.roomlist.loader.RoomListLoader;
import chatroom.core.adapter.RoomListAdapter;
import chatroom.roomlist.widget.BannerAdLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.function.Interval;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewCompat;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import call.singlematch.manager.SingleMatchManager;
import common.ui.BaseFragment;
import common.widget.TimerText;

import home.FrameworkUI;
import home.rank2.BannerAdManager;

import java.util.List;

public class RoomListUI extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, FrameworkUI.Reloadable {

    /**
     * Static, so every instance shares it; onCreate clears it, and resumeRoomList uses up a true
     * value by skipping one banner reload.
     */
    static boolean skipNextRefresh = false;

    private PtrWithListView ptrListView;
    private RoomListAdapter roomAdapter;
    private View headerView;
    private View emptyView;
    private View loadingView;
    private BannerAdLayout bannerAd;
    private RecyclerView hotRecyclerView;
    private TextView hotRoomText;
    private View headerLine;
    /**
     * Set and cleared on the common thread around the match-game check; while it is true, taps on
     * the random-match entry return early.
     */
    private boolean matchInProgress = false;
    private TextView randomMatchMoreText;
    private View randomMatchLayout;
    /**
     * Read from "extra_loader_id", defaulting to 1. It picks the RoomListLoader category and the
     * join source type, and only id 1 uses display rooms and the banner, while only id 9 turns on
     * rank display.
     */
    private int loaderId;
    /**
     * Gates room taps through check(); when check() returns false the tap is dropped before any
     * dialog or join starts.
     */
    private Interval clickInterval = new Interval(1000);
    /**
     * loadRooms sets it from toTopIfNeed and loadMoreRooms clears it; refreshList uses it once and
     * then resets it, so only the first refresh after a reload jumps to the top.
     */
    private boolean scrollToTopOnLoad;
    private MyRoomUI myRoomUI;
    /**
     * Set after the match enter screen opens or after the user confirms leaving a room; messages
     * 40120004 and 40250002 act only while it is true, and only 40250002 clears it.
     */
    private boolean waitingMatch;
    /**
     * Holds the last value passed to setUserVisibleHint and starts as true, so a fragment that
     * never receives a hint counts as visible.
     */
    private boolean userVisible = true;

    /**
     * Handler ids registered in onCreateView. Any id handled in handleMessage must also be listed
     * here, or its case never runs.
     */
    private int[] messageIds = {
            40120017,
            40020001,
            40120033,
            40120059,
            40120037,
            40120236,
            40190001,
            40000033,
            40250001,
            40120004,
            40250002,
            40250003,
            40120288,
    };

    /**
     * Every branch ends at return false, whatever the id.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000033:
                updateHeaderVisibility(false);
                break;
            // An arg1 of 0 starts a full reload that drops old data and scrolls to the top.
            case 40020001:
                if (msg.arg1 == 0) {
                    loadRooms(true, true);
                }
                break;
            case 40120004:
                // Acts only while the fragment is visible and a match wait is pending.
                if (isVisible() && waitingMatch) {
                    MatchGameEnterUI.startActivity(getActivity());
                    dismissWaitingDialog();
                }
                break;
            case 40120017:
                // This is the loader's completion message. It applies when arg1 is this fragment's
                // loader id or -1, and obj is a Boolean success flag. On failure the list is still
                // rebuilt from the cache, so the refresh indicator stops.
                if (msg.arg1 == loaderId || msg.arg1 == -1) {
                    boolean succ = (boolean) msg.obj;
                    if (!succ) {
                        showToast(R.string.chat_room_get_room_list_failed);
                    }
                    refreshList();
                }
                break;
            case 40120033:
                // Reloads while keeping the loaded rooms and the scroll position.
                loadRooms(false, false);
                break;
            case 40120037:
                showMyRoom();
                break;
            case 40120059:
                refreshList();
                break;
            case 40120236:
                // Skipped while the visible hint is false, so only a visible list reloads on this
                // message.
                if (getUserVisibleHint()) {
                    loadRooms(false, true);
                }
                break;
            case 40190001:
                // Only the loader-1 instance reacts, so a single instance opens the match screen
                // on arg1 0 or shows the failure toast otherwise, and then dismisses the waiting
                // dialog.
                if (loaderId == 1) {
                    if (msg.arg1 == 0) {
                        MatchGameUI.startActivity(getActivity());
                    } else {
                        showToast(R.string.random_match_more_failed_tip_2);
                    }

                    dismissWaitingDialog();
                }
                break;
            case 40250001:
                hideRandomMatchMore();
                break;
            case 40250002:
                if (isVisible() && waitingMatch) {
                    waitingMatch = false;
                    // When arg1 is 29, obj carries an int duration for the forbid dialog. Any
                    // other nonzero value shows a toast, and 0 only clears the wait flag.
                    if (msg.arg1 == 29) {
                        int time = (int) msg.obj;
                        showForbidDialog(getActivity(), time);
                    } else if (msg.arg1 != 0) {
                        showToast(R.string.random_match_more_failed_tip_2);
                    }
                }
                break;
            case 40250003:
                // The call screen opens only in match state 4 and when a partner is known, using
                // the partner's user id.
                if (isVisible() && MatchGameManager.getMatchState() == 4) {
                    MatchGameMember matchInfo = MatchGameManager.getPartnerUser();
                    if (matchInfo != null) {
                        MatchGameCallUI.startActivity(getContext(), matchInfo.getUserId());
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; newInstance-style creation with a bundle is
        // expected, and a missing key falls back to loader 1.
        loaderId = getArguments().getInt("extra_loader_id", 1);
        skipNextRefresh = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean getUserVisibleHint() {
        // super is still called, but the stored field is returned, so the value given to
        // setUserVisibleHint is what counts.
        super.getUserVisibleHint();
        return userVisible;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is seeded from the loader's cache before any network load, so rooms loaded
        // earlier appear at once. Loader 1 reads display rooms and the rest read raw rooms, the
        // same split refreshList uses.
        roomAdapter = new RoomListAdapter(getActivity(), loaderId);
        List<Room> tempRoomList;
        if (loaderId == 1) {
            tempRoomList = RoomListLoader.getDisplayRooms(loaderId);
        } else {
            tempRoomList = RoomListLoader.getRooms(loaderId);
        }
        roomAdapter.getItems().addAll(tempRoomList);
        if (loaderId == 9) {
            roomAdapter.setShowRank(true, 3);
        }

        View root = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, container, false);
        setView(root);

        ptrListView = root.findViewById(R.id.ptr_listview);
        ptrListView.getListView().setAdapter(roomAdapter);
        ptrListView.getListView().setOnItemClickListener(this);
        ptrListView.setOnRefreshListener(this);
        // The refresh widget's built-in empty and loading views are turned off; this fragment
        // toggles its own emptyView and loadingView instead.
        ptrListView.setEmptyViewEnabled(false);
        ptrListView.setLoadingViewEnabled(false);

        headerView = inflater.inflate(R.layout.header_room_list, null);
        ptrListView.getListView().addHeaderView(headerView);
        bannerAd = root.findViewById(R.id.room_list_header_banner_ad);
        hotRecyclerView = root.findViewById(R.id.room_list_header_hot_recycler_view);
        hotRoomText = root.findViewById(R.id.room_list_header_hot_room);
        headerLine = root.findViewById(R.id.room_list_header_line);


        randomMatchMoreText = $(R.id.random_match_more_text);
        randomMatchLayout = $(R.id.layout_random_match_more);
        emptyView = root.findViewById(R.id.room_list_empty_view);
        loadingView = root.findViewById(R.id.loading_view);
        // Hides the loading view and shows the empty view only if the seeded list has no rooms.
        updateEmptyView();

        randomMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when the network is unavailable or a match check is already
                // running.
                if (showNetworkUnavailableIfNeed()) {
                    return;
                }
                if (matchInProgress) {
                    return;
                }
                Dispatcher.runOnCommonThread(new Runnable() {
                    @Override
                    public void run() {
                        matchInProgress = true;
                        // If a match-game voice session is active with at least one user, the
                        // existing match UI reopens; otherwise the checks below run on the UI
                        // thread.
                        if (MatchGameManager.isVoiceActive() && MatchGameManager.getAllUsers().size() > 0) {
                            MatchGameManager.openMatchGameUI();
                        } else {
                            Dispatcher.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each guard returns without opening anything: the fragment is
                                    // detached, a single-match call is running, or
                                    // checkRecordingOrInRoom blocked the action with a toast or
                                    // dialog.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    if (SingleMatchManager.isCalling()) {
                                        return;
                                    }
                                    if (checkRecordingOrInRoom(getActivity())) {
                                        return;
                                    }
                                    MatchGameEnterUI.startActivity(getActivity());
                                    waitingMatch = true;
                                }
                            });
                        }
                        // Cleared right after the branch runs on the common thread, which is
                        // before the posted UI-thread block executes.
                        matchInProgress = false;
                    }
                });
            }
        });
        // Registered only after every view the handlers touch has been assigned above.
        registerMessages(messageIds);

        // A visible fragment first redraws from the cache; loadRooms then runs in every case but
        // returns early when there is no logged-in master id, no network, or a load already
        // running.
        if (getUserVisibleHint()) {
            refreshRooms();
        }
        loadRooms(false, false);

        showMyRoom();
        updateHeaderVisibility(true);
        hideRandomMatchMore();
        return root;
    }

    private void refreshRooms() {
        refreshList();
    }

    @Override
    public void onFirstShowOnViewPager() {
        refreshRooms();
    }

    @Override
    public void onShowOnViewPager() {
        resumeRoomList();
    }

    @Override
    public void onHideOnViewPager() {
        pauseRoomList();
    }


    /**
     * The item is read through the list's own adapter, which counts the header row, so tapping the
     * header gives a null room and ends in the toast branch.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Room roomInfo = (Room) parent.getAdapter().getItem(position);
        // A room that is neither available nor a club is rejected with a toast before the tap rate
        // limit is consulted.
        if (roomInfo == null || !(roomInfo.isAvailable() || roomInfo.isClub())) {
            showToast(R.string.chat_room_load_data);
            return;
        }

        if (!clickInterval.check()) {
            return;
        }

        // The waiting dialog covers the background join and is dismissed on the common thread once
        // joinRoomChecked returns.
        showWaitingDialog(R.string.common_please_wait, 0);
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // Club status wins over game type. For example, a club room with game type 4 gets
                // 23, a non-club room with game type 6 gets 25, and a plain room on loader 2 gets
                // 16 from mapLoaderToType.
                int srcType;
                if (roomInfo.isClub()) {
                    srcType = 23;
                } else if (roomInfo.getGameType() == 4) {
                    srcType = 24;
                } else if (roomInfo.getGameType() == 6) {
                    srcType = 25;
                } else {
                    srcType = mapLoaderToType(loaderId);
                }
                RoomJoinHelper.joinRoomChecked(RoomListUI.this.getBaseActivity(), new JoinRoom(roomInfo, srcType));
                dismissWaitingDialog();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            pauseRoomList();
        } else {
            resumeRoomList();
        }
    }

    /**
     * One MyRoomUI instance is reused and replaced into the header container each time;
     * commitAllowingStateLoss lets this run from a message even after the state has been saved.
     */
    private void showMyRoom() {
        if (myRoomUI == null) {
            myRoomUI = new MyRoomUI();
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.room_list_header_my_room_container, myRoomUI);
        ft.commitAllowingStateLoss();
    }

    /**
     * The banner shows only for loader 1 while banners are enabled, with the separator line
     * hidden; every other case hides the banner and shows the line. The resume flag is true from
     * onCreateView and resumeRoomList and false from message 40000033.
     */
    private void updateHeaderVisibility(boolean resume) {
        if (loaderId == 1 && BannerAdManager.isBannerEnabled()) {
            bannerAd.loadAds(resume);
            headerLine.setVisibility(View.GONE);
        } else {
            bannerAd.setVisibility(View.GONE);
            headerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * scrollToTopOnLoad is set only after the guards pass, so a skipped load leaves the earlier
     * value in place.
     */
    private void loadRooms(boolean clearPreData, boolean toTopIfNeed) {
        if (MasterManager.getMasterId() <= 0 || !NetworkHelper.isConnected(AppUtils.getContext().getApplicationContext()) || RoomListLoader.isLoading(loaderId)) {
            return;
        }

        scrollToTopOnLoad = toTopIfNeed;
        // The spinner replaces the empty view only when a load actually starts and nothing is
        // listed yet; refreshList later hides it again through updateEmptyView.
        if (RoomListLoader.load(loaderId, true, clearPreData)) {
            if (roomAdapter.getCount() == 0) {
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes false as the second flag where loadRooms passes true, never clears earlier data, and
     * turns off the scroll-to-top so added pages do not jump the list.
     */
    private void loadMoreRooms() {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        if (RoomListLoader.isLoading(loaderId)) {
            return;
        }
        scrollToTopOnLoad = false;
        RoomListLoader.log("--------\u52a0\u8f7d\u66f4\u591a\u5728\u7ebf\u804a\u5929\u5ba4--------");
        RoomListLoader.load(loaderId, false, false);
    }

    /**
     * Rebuilds the adapter from scratch, so it holds exactly the loader's cache. The top scroll
     * checks raw rooms even for loader 1, whose list shows display rooms, and onRefreshComplete
     * receives the empty state and the loader's has-more flag.
     */
    private void refreshList() {
        roomAdapter.getItems().clear();
        List<Room> tempRoomList;
        if (loaderId == 1) {
            tempRoomList = RoomListLoader.getDisplayRooms(loaderId);
        } else {
            tempRoomList = RoomListLoader.getRooms(loaderId);
        }
        AppLogger.i("RoomListUI roomList  :", "*************");

        roomAdapter.getItems().addAll(tempRoomList);
        roomAdapter.notifyDataSetChanged();
        updateEmptyView();
        if (scrollToTopOnLoad) {
            scrollToTopOnLoad = false;
            if (RoomListLoader.getRooms(loaderId).size() != 0) {
                ptrListView.getListView().setSelection(0);
            }
        }
        ptrListView.onRefreshComplete(roomAdapter.isEmpty(), RoomListLoader.hasMore(loaderId));
    }

    /**
     * The loading view is always hidden here, because any refresh means the wait is over.
     */
    private void updateEmptyView() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(roomAdapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void hideRandomMatchMore() {
        randomMatchLayout.setVisibility(View.GONE);
    }

    /**
     * Returns without showing anything if the activity is no longer running. A time above 0 sets
     * the timer's maximum duration, while 0 or less hides the timer so that only the tip shows;
     * the timer resets and starts only once the dialog is shown.
     */
    private void showForbidDialog(Activity activity, int time) {
        if (!ActivityHelper.isActivityRunning(activity)) {
            return;
        }
        View view = View.inflate(ViewCompat.getLightContextThemeWrapper(activity), R.layout.view_sys_forbid_dialog, null);
        TextView textView = view.findViewById(R.id.tip);
        textView.setText(R.string.random_match_more_forbidden_tip);
        TimerText timerText = view.findViewById(R.id.time);

        timerText.setOrder(0);
        timerText.setFormat(3);
        timerText.setAffixes(activity.getString(R.string.chat_room_in_sys_blacklist_time_out), "");
        if (time > 0) {
            timerText.setMaxDuration(time);
        } else {
            timerText.setVisibility(View.GONE);
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
        builder.setView(view);
        builder.setPositiveButton(R.string.common_i_known, null);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            timerText.reset();
            timerText.start();
        });
        dialog.show();
    }

    /**
     * Returns true to block matching. Recorder state 2 or 3 gives a toast, and being in a room
     * opens a confirm dialog and returns true at once, whichever button is pressed later; false
     * means neither applies.
     */
    private boolean checkRecordingOrInRoom(Context context) {
        if (AudioRecordManager.getInstance().getState() == 2 || AudioRecordManager.getInstance().getState() == 3) {
            AppUtils.showToast(R.string.chat_room_recording_tips);
            return true;
        }

        if (ChatRoomManager2.isInRoom()) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
            builder.setTitle(R.string.common_prompt);
            builder.setMessage(R.string.common_toast_in_chat_room);
            builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ChatRoomRequest.exitChatRoom();
                    // Confirming leaves the room, marks the wait and shows a dialog with no
                    // timeout, which the exit result, message 40120004, dismisses.
                    waitingMatch = true;
                    showWaitingDialogWithoutTimeout(R.string.chat_room_joining);
                }
            });

            builder.setNegativeButton(R.string.common_cancel, null);
            Dialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void scrollToTop() {
        // Guards against a call before onCreateView has built the list and against an empty
        // adapter.
        if (ptrListView == null || ptrListView.getListView().getAdapter().isEmpty()) {
            return;
        }
        ptrListView.getListView().setSelection(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hidden fragments were already paused through onHiddenChanged, so pausing happens here
        // only for a fragment that is shown.
        if (!isHidden()) {
            pauseRoomList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void resumeRoomList() {
        // Runs only while the visible hint is true. It refreshes room labels, reloads without
        // clearing, and reloads the banner unless skipNextRefresh is set, which it then clears.
        if (getUserVisibleHint()) {
            RoomLabelManager.update();
            loadRooms(false, false);
            if (skipNextRefresh) {
                skipNextRefresh = false;
            } else {
                updateHeaderVisibility(true);
            }
            hideRandomMatchMore();
        }
    }

    private void pauseRoomList() {
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // When offline or already loading, the completion is posted to the handler so it runs
        // after this callback returns and the pull indicator still ends; otherwise a full reload
        // starts and refreshList ends the pull later.
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ptrListView.onRefreshComplete(roomAdapter.isEmpty());
                }
            });
            return;
        }

        if (RoomListLoader.isLoading(loaderId)) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ptrListView.onRefreshComplete(roomAdapter.isEmpty());
                }
            });
            return;
        }
        loadRooms(true, true);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadMoreRooms();
    }

    /**
     * Maps the loader id to a join source type; ids with no case, such as 5 through 8, give 0.
     */
    private int mapLoaderToType(int loaderId) {
        switch (loaderId) {
            case 1:
                return 3;
            case 2:
                return 16;
            case 3:
                return 17;
            case 4:
                return 14;
            case 9:
                return 15;
            case 10:
                return 18;
            case 11:
                return 19;
            case 12:
                return 20;
            case 13:
                return 22;
            case 14:
                return 21;
            case 15:
                return 27;
            case 16:
                return 28;
            case 17:
                return 36;
            default:
                return 0;
        }
    }
}
