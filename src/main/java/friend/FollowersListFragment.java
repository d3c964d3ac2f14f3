/*
 * Shows the list held by FocusManager's master state in a FollowerAdapter built with mode 1. It is
 * refilled when the view is created, when the fragment is shown again and on both registered
 * messages. Unlike the focus list, it registers with the master state in subscribeData and
 * unregisters in the matching unsubscribe hook.
 */
package friend;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import home.widget.CallMessage;

import friend.adapter.FollowerAdapter;
import friend.focus.FocusManager;

import java.util.ArrayList;

public class FollowersListFragment extends CallMessage {

    private int[] messageCodes = {
    		40030038,
    		40030053
    };

    @Override
    protected void subscribeData() {
        FocusManager.getMasterState().register();
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new FollowerAdapter(getContext(), new ArrayList<>(), 1);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.my_followers_list_empty_tips);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030038:
                reloadList();
                // After the refill, arg2 == 0 becomes the second refresh flag; the other message
                // only refills.
                if (showNetworkUnavailableIfNeed() && adapter.isEmpty())
                    listView.onRefreshCompleteError(true, msg.arg2 == 0);
                else
                    listView.onRefreshComplete(adapter.isEmpty(), msg.arg2 == 0);
                break;

            case 40030053:
                reloadList();
                break;
        }
        return false;
    }

    @Override
    protected void unsubscribeData() {
        FocusManager.getMasterState().unregister();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden == false) {
            reloadList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerMessages(messageCodes);
        reloadList();
    }

    /**
     * Rows are replaced wholesale from the master state. An empty result while no network is
     * available shows the error completion instead of the plain one.
     */
    private void reloadList() {
        adapter.getItems().clear();
        adapter.getItems().addAll(FocusManager.getMasterState().getList());
        adapter.notifyDataSetChanged();

        if (showNetworkUnavailableIfNeed() && adapter.isEmpty())
            listView.onRefreshCompleteError(true, false);
        else
            listView.onRefreshComplete(adapter.isEmpty(), false);
    }
}
