package cn.velmeria.danmaku;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import common.config.AppSettings;
import common.widget.danmaku.DanmakuView;
import message.data.ChatMessage;
import message.data.Message2;

/**
 * The danmaku (bullet comment) feature: keeps the danmaku views of the open screens, the room's
 * temporary on/off switch, and hands each danmaku message to the screens as message 40120233
 * (arg1 1 for the user's own message, 0 for others'), as a ChatMessage copied from the room's
 * message with its data rebuilt (the screens shorten the copy's text, not the room's message).
 */
public final class DanmakuPlugin {

    private static final int MSG_DANMAKU = 40120233;

    private static final List<DanmakuView> sViews = new ArrayList<>();

    private static volatile boolean sTempOpen = true;

    private DanmakuPlugin() {
    }

    public static void initView(Context context, DanmakuView view) {
        if (view == null) {
            return;
        }
        synchronized (sViews) {
            if (!sViews.contains(view)) {
                sViews.add(view);
            }
        }
        view.setVisibility(sTempOpen ? View.VISIBLE : View.GONE);
        view.startRendering();
    }

    public static void resume(DanmakuView view) {
        if (view != null) {
            view.resumeRendering();
        }
    }

    public static void pause(DanmakuView view) {
        if (view != null) {
            view.pauseRendering();
        }
    }

    public static void destory(DanmakuView view) {
        if (view == null) {
            return;
        }
        synchronized (sViews) {
            sViews.remove(view);
        }
        view.release();
    }

    /**
     * Leaving the room: the temporary switch goes back to on.
     */
    public static void uninit() {
        sTempOpen = true;
    }

    public static boolean isDanmakuTempOpen() {
        return sTempOpen;
    }

    /**
     * Turns danmaku on or off for the current room, showing or hiding every danmaku view.
     */
    public static void setDanmakuTempOpen(boolean open) {
        sTempOpen = open;
        List<DanmakuView> views;
        synchronized (sViews) {
            views = new ArrayList<>(sViews);
        }
        for (DanmakuView view : views) {
            view.post(() -> view.setVisibility(open ? View.VISIBLE : View.GONE));
        }
    }

    /**
     * Flips the temporary switch; turning it off also clears what the view shows.
     */
    public static void switchDanmakuTemp(DanmakuView view) {
        boolean open = !sTempOpen;
        setDanmakuTempOpen(open);
        if (!open && view != null) {
            view.reset();
        }
    }

    /**
     * A danmaku from someone else: shown when danmaku is on in the settings and in the room.
     */
    public static void onDanmaku(Message2 message) {
        if (message != null && sTempOpen && AppSettings.isDanmakuDisplay()) {
            MessageProxy.sendMessage(MSG_DANMAKU, 0, new ChatMessage(message, true));
        }
    }

    /**
     * A danmaku the user sent: shown whenever danmaku is on in the room.
     */
    public static void onSendDanmaku(Message2 message) {
        if (message != null && sTempOpen) {
            MessageProxy.sendMessage(MSG_DANMAKU, 1, new ChatMessage(message, true));
        }
    }
}
