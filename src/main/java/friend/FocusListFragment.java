/*
 * Shows the list held by FocusManager's guest state in a FollowerAdapter built with mode 0. The
 * list is copied afresh when the view is created, when the fragment is shown again and on two of
 * the three registered messages. The third message only updates one entry's state and redraws. The
 * subscribe and unsubscribe hooks do nothing.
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

public class FocusListFragment extends CallMessage {

    private int[] messageCodes = {
            40030037,
            40030035,
            40030036
    };

    @Override
    protected String getEmptyText() {
        return getString(R.string.my_focus_list_empty_tips);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030037://关注状态改变
                // arg1 and arg2 go straight to FocusManager, and only a redraw follows, because
                // the adapter's items are not replaced here.
                FocusManager.setFocusState(msg.arg1, msg.arg2);
                adapter.notifyDataSetChanged();
                break;

            case 40030035:
                reloadList();
                break;

            case 40030036://adapter 数据更新
                reloadList();
                // arg2 == 0 becomes the second refresh flag, whereas reloadList always passes
                // false.
                if (showNetworkUnavailableIfNeed() && adapter.isEmpty())
                    listView.onRefreshCompleteError(true, msg.arg2 == 0);
                else
                    listView.onRefreshComplete(adapter.isEmpty(), msg.arg2 == 0);
                break;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden == false) {
            reloadList();
        }
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new FollowerAdapter(getActivity(), new ArrayList<>(), 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerMessages(messageCodes);
        reloadList();
    }

    /**
     * Clears and then copies the whole list, so no row from an earlier load survives. If the list
     * ends up empty with no network, the error completion is shown instead of the plain one.
     */
    private void reloadList() {
        adapter.getItems().clear();
        adapter.getItems().addAll(FocusManager.getGuestState().getList());
        adapter.notifyDataSetChanged();

        if (showNetworkUnavailableIfNeed() && adapter.isEmpty())
            listView.onRefreshCompleteError(true, false);
        else
            listView.onRefreshComplete(adapter.isEmpty(), false);
    }

    @Override
    protected void subscribeData() {
    }

    @Override
    protected void unsubscribeData() {
    }
}
