/*
 * Activity that lists the user's accompany black list, with pull-to-refresh and load-more paging.
 * Refresh and the first load request page 0. Load-more requests the page after mLatestUserId, and
 * BlackListManager is told which kind of request is pending before each send. Results arrive as
 * handled messages. On a load, the list is rebuilt from BlackListManager. On a removal, the entry
 * is dropped from the adapter. No request is sent while the device is offline.
 */
package cn.velmeria.withu.ui;

import android.os.Bundle;
import android.os.Message;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.manager.BlackListManager;
import cn.velmeria.withu.manager.WithuRequest;
import cn.velmeria.withu.model.BlackListInfo;
import cn.velmeria.withu.model.WithuInfo;

import common.ui.HeaderMode;
import common.ui.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

public class BlackListUI extends BaseActivity2 implements OnRefreshListener {
    private final String TAG = BlackListUI.class.getSimpleName();
    private PtrWithListView mListView;
    private BlackListAdapter mAdapter;
    private List<WithuInfo> mBlackList = new ArrayList<>();
    /**
     * Paging cursor sent with load-more. 0 is the first-page value used by refresh and the initial
     * load.
     */
    private int mLatestUserId = 0;

    // black list loaded, black list entry removed
    private int[] messages = new int[]{
            40030031,
            40030029
    };


    @Override
    protected boolean handleMessage(Message msg) {
        // Only the two ids registered in onInitView reach this switch; any other id falls through
        // and returns false.
        switch (msg.what) {
            case 40030031:
                dismissWaitingDialog();
                // arg1 0 marks success. On failure the waiting dialog is still dismissed, but the
                // list and cursor stay as they were.
                if (msg.arg1 == 0) {
                    BlackListInfo info = (BlackListInfo) msg.obj;
                    // A nonzero cursor from the server leaves load-more enabled. When the cursor
                    // is 0, a different second flag is passed to onRefreshComplete.
                    if (info.getLatedtUserId() != 0) {
                        mListView.onRefreshComplete(false, false);
                        mLatestUserId = info.getLatedtUserId();
                    } else {
                        mListView.onRefreshComplete(false, true);
                        mLatestUserId = 0;
                    }
                    mLatestUserId = info.getLatedtUserId();
                    // The list is rebuilt from BlackListManager's list rather than from msg.obj,
                    // so both refresh and load-more results show exactly what the manager holds at
                    // this moment.
                    mBlackList.clear();
                    List<WithuInfo> users = BlackListManager.getWithuBlackList();
                    mBlackList.addAll(users);
                    mAdapter.setItems(mBlackList);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 40030029:
                if (msg.arg1 == 0) {
                    BlackListManager.addToBlackList(msg.arg2);
                    // List.remove(Object) matches through WithuInfo.equals against an instance
                    // built from the id in arg2. If nothing matches, the list is left unchanged.
                    mAdapter.getItems().remove(new WithuInfo(msg.arg2));
                    mAdapter.notifyDataSetChanged();
                    // The toast appears only while the screen is visible, so a result that arrives
                    // in the background updates the list silently.
                    if (isVisible())
                        showToast(R.string.common_remove_success);
                } else {
                    if (isVisible())
                        showToast(R.string.common_remove_failed);
                }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_withu_blacklist);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The adapter starts with mBlackList, the same list later cleared, refilled and passed to
        // setItems on each load.
        mAdapter = new BlackListAdapter(this, mBlackList);
        // mListView is assigned in onInitView, so this method relies on the base activity calling
        // onInitView before onInitData.
        mListView.getListView().setAdapter(mAdapter);
        mListView.getListView().setOnItemClickListener(mAdapter);
        mListView.getListView().setOnItemLongClickListener(mAdapter);
        // When offline, no waiting dialog is shown and no request is sent, so the list stays empty
        // until a later refresh.
        if (NetworkHelper.isConnected(getContext())) {
            showWaitingDialog(R.string.common_loading_data);
            BlackListManager.setIsLoadMore(false);
            WithuRequest.getAccompanyBlackList(0);
        }

    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.profile_accompany_title_black_list_title);
        mListView = (PtrWithListView) findViewById(R.id.blackList_listview);
        mListView.setOnRefreshListener(this);
        // Subscribes handleMessage to the two message ids listed in the messages array.
        registerMessages(messages);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        if (NetworkHelper.isConnected(getContext())) {
            BlackListManager.setIsLoadMore(true);
            WithuRequest.getAccompanyBlackList(mLatestUserId);
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        if (NetworkHelper.isConnected(getContext())) {
            BlackListManager.setIsLoadMore(false);
            WithuRequest.getAccompanyBlackList(0);
        }
    }


}
