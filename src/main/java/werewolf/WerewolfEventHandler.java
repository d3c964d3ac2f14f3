package werewolf;

import android.os.Message;
import android.view.View;

import chatroom.core.adapter.RoomDanmakuDirector;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.pengpeng.R;
import common.ui.BasePresenterBinder;
import common.widget.danmaku.DanmakuView;
import message.data.ChatMessage;

/**
 * The danmaku over the werewolf board: room chat lines fly across it while it is switched on in
 * the game settings and not switched off for the moment from the input bar.
 */
class WerewolfEventHandler extends BasePresenterBinder<WerewolfUI> {

    private final DanmakuView danmakuView;
    private final RoomDanmakuDirector director;
    private boolean danmakuEnabled = true;

    WerewolfEventHandler(WerewolfUI ui) {
        super(ui);
        director = new RoomDanmakuDirector(ui);
        danmakuView = findView(R.id.werewofl_danmaku_view);
        danmakuView.setDirector(director);
        DanmakuPlugin.initView(ui, danmakuView);
    }

    void setDanmakuEnabled(boolean enabled) {
        danmakuEnabled = enabled;
        danmakuView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (!enabled) {
            danmakuView.reset();
        }
    }

    /**
     * The input bar's danmaku switch was pressed.
     */
    void refreshBadge() {
        DanmakuPlugin.switchDanmakuTemp(danmakuView);
    }

    /**
     * A danmaku line; arg1 1 puts it at the front.
     */
    void onGameMessage(Message message) {
        if (!danmakuEnabled || !(message.obj instanceof ChatMessage)) {
            return;
        }
        ChatMessage chatMessage = (ChatMessage) message.obj;
        if (message.arg1 == 1) {
            director.postTop(chatMessage);
        } else {
            director.postBottom(chatMessage);
        }
    }
}
