/*
 * Ties gesture messages to the magic finger view and manages the bulletin layout's link to
 * MagicFingerBulletinManager. Start, finish and update messages drive the gesture, with arg1 as
 * the action id, and another message opens a FingerMagicPanel on the root view. detach releases
 * the view and unlinks the bulletin layout.
 */
package chatroom.core.presenters;

import androidx.core.util.Pair;

import chatroom.accompanyroom.manager.MagicFingerBulletinManager;
import chatroom.accompanyroom.widget.FingerMagicPanel;
import chatroom.core.BaseRoomUI;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.MagicFingerView;

import cn.velmeria.pengpeng.R;

import common.ui.SubPresenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

public class MagicFingerSubPresenter extends SubPresenter<BaseRoomUI>{

    private final MagicFingerView fingerView;
    private GiftMessageBulletinAnimGroupLayout bulletinLayout;
    public MagicFingerSubPresenter(BaseRoomUI container) {
        super(container);
        this.fingerView = findView(R.id.chat_room_magic_finger_view);
        bulletinLayout = findView(R.id.room_magic_finger_layout);
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder
                .register(40120407, m -> fingerView.startGesture())
                .register(40120408, m -> fingerView.finishGesture())
                .register(40120409, m -> {
                    int actionId = m.arg1;
                    fingerView.updateGesture(actionId);
                })
                .register(40120410, m -> new FingerMagicPanel(getContainer().getContext(),m.arg1)
                        .show(getContainer().getView().getRootView()))
                .build();
    }

    public MagicFingerView getFingerView() {
        return fingerView;
    }

    /**
     * Clears the layout's child views first, then unregisters it from the manager; attachBulletin
     * registers it again.
     */
    public void detachBulletin(){
        bulletinLayout.removeAllViews();
        MagicFingerBulletinManager.getInstance().detach(bulletinLayout);
    }

    public void attachBulletin(){
        MagicFingerBulletinManager.getInstance().attach(bulletinLayout);
    }

    /**
     * Calls super first, then frees the finger view and unlinks the bulletin, so the layout is
     * unlinked even if detachBulletin was never called.
     */
    @Override
    protected void detach() {
        super.detach();
        fingerView.release();
        MagicFingerBulletinManager.getInstance().detach(bulletinLayout);
    }
}
