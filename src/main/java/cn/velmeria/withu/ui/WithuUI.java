/*
 * Activity listing the accompany users stored by WithuManager and rebuilding that list when server
 * messages arrive. onInitView finds the views and registers the two message ids. onInitData
 * attaches the adapter as list adapter and click listeners, shows the stored list at once, shows
 * the guide the first time and, when online, asks the server for the list behind a waiting dialog.
 * Both handled messages end in refreshList, which always rereads WithuManager's stored list rather
 * than the message contents.
 */
package cn.velmeria.withu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.manager.WithuGuideDialog;
import cn.velmeria.withu.manager.WithuManager;
import cn.velmeria.withu.manager.WithuRequest;
import cn.velmeria.withu.model.WithuInfo;

import common.config.UserSettings;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The people who keep the user company, most frequent first: loaded from the server on entry,
 * with a guide shown the first time. A long press puts a user on the accompany blacklist.
 */
public class WithuUI extends BaseActivity2 {

    private ListView mListView;
    private View mNoDataTip;
    private WithuAdapter mAdapter;
    /**
     * The backing list handed to the adapter; refreshList refills it in place, so the adapter
     * keeps the same instance.
     */
    private final List<WithuInfo> mList = new ArrayList<>();

    // accompany list loaded, user put on the blacklist
    private final int[] messages = new int[]{
            40030018,
            40030029
    };

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WithuUI.class));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030018:
                dismissWaitingDialog();
                // arg1 0 marks success; on failure the waiting dialog still closes and the stored
                // list stays as shown.
                if (msg.arg1 == 0) {
                    refreshList();
                }
                break;
            case 40030029:
                if (msg.arg1 == 0) {
                    // arg2 is recorded as the blacklisted id in WithuManager before the list is
                    // reread.
                    WithuManager.addToBlackList(msg.arg2);
                    refreshList();
                }
                break;
        }
        // Returns false for every message, whether handled or not.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_accompany);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.profile_accompany);
        mListView = findViewById(R.id.accompany_list);
        mNoDataTip = findViewById(R.id.accompany_no_data_tip);
        registerMessages(messages);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        mAdapter = new WithuAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        mListView.setOnItemLongClickListener(mAdapter);
        // Shows the stored list right away, so the screen has content before the server reply and
        // also when there is none.
        refreshList();
        // The flag is cleared before the dialog shows, so the guide appears only once even if the
        // screen closes early.
        if (UserSettings.isShowWithuAtGuide()) {
            UserSettings.setShowWithuAtGuide(false);
            new WithuGuideDialog(this).show();
        }
        // When offline, no request is sent and no waiting dialog shows, so only the stored list is
        // displayed.
        if (NetworkHelper.isConnected(getContext())) {
            showWaitingDialog(R.string.common_loading_data);
            WithuRequest.getAccompanyFrequencyList();
        }
    }

    private void refreshList() {
        mList.clear();
        List<WithuInfo> stored = WithuManager.getWithuForwardList();
        // A null stored list counts as empty, which shows the no-data tip.
        if (stored != null) {
            mList.addAll(stored);
        }
        mAdapter.setItems(mList);
        mAdapter.notifyDataSetChanged();
        mNoDataTip.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
