/*
 * Shows a scrolling danmaku strip on the single-match entry screen, fed with lines from the
 * DanmakuConfig table. startDanmaku seeds the adapter with the first message and schedules a Timer
 * that adds the next message every 800 ms, wrapping back to the start of the list. onPause cancels
 * and clears the timer and pauses the plugin. onResume re-attaches the view, resumes the plugin
 * and restarts the timer if it was cleared.
 */
package call.singlematch;

import android.view.View;
import android.view.ViewGroup;

import call.singlematch.adapter.DanmakuAdapter;

import cn.velmeria.common.torvedor.config.configtable.ConfigTableManager;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.config.model.DanmakuMessage;
import common.config.table.DanmakuConfig;
import common.ui.SubPresenter;
import common.widget.danmaku.DanmakuView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SingleMatchDanmakuPresenter extends SubPresenter<SingleMatchEntryUI> {
    /**
     * Field initializers run after super(ui) returns, so findViewById and getRootView can rely
     * only on what the superclass constructor set up.
     */
    private ViewGroup danmakuLayout = (ViewGroup) findViewById(R.id.danmaku_layout);
    private DanmakuAdapter danmakuAdapter = new DanmakuAdapter(getRootView().getContext());
    private DanmakuView danmakuView = (DanmakuView) findViewById(R.id.single_danmaku);
    private Timer timer;
    private List<DanmakuMessage> messages;
    private int messageIndex;
    private int messageCount;

    public SingleMatchDanmakuPresenter(SingleMatchEntryUI ui) {
        super(ui);
        danmakuView.setAdapter(danmakuAdapter);
        DanmakuPlugin.initView(getRootView().getContext(), danmakuView);
        startDanmaku();
    }

    @Override
    protected void onResume() {
        // The view is detached now and added back in a posted task. removeViewFromParent runs
        // first in that task so that addView does not throw if the view gained a parent in the
        // meantime.
        danmakuLayout.removeView(danmakuView);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                ViewHelper.removeViewFromParent(danmakuView);
                danmakuLayout.addView(danmakuView);
            }
        });

        DanmakuPlugin.resume(danmakuView);
        if (timer == null) {
            startDanmaku();
        }
    }

    public void startDanmaku() {
        DanmakuConfig danmakuConfig = ConfigTableManager.getConfigTable(DanmakuConfig.class);
        // Without the config table nothing starts and timer stays null, so the next onResume tries
        // again.
        if (danmakuConfig == null) {
            return;
        }
        danmakuView.setVisibility(View.VISIBLE);
        messages = ConfigTableManager.getConfigTable(DanmakuConfig.class).getMessages();
        timer = new Timer();

        messageIndex = 0;
        messageCount = 0;
        // Requires at least one message, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        danmakuAdapter.addDanmaku(messages.get(messageIndex).getContent());

        // The first tick runs immediately, with the index still 0. Trace: tick 1 (count 0) shows
        // message 0, tick 2 (count 1) skips message 1, tick 3 (count 2) shows message 2, and after
        // that every tick shows its message. These tasks run on the Timer thread, not the UI
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // During the first ticks only every other message is shown, then one per tick
                if (messageCount <= 2) {
                    if (messageCount % 2 == 0) {
                        danmakuAdapter.addDanmaku(messages.get(messageIndex).getContent());
                    }
                    messageCount++;

                } else {
                    danmakuAdapter.addDanmaku(messages.get(messageIndex).getContent());
                }

                messageIndex++;

                // The index advances even on skipped ticks and wraps at the list size, so a list
                // of 3 cycles 0, 1, 2, 0.
                if (messageIndex == messages.size()) {
                    messageIndex = 0;
                }
            }
        }, 0, 800);
    }


    @Override
    protected void onPause() {
        // Cancelling stops the ticks; onResume calls startDanmaku again once timer is null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        DanmakuPlugin.pause(danmakuView);
    }

    @Override
    protected void detach() {
        super.detach();
        if (timer != null) {
            timer.cancel();
        }
        DanmakuPlugin.destory(danmakuView);
    }
}
