/*
 * Controller for a screen that paints the current room's background and hosts MusicShareFragment.
 * The constructor calls init, which draws the background and places the fragment in
 * fragmentContainer. A handler registered for one message id repaints the background each time it
 * arrives. refreshBackground picks the image source from ChatRoomManager2's room background id and
 * RoomUiManager's title and cover state.
 */
package chatroom.music;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.pengpeng.R;

import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.List;

/**
 * Shows the room background and the shared music fragment.
 */
public class MusicSharedPresenter extends BaseViewController<MusicSharedUI> {

    private final WebImageProxyView bgImageView = findView(R.id.chat_room_bgm_player_bg);

    public MusicSharedPresenter(@NonNull MusicSharedUI ui) {
        super(ui);
        init();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        // Each message with this id repaints the background through onBgmChanged.
        builder.add(40120265, this::onBgmChanged);
        return builder.getEntries();
    }

    private void refreshBackground() {
        int masterId = ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId();
        // Id 0 shows the default display keyed by the room owner id. Id -1 with a non-empty title
        // shows the local cover file on first load, and otherwise the bitmap keyed by the title.
        // Any other id, including -1 with an empty title, displays by id.
        if (ChatRoomManager2.getRoomBgId() == 0) {
            WebImageFacade.getEmptyDisplayCompanion().display(masterId, bgImageView);
        } else {
            if (ChatRoomManager2.getRoomBgId() == -1 && !TextUtils.isEmpty(RoomUiManager.getRoomTitle())) {
                if (RoomUiManager.isFirstLoad()) {
                    setBackgroundImage(false);
                } else {
                    WebImageFacade.getBitmapHelperCompanion().displayByKey(RoomUiManager.getRoomTitle(), true, bgImageView);
                }
            } else {
                WebImageFacade.getBitmapHelperCompanion().displayById(ChatRoomManager2.getRoomBgId(), true, bgImageView);
            }
        }
    }

    private void setBackgroundImage(boolean removeOldImage) {
        Uri uri = Uri.parse("file://" + RoomUiManager.getCoverImage());
        if (removeOldImage) {
            // Evicting the URI makes Fresco reload the file instead of showing a cached copy;
            // refreshBackground passes false, so it keeps the cache.
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromCache(uri);
        }
        bgImageView.setImageURI(uri);
    }

    private void showPlayerFragment() {
        // commitAllowingStateLoss does not throw if state was already saved, but the replacement
        // can then be lost on restore.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, MusicShareFragment.newFragment())
                .commitAllowingStateLoss();
    }

    private void onBgmChanged(Message msg) {
        refreshBackground();
    }

    public void init() {
        refreshBackground();
        showPlayerFragment();
    }
}
