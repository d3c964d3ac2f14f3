/*
 * Shows one user's moments in a pull-to-refresh list with load-more and a type filter. Pages are
 * requested through MomentLoader into MomentManager's store. Each result is posted to the UI
 * thread, and the adapter is then refilled from MomentManager.getAllMoments(userId). Message ids
 * registered in onCreateView lead to reloads, refetches or removals after moments change
 * elsewhere. onCreateView must read the arguments before building views and the list, because both
 * depend on userId and isSelf. GIF and video autoplay runs when scrolling goes idle, and also 500
 * ms after a reload while the fragment is not paused.
 */
package moment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.screen.ViewPaddingUtil;
import common.ui.BaseFragment;
import common.util.RedDotManager;
import common.widget.PopupMenu;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import moment.adapter.MomentListAdapter;
import moment.data.MediaUtils;
import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.gif.cache.GifSequencePlayer;
import moment.image2.MomentPlayRecordHelper;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;

import profile.model.UserMomentsResult;

public class MomentListFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    private static final String EXTRA_FROM = "extra_from";
    private static final String EXTRA_USER_ID = "extra_user_id";
    private PtrWithListView listView;
    private TextView titleText;
    private View emptyView;
    private View progressBar;
    private MomentListAdapter adapter;
    private int fromType;
    private MomentLoader loader;
    private int userId;
    private int filterType;
    /**
     * Set in onPause and cleared in onResume; while it is true, scheduleReload posts no autoplay
     * pass.
     */
    private boolean paused;
    /**
     * True when the shown user is the logged-in master. It decides which header buttons, empty tip
     * and reset hook are used.
     */
    private boolean isSelf;
    /**
     * Holds the visible item count reported by onScroll, not an index. It starts at 3 until the
     * first scroll callback and is passed to the autoplay helpers.
     */
    private int lastVisibleItem = 3;
    /**
     * While true, updateEmptyViews hides both empty tips; handleLoadResult sets it to false after
     * each result.
     */
    private boolean loading = false;
    private TextView otherEmptyTip;
    private ImageButton headerMoreButton;
    private ImageButton headerSendButton;
    private Button headerFilterButton;
    private ImageButton backButton;

    /**
     * Requests pages of the user's moments through MomentManager, which keeps them; the list is
     * rebuilt from there once the stored callback hears the result.
     */
    private static class MomentLoader {
        /**
         * Cleared in onDestroy so that replies arriving later reach no destroyed views.
         */
        private ResultCallback<UserMomentsResult> callback;

        private void setCallback(ResultCallback<UserMomentsResult> callback) {
            this.callback = callback;
        }

        /**
         * A cursor of 0 asks for the first page; onLoadMore passes the last item's commit time
         * instead. type follows filterType: 0 for all, 1 for pictures, 4 for recordings.
         */
        private void requestMoments(int userId, long cursor, int type) {
            MomentManager.fetchProfileMoments(userId, cursor, type, result -> {
                if (callback != null) {
                    callback.onResult(result);
                }
            });
        }
    }

    /**
     * The 500 ms delay lets the list lay out new rows before autoplay looks at them. onResume
     * calls this again after a pause.
     */
    private void scheduleReload() {
        if (!paused) {
            getHandler().postDelayed(MomentListFragment.this::preloadImages, 500);
        }
    }

    /**
     * A primary action opens the moment's details screen; a secondary action plays it through the
     * shared play-record helper.
     */
    private void bindAdapterCallbacks() {
        adapter.setActionListener(new MomentListAdapter.OnMomentActionListener() {
            @Override
            public void onMomentPrimary(MomentInfo info) {
                MomentDetailsNewUI.launch(getContext(), new MomentDetailsNewUI.Launcher(info));
            }

            @Override
            public void onMomentSecondary(MomentInfo info) {
                MomentPlayRecordHelper.getInstance().playMoment(info);
            }
        });
    }

    private ResultCallback<UserMomentsResult> createLoadCallback() {
        return result -> postLoadResult(result);
    }

    private void preloadImages() {
        if (listView != null) {
            MediaUtils.autoPlayGifInList(listView.getListView(), lastVisibleItem);
            MediaUtils.autoPlayVideoInList(listView.getListView(), lastVisibleItem);
        }
    }

    /**
     * Moves to the UI thread because handleLoadResult changes views and the adapter.
     */
    private void postLoadResult(ApiResult result) {
        runOnUiThread(() -> handleLoadResult(result));
    }

    /**
     * On success the list is refilled from the store. On failure a toast is shown, the reset hook
     * runs for the user's own list, and the empty tips are updated. In both cases the refresh ends
     * with the empty and finished flags, and a cached result scrolls back to the top.
     */
    private void handleLoadResult(ApiResult result) {
        progressBar.setVisibility(View.GONE);
        if (result.isSuccess()) {
            reloadMoments();
        } else {
            showToast(R.string.common_toast_dowload_failed);
            if (isSelf) {
                onListReset();
            }
            updateEmptyViews();
        }
        loading = false;
        listView.onRefreshComplete(adapter.isEmpty(), result.isFinished());

        if (result.isCached()) {
            listView.getListView().setSelection(0);
        }
    }

    /**
     * Used when pull-to-refresh finds no network, so the refresh indicator still closes.
     */
    private void finishRefreshEmpty() {
        listView.onRefreshComplete(adapter.isEmpty());
        updateEmptyViews();
    }

    /**
     * Maps the chosen label back to a type: all is 0, record is 4, picture is 1. The first page is
     * fetched only when the type changes. For example, choosing record while filterType is 0 sets
     * it to 4 and requests from cursor 0.
     */
    private void onTypeSelected(final String[] tabs, PopupMenu menu, int position) {
        int type = 0;
        if (tabs[position].equals(getString(R.string.moment_type_all))) {
            headerFilterButton.setText(R.string.moment_type_all);
        } else if (tabs[position].equals(getString(R.string.moment_type_record))) {
            type = 4;
            headerFilterButton.setText(R.string.moment_type_record);
        } else if (tabs[position].equals(getString(R.string.moment_type_picture))) {
            type = 1;
            headerFilterButton.setText(R.string.moment_type_picture);
        }
        if (filterType != type) {
            filterType = type;
            loader.requestMoments(userId, 0L, type);
        }
    }

    public static MomentListFragment newInstance(int userId, int from) {
        MomentListFragment fragment = new MomentListFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_USER_ID, userId);
        args.putInt(EXTRA_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The menu lists only the two types other than the current one. For example, filterType 4
     * offers all and picture; 0 offers record and picture.
     */
    private void showTypeMenu(final View anchorView) {

        String tabs[] = new String[2];
        switch (filterType) {
            case 1:
                tabs[0] = getString(R.string.moment_type_all);
                tabs[1] = getString(R.string.moment_type_record);
                break;
            case 4:
                tabs[0] = getString(R.string.moment_type_all);
                tabs[1] = getString(R.string.moment_type_picture);
                break;
            default:
                tabs[0] = getString(R.string.moment_type_record);
                tabs[1] = getString(R.string.moment_type_picture);
                break;
        }

        PopupMenu menu = new PopupMenu(anchorView.getContext(), tabs);
        menu.setOnMenuItemClickListener((menu1, position) -> onTypeSelected(tabs, menu1, position));
        menu.showAnchored(anchorView);
    }

    /**
     * The user's own list uses emptyView, which opens the editor when tapped; other users' lists
     * use otherEmptyTip instead.
     */
    protected void updateEmptyViews() {
        if (loading) {
            emptyView.setVisibility(View.GONE);
            otherEmptyTip.setVisibility(View.GONE);
        } else if (userId == MasterManager.getMasterId()) {
            emptyView.setVisibility(adapter.getItems().size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            otherEmptyTip.setVisibility(adapter.getItems().size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Reloads and jumps to the top only when the list belongs to the master.
            case 40200001:
                if (MasterManager.isMaster(userId)) {
                    reloadMoments();
                    listView.getListView().setSelection(0);
                }
                break;
            case 40200002:
            case 40200004:
            case 40200014:
            case 40200015:
            case 40200026:
            case 40200027:
            case 40200034:
            case 40200060:
                // These ids only refill the list from the store and reschedule autoplay.
                reloadMoments();
                break;
            case 40200025:
                // Refills without scheduling a new autoplay pass.
                refreshListOnly();
                break;
            case 40200009:
            case 40200016:
                if (MasterManager.isMaster(userId)) {
                    // Refreshes the red dots and fetches the first page again with the current
                    // filter.
                    RedDotManager.refreshMomentDots();
                    loader.requestMoments(userId, 0, filterType);
                }
                break;
            case 40200003:
                // arg1 of 0 marks a deletion to apply. Playback stops if the deleted moment is the
                // one playing. If the store then holds one moment or none, the first page is
                // fetched again.
                if (msg.arg1 == 0) {
                    MomentInfo info = (MomentInfo) msg.obj;
                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                        MomentPlayRecordHelper.resetPlayback();
                    }
                    reloadMoments();
                    if (MomentManager.getAllMoments(userId).size() <= 1) {
                        LogUtil.info("leetag", "USER_MOMENT_DELETE and reload...");
                        loader.requestMoments(userId, 0, filterType);
                    }
                }
                break;
            case 40200007:
                if (msg.arg1 == 0) {
                    reloadMoments();
                }
                break;
            case 40200008:
                onListReset();
                break;
            case 40030035:
                // Only redraws the current rows; the item list is not refilled.
                adapter.notifyDataSetChanged();
                break;
            case 40200045:
                // Stops GIF playback, then schedules a fresh autoplay pass over the visible rows.
                GifSequencePlayer.getInstance().stop();
                scheduleReload();
                break;
            case 40200021:
                if (MasterManager.isMaster(userId)) {
                    // Any obj that is not a String becomes an empty id.
                    String shareId = (msg.obj instanceof String) ? (String) msg.obj : "";
                    // Iterates over a copy so that removing from the adapter's list does not
                    // disturb the loop. It stops after the first match.
                    List<MomentInfo> momentList = new ArrayList<>(adapter.getItems());
                    for (MomentInfo moment : momentList) {
                        if (moment.getMomentId().equals(shareId)) {
                            adapter.getItems().remove(moment);
                            reloadMoments();
                            showToast(R.string.moment_share_failed_relay_moment_deleted);
                            break;
                        }
                    }
                }
                break;
        }
        // Returns false for every id, including ones handled above.
        return false;
    }

    /**
     * Missing arguments default to 0. filterType always starts at 0, meaning all types.
     */
    protected void readArguments() {
        userId = getArguments().getInt(EXTRA_USER_ID, 0);
        fromType = getArguments().getInt(EXTRA_FROM, 0);
        filterType = 0;
        isSelf = userId == MasterManager.getMasterId();
    }

    /**
     * The adapter must exist before the reset hook and reloadMoments use it. The loader's callback
     * is set before the first request so no reply is missed. fromType 1 skips the network and
     * shows only what the store already holds.
     */
    protected void setupList() {
        adapter = new MomentListAdapter(getActivity());
        if (isSelf) {
            onListReset();
            MomentManager.refreshUnreadCount();
        }
        listView.getListView().setAdapter(adapter);
        bindAdapterCallbacks();
        loader = new MomentLoader();
        loader.setCallback(createLoadCallback());
        if (fromType != 1) {
            loader.requestMoments(userId, 0, filterType);

        }
        reloadMoments();
        // Cached items already on hand, or cache-only mode, hide the spinner at once instead of
        // waiting for a load.
        if (fromType == 1 || adapter.getItems().size() > 0) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The user's own list shows the news and send buttons; another user's list shows the filter
     * button, labelled all. All five buttons go to onClick.
     */
    protected void initHeader3(View view) {
        FrameLayout headerLayout = view.findViewById(R.id.v5_common_header);
        ViewPaddingUtil.applyStatusBarPadding(headerLayout);
        backButton = view.findViewById(R.id.header_left_icon_btn);
        titleText = view.findViewById(R.id.common_header_text_title);
        headerMoreButton = view.findViewById(R.id.header_right_btn_1);
        headerSendButton = view.findViewById(R.id.header_right_btn_2);
        headerFilterButton = view.findViewById(R.id.header_right_btn_3);
        headerSendButton.setImageResource(R.drawable.moment_send_moment);
        titleText.setText(R.string.moment_title_other);
        if (isSelf) {
            headerMoreButton.setVisibility(View.VISIBLE);
            headerSendButton.setVisibility(View.VISIBLE);
        } else {
            headerFilterButton.setText(R.string.moment_type_all);
            headerFilterButton.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        headerMoreButton.setOnClickListener(this);
        headerSendButton.setOnClickListener(this);
        headerFilterButton.setOnClickListener(this);
    }

    /**
     * The list's built-in empty and loading views are turned off because this fragment uses its
     * own tips and progressBar. The spinner stays visible until setupList or the first result
     * hides it.
     */
    protected void initViews(View view) {
        initHeader3(view);
        emptyView = view.findViewById(R.id.layout_empty_tip);
        progressBar = view.findViewById(R.id.waiting_progressbar);
        otherEmptyTip = view.findViewById(R.id.other_empty_tip);
        listView = view.findViewById(R.id.list);
        emptyView.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setEmptyViewEnabled(false);
        listView.setLoadingViewEnabled(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle starts video and GIF autoplay on the visible rows. A touch scroll
                // broadcasts 40200037, which is also sent when a pull-to-refresh starts.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        MediaUtils.autoPlayVideoInList(view, lastVisibleItem);
                        MediaUtils.autoPlayGifInList(view, lastVisibleItem);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        MessageProxy.sendMessage(40200037);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = visibleItemCount;
            }
        });
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pick helper runs before the base handling.
        MomentHelper.onPickResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_icon_btn:
                getActivity().finish();
                break;
            case R.id.header_right_btn_2:
            // The send button and the empty tip both open the editor in the same mode.
            case R.id.layout_empty_tip:
                MomentHelper.openEditFromRecord(getActivity(), 0);
                break;
            case R.id.header_right_btn_3:
                showTypeMenu(v);
                break;
            case R.id.header_right_btn_1:
                MomentNewsUI.startActivity(getActivity(), 0);
                break;
            case R.id.layout_news_tip:
                MomentNewsUI.startActivity(getActivity(), 1);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_moment_list, container, false);
        // Arguments are read first because initViews and setupList depend on isSelf, userId and
        // fromType.
        readArguments();
        initViews(view);

        setupList();
        // Registered after setupList so that handlers find the adapter and loader in place.
        registerMessages(messageIds);

        return view;
    }

    @Override
    public void onDestroy() {
        // The callback is detached first, then this user's moments are dropped from
        // MomentManager's store.
        if (loader != null) {
            loader.setCallback(null);
        }

        MomentManager.removeUserMoments(userId);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter's listeners together with the views.
        adapter.setActionListener(null);
        adapter.setBindListener(null);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // For an empty list end is -1, so no request is made. Otherwise the last item's commit
        // time is the cursor for the next page.
        int end = adapter.getItems().size() - 1;
        if (end >= 0 && end < adapter.getItems().size()) {
            MomentInfo item = adapter.getItems().get(end);
            loader.requestMoments(userId, item.getCommitDT(), filterType);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        GifSequencePlayer.getInstance().stop();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        otherEmptyTip.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        MessageProxy.sendMessage(40200037);
        // With no network, finishRefreshEmpty is posted so the refresh indicator closes and the
        // tips come back. Otherwise the first page is fetched.
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(this::finishRefreshEmpty);
        } else {
            loader.requestMoments(userId, 0, filterType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        scheduleReload();
    }

    /**
     * Replaces the adapter's items with the store's copy for this user. Pull-to-refresh is turned
     * off while the list is empty.
     */
    protected void reloadMoments() {
        adapter.getItems().clear();
        adapter.getItems().addAll(MomentManager.getAllMoments(userId));
        adapter.notifyDataSetChanged();
        scheduleReload();
        updateEmptyViews();
        listView.setPullToRefreshEnabled(adapter.getItems().size() != 0);
    }

    /**
     * Same as reloadMoments but schedules no autoplay pass.
     */
    protected void refreshListOnly() {
        adapter.getItems().clear();
        adapter.getItems().addAll(MomentManager.getAllMoments(userId));
        adapter.notifyDataSetChanged();
        updateEmptyViews();
        listView.setPullToRefreshEnabled(adapter.getItems().size() != 0);
    }

    // Hook for subclasses; nothing to reset here.
    protected void onListReset() {
    }

    /**
     * The ids registered in onCreateView; each one has a case in handleMessage.
     */
    private int[] messageIds = new int[]{
            40200001,
            40200003,
            40200002,
            40200004,
            40200008,
            40200009,
            40200007,
            40200015,
            40200016,
            40200014,
            40200021,
            40200025,
            40200026,
            40200027,
            40200034,
            40200060,
            40030035,
            40200045
    };

}
