/*
 * Fills a grid of room labels whose adapter also handles item taps. loadLabels copies the labels
 * held by RoomLabelManager, keeps only types 7, 10, 11 and 16 in their original order, and
 * replaces the adapter's items with them.
 */
package search.presenter;

import android.widget.GridView;

import chatroom.core.room.RoomLabelManager;

import cn.velmeria.pengpeng.R;

import common.model.room.RoomLabel;
import common.ui.Presenter;

import java.util.ArrayList;
import java.util.List;

import search.SearchRoomFragment;
import search.adapter.LabelAdapter;

public class SearchRoomPresenter extends Presenter<SearchRoomFragment> {

    private GridView labelGrid;
    private LabelAdapter labelAdapter;

    public SearchRoomPresenter(SearchRoomFragment fragment) {
        super(fragment);
        this.labelGrid = (GridView) findView(R.id.search_label_content);
        labelAdapter = new LabelAdapter(getContext2());
        labelGrid.setAdapter(labelAdapter);
        // The adapter doubles as the click listener, so label taps are handled there.
        labelGrid.setOnItemClickListener(labelAdapter);
    }

    public void loadLabels() {
        // Copied first so the filter below never iterates the list held by RoomLabelManager.
        List<RoomLabel> tempLabels = new ArrayList<>(RoomLabelManager.getRoomLabels());
        List<RoomLabel> filteredLabels = new ArrayList<>();
        // only labels of types 7, 10, 11 and 16 are shown
        for (RoomLabel label : tempLabels) {
            if (label.getType() != 7
                    && label.getType() != 10
                    && label.getType() != 11
                    && label.getType() != 16) {
                continue;
            }
            filteredLabels.add(label);
        }

        // Clearing before adding keeps repeated calls from duplicating labels; if no label passes
        // the filter, the grid becomes empty.
        labelAdapter.getItems().clear();
        labelAdapter.getItems().addAll(filteredLabels);
        labelAdapter.notifyDataSetChanged();
    }
}
