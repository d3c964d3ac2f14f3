/*
 * Plays mount entrance animations one at a time from the entries held in RoomUiManager. A refresh
 * message or the end of an animation calls playMounts, which reads the current entry, sets playing
 * and starts the animation. When it ends, the entry is removed, the flag cleared and the next
 * entry tried, so entries play in sequence.
 */
package chatroom.core.allroommsg;

import android.os.Message;

import androidx.core.util.Pair;

import torvavan.EmptyPlayerAction;

import anim.mounts.MountsAnimInfo;
import anim.mounts.MountsAnimViewLayer;

import chatroom.core.BaseRoomFragment;
import chatroom.core.model.MemberEntry;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.pengpeng.R;

import common.svga.SvgaFinishCallback;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import java.util.List;

import ornament.item.Ornament;

public class RoomMountsOverlay extends BasePresenterBinder<BaseRoomFragment> {

    private final MountsAnimViewLayer mountsView;
    /**
     * Guards playMounts so only one animation runs; it is set before playback starts and cleared
     * in onMountsFinished.
     */
    public boolean playing = false;

    public RoomMountsOverlay(BaseRoomFragment fragment) {
        super(fragment);
        mountsView = findView(R.id.roomMountsAnimViewLayer);
    }

    private void onMountsFinished() {
        RoomUiManager.removeMountsEntry();
        playing = false;
        playMounts();
    }

    private void onMountsRefresh(Message msg) {
        playMounts();
    }

    @Override
    protected void clearMessageListener() {
        super.clearMessageListener();
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder cfg) {
        cfg.add(40120339, this::onMountsRefresh);
        return cfg.getEntries();
    }

    public void playMounts() {
        if (playing) {
            return;
        }
        // A missing entry or detail leaves playing false, so a later refresh message can try
        // again.
        MemberEntry entry = RoomUiManager.getMountsEntry();
        if (entry == null) {
            return;
        }
        Ornament ornament = entry.getDetail();
        if (ornament == null) {
            return;
        }
        playing = true;
        if (mountsView != null) {
            MountsAnimInfo info = new MountsAnimInfo(ornament.getUserId(), entry.getName(),
                    entry.getMember().getWealth(), ornament.getItemId());
            // The player end action and the SVGA finish callback both route to onMountsFinished.
            mountsView.setPlayerAction(new EmptyPlayerAction() {
                @Override
                public void endAction() {
                    onMountsFinished();
                }
            });
            mountsView.setSVGACallback(new SvgaFinishCallback() {
                @Override
                public void onFinished() {
                    onMountsFinished();
                }
            });
            mountsView.playAnim(info, 0);
        }
    }
}
