/*
 * Hosts the sticker grid. On creation it asks StickersManager to refresh, and once the view exists
 * the presenter builds the grid from the manager's current list. Two message ids update the grid
 * afterwards: one delivers a freshly loaded sticker list in message.obj, the other a sticker id in
 * arg1 whose cell should stop showing download progress. The entry source reaches the presenter
 * through the "extra_from" argument.
 */
package chatroom.stickers;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import chatroom.stickers.manager.StickersManager;
import chatroom.stickers.model.StickerInfo;

import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;

import java.util.List;

public class StickersFragment extends PresenterFragment<StickersPresenter> {

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder builder) {
        // The sender must put a List of StickerInfo in obj; the cast in onStickersLoaded is
        // unchecked.
        builder.add(40120301, this::onStickersLoaded);
        // arg1 carries the sticker id that StickersAdapter set as the cell's tag when the download
        // began.
        builder.add(40120302, this::onStickerChanged);
        return builder.getEntries();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before the view exists; the results arrive later through message 40120301.
        StickersManager.refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.initGrid();
    }

    private void onStickersLoaded(Message message) {
        List<StickerInfo> stickers = (List<StickerInfo>) message.obj;
        presenter.setStickers(stickers);
    }

    private void onStickerChanged(Message message) {
        presenter.refreshItem(message.arg1);
    }

    @Override
    protected StickersPresenter createPresenter() {
        // Defaults to -1 when no arguments were set.
        int from = getArguments() != null ? getArguments().getInt("extra_from", -1) : -1;
        return new StickersPresenter(this, from);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_stickers;
    }

    public static StickersFragment newInstance(int from) {
        StickersFragment fragment = new StickersFragment();
        Bundle args = new Bundle();
        args.putInt("extra_from", from);
        fragment.setArguments(args);
        return fragment;
    }
}
