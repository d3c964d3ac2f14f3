/*
 * Connects a room fragment's magic-finger view and gift bulletin layout to room messages. Four
 * message ids drive the view: play, refresh, set a timer count from arg1, and show a send popup
 * built from arg1. The bulletin layout joins GiftMessageManager only when registerBulletin is
 * called. It leaves the manager on resetBulletinLayout, or when the message listeners are cleared,
 * which also releases the view's particles.
 */
package chatroom.core.allroommsg;

import android.os.Message;

import androidx.core.util.Pair;

import chatroom.accompanyroom.manager.GiftMessageManager;
import chatroom.accompanyroom.widget.MagicFingerSendPopup;
import chatroom.core.BaseRoomFragment;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.MagicFingerView;

import cn.velmeria.pengpeng.R;

import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import java.util.List;

/**
 * 魔术手
 */
public class MagicFingerPanel extends BasePresenterBinder<BaseRoomFragment> {

    private final MagicFingerView magicFingerView = findView(R.id.chat_room_magic_finger_view);
    private GiftMessageBulletinAnimGroupLayout bulletinLayout = findView(R.id.room_magic_finger_layout);

    public MagicFingerPanel(BaseRoomFragment fragment) {
        super(fragment);
    }

    private void onStopFinger(Message msg) {
        magicFingerView.playMagicFinger();
    }

    private void onResetFinger(Message msg) {
        magicFingerView.refreshState();
    }

    private void onFingerSelected(Message msg) {
        int magicFingerDuration = msg.arg1;
        magicFingerView.setTimerCount(magicFingerDuration);
    }

    /**
     * The popup is anchored to the root view of the fragment's view.
     */
    private void showMagicFingerTip(Message msg) {
        new MagicFingerSendPopup(getPresenter().getContext(), msg.arg1).showAtView(getPresenter().getView().getRootView());
    }

    /**
     * Runs the base cleanup first, then frees the view's particles and detaches the bulletin
     * layout from the manager.
     */
    @Override
    protected void clearMessageListener() {
        super.clearMessageListener();
        magicFingerView.releaseParticles();
        GiftMessageManager.getInstance().unregisterGroup(bulletinLayout);
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40120407, this::onStopFinger);
        builder.add(40120408, this::onResetFinger);
        builder.add(40120409, this::onFingerSelected);
        builder.add(40120410, this::showMagicFingerTip);
        return builder.getEntries();
    }

    public MagicFingerView getMagicFingerView() {
        return magicFingerView;
    }

    public void registerBulletin() {
        GiftMessageManager.getInstance().registerGroup(bulletinLayout);
    }

    /**
     * Shown bulletin views are cleared before unregistering, so the layout stays empty and
     * detached until registered again.
     */
    public void resetBulletinLayout() {
        bulletinLayout.removeAllViews();
        GiftMessageManager.getInstance().unregisterGroup(bulletinLayout);
    }
}
