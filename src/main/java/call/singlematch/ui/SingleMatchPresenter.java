/*
 * Drives the single-match background animation and a danmaku strip of tips taken from
 * RandomMatchTipConfig2. The constructor wires the views and starts danmaku unless the launch
 * state is 3. After that, the activity calls startDanmaku and stopDanmaku as pages change.
 * pageIndex, switchCount and danmakuTimer are shared between startDanmaku and its timer task, and
 * each startDanmaku call resets them.
 */
package call.singlematch.ui;

import android.view.View;
import android.view.ViewGroup;

import call.singlematch.adapter.SingleMatchDirector;
import call.singlematch.manager.SingleMatchManager;
import call.singlematch.widget.SingleMatchBgLayout;

import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.RandomMatchTipConfig2;
import common.model2.MatchTipsModel;
import common.timer.TaskScheduler;
import common.ui.BaseViewController;
import common.widget.danmaku.DanmakuView;

import java.util.List;
import java.util.TimerTask;

public class SingleMatchPresenter extends BaseViewController<SingleMatchNewUI> {

    private DanmakuView danmakuView;
    private ViewGroup danmakuContainer;
    private SingleMatchDirector director;
    private SingleMatchBgLayout bgLayout;

    public SingleMatchPresenter(SingleMatchNewUI activity) {
        super(activity);

        danmakuContainer = (ViewGroup) findView(R.id.danmaku_layout);
        director = new SingleMatchDirector(getAppContext());
        danmakuView = (DanmakuView) findView(R.id.single_danmaku);
        danmakuView.setDirector(director);
        bgLayout = (SingleMatchBgLayout) findView(R.id.single_match_bg);
        // The background animation starts here and is stopped only in clearViews.
        bgLayout.start();
        boolean isTalking = activity.getIntent().getIntExtra("current_page_sate", 0) == 3;
        if (!isTalking) {
            startDanmaku();
        }
    }

    public void startDanmaku() {
        RandomMatchTipConfig2 config = ConfigTableManager.INSTANCE.getTable(RandomMatchTipConfig2.class);
        if(config == null){
            //如果没有数据的话就不显示
            return;
        }
        danmakuContainer.setVisibility(View.VISIBLE);
        DanmakuPlugin.initView(getAppContext(), danmakuView);
        danmakuView.setDanmakuDuration(6500);
        danmakuView.setVisibility(View.VISIBLE);
        // A fresh scheduler is created on every call, and pageIndex and switchCount restart at 0
        // with it.
        danmakuTimer = new TaskScheduler();
        pageIndex = 0;
        switchCount = 0;
        RandomMatchTipConfig2 tipConfig = ConfigTableManager.INSTANCE.getTable(RandomMatchTipConfig2.class);
        if (tipConfig != null) {
            final List<MatchTipsModel> tips = tipConfig.getTips();
            if (tips != null && tips.size() > pageIndex) {
                // The first tip is posted at once, before the timer runs.
                director.postTop(tips.get(pageIndex).getTipsName());
                danmakuTimer.schedulePeriodic(new TimerTask() {
                    @Override
                    public void run() {
                        // If the captured list no longer reaches pageIndex, nothing is posted and
                        // the index does not advance.
                        if (tips.size() <= pageIndex) {
                            return;
                        }
                        // During the first three ticks only even switchCount values post; after
                        // that every tick posts. Example with tips A, B, C, D: the opening post
                        // shows A, tick 1 posts A again, and tick 2 posts nothing, so B is
                        // skipped. Tick 3 posts C, tick 4 posts D, and then the index wraps back
                        // to A.
                        if (switchCount <= 2) {
                            if (switchCount % 2 == 0) {
                                director.postTop(tips.get(pageIndex).getTipsName());
                            }
                            switchCount++;
                        } else {
                            director.postTop(tips.get(pageIndex).getTipsName());
                        }
                        pageIndex++;
                        if (pageIndex == tips.size()) {
                            pageIndex = 0;
                        }
                    }
                }, 0, 800);
            }
        }
    }

    public void stopDanmaku() {
        if (danmakuContainer != null) {
            danmakuContainer.setVisibility(View.GONE);
        }

        if (danmakuTimer != null) {
            danmakuTimer.cancelScheduled();
            // Nulled after cancelling, so a repeated stopDanmaku does nothing more. clearViews, by
            // contrast, cancels without clearing the field.
            danmakuTimer = null;
        }

        if (danmakuView != null) {
            danmakuView.setVisibility(View.GONE);
        }
    }

    private int pageIndex;
    private int switchCount;
    private TaskScheduler danmakuTimer;

    @Override
    protected void clearViews() {
        super.clearViews();
        if (danmakuTimer != null) {
            danmakuTimer.cancelScheduled();
        }
        if (danmakuView != null) {
            DanmakuPlugin.destory(danmakuView);
        }
        if (bgLayout != null) {
            bgLayout.cancelAnimation();
        }
    }

    @Override
    protected void onPause() {
        if (danmakuView != null) {
            DanmakuPlugin.pause(danmakuView);
        }
    }

    @Override
    protected void onResume() {
        // While at step 2, resume leaves the danmaku view as it is and does not resume the plugin.
        if (SingleMatchManager.matchStep == 2) {
            return;
        }
        if (danmakuContainer != null && danmakuView != null) {
            danmakuContainer.removeView(danmakuView);
            // The view is removed now and re-added on a later handler pass. Calling
            // removeViewFromParent first avoids addView failing on a view that already has a
            // parent. DanmakuPlugin.resume runs before that re-add happens.
            getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    ViewHelper.removeViewFromParent(danmakuView);
                    danmakuContainer.addView(danmakuView);
                }
            });
            DanmakuPlugin.resume(danmakuView);
        }
    }
}
