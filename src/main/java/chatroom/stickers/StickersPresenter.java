/*
 * Controls the sticker grid. initGrid builds a five-column RecyclerView with a StickersAdapter,
 * fills it from the manager's cached list and routes selections to onStickerClicked. A selection
 * sends the sticker's icon path to the video chat when from is 0, or to the recorder when from is
 * 1, then reports usage. refreshItem finds a cell by the sticker-id tag set when its download
 * began and hides its progress. setStickers relies on initGrid having created the adapter first.
 */
package chatroom.stickers;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chatroom.core.room.ChatRoomManager2;
import chatroom.stickers.adapter.StickersAdapter;
import chatroom.stickers.manager.StickersManager;
import chatroom.stickers.model.StickerInfo;
import chatroom.stickers.widget.StickersView;

import cn.velmeria.pengpeng.R;

import com.velmeria.video.chat.LMVideoMgr;
import com.velmeria.video.record.RecordManager;

import common.ui.BaseViewController;

import java.util.List;

public class StickersPresenter extends BaseViewController<StickersFragment> {

    private final RecyclerView grid;
    private StickersAdapter adapter;

    // 从哪里进入
    private int from = -1;

    public StickersPresenter(StickersFragment view, int from) {
        super(view);
        this.from = from;
        grid = findView(R.id.stickers_grid);
    }

    private void onStickerClicked(StickerInfo data) {
        if (data == null) {
            return;
        }
        String iconPath = StickersManager.getIconPath(data.getId());
        // User and room ids stay 0 unless entered from video chat (from 0), so other sources
        // report usage with zeros.
        int userId = 0;
        int roomId = 0;
        if (from == 0) {
            LMVideoMgr.getInstance().setStickerPath(iconPath);
            userId = ChatRoomManager2.getCurrentRoomOrEmpty().getUserId();
            // The room id is narrowed by an int cast before reporting.
            roomId = (int) ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId();
        } else if (from == 1) {
            RecordManager.getInstance().setOverlayText(iconPath);
        }
        StickersManager.reportUsage(data.getId(), userId, roomId);
    }

    public void refreshItem(int id) {
        // Matches the tag set on the StickersView when its download began; a cell scrolled away or
        // rebound to another sticker is simply not found, and nothing changes.
        View view = grid.findViewWithTag(id);
        if (view instanceof StickersView) {
            ((StickersView) view).hideProgress();
        }
    }

    public void setStickers(List<StickerInfo> stickers) {
        adapter.setStickers(stickers);
    }

    public void initGrid() {
        adapter = new StickersAdapter();
        // Five stickers per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getAppContext(), 5);
        grid.setLayoutManager(layoutManager);
        grid.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onStickerClicked);
        // Shows the manager's current list at once; the list delivered later by message replaces
        // it.
        adapter.setStickers(StickersManager.getStickers());
    }
}
