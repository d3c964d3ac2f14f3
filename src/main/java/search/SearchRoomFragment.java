/*
 * Room search landing page. onViewCreated loads room labels and asks RoomListManager to load lists
 * 14 and 9. A handler registered for message 40120017 passes each such message to handleResult,
 * which shows a toast on failure and then has the RoomSearchPage presenter load the list named by
 * arg1.
 */
package search;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import cn.velmeria.pengpeng.R;

import app.room.list.manager.RoomListManager;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;

import java.util.List;

import search.result.RoomSearchPage;

public class SearchRoomFragment extends PresenterFragment<RoomSearchPage> {

    private void handleResult(Message message) {
        // obj is unboxed as a Boolean. False shows the failure toast, but the list load below
        // still runs.
        if (!(Boolean) message.obj) {
            showToast(R.string.renlalia_get_data_failed_toast);
        }

        // arg1 carries the id of the room list loader that finished
        if (message.arg1 == 14) {
            presenter.loadFlowerRooms();
        } else if (message.arg1 == 9) {
            presenter.loadNewestRooms();
        }
    }

    public static Fragment newInstance() {
        return new SearchRoomFragment();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder messagePool) {
        messagePool.add(40120017, message -> handleResult(message));
        return messagePool.getEntries();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadRoomLabels();
        // These are the same two loader ids that handleResult dispatches on; any other arg1
        // arriving there is ignored.
        RoomListManager.loadRooms(14, true, true);
        RoomListManager.loadRooms(9, true, true);
    }

    @Override
    protected RoomSearchPage createPresenter() {
        return new RoomSearchPage(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_room;
    }
}
