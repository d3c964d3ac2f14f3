/*
 * Base for task pops, where subclasses supply the layout, priority, particle flag and data
 * binding, and showPop places the bound layout inside a TaskPopView. If no TaskPopActivity exists,
 * one is started and the view is assembled in its show callback; otherwise the current activity's
 * pop view is reused. The static displayMode selects the diamond (0) or coin (1) style for every
 * pop until onDismiss resets it to 0. On each path PopManager's showing flag is cleared, and a pop
 * that is shown or fails to bind is removed from the queue.
 */
package task.model2;

import android.app.Activity;
import android.view.ViewGroup;

import cn.velmeria.lmkit.widget.TorvedorDialogBase;

import common.log.LogUtil;

import task.TaskPopActivity;
import task.manage.PopManager;
import task.widget.TaskPopView;

/**
 * 任务弹窗所有样式类型的公共基类，定义接口及公用操作
 */

public abstract class TaskPopBaseModel implements TaskPopView.DismissListener, Comparable<TaskPopBaseModel> {
    //弹窗模式，0 为钻石，1 为金币
    private static int displayMode;

    /**
     * Static, so it changes the style of every later showPop call, not one instance, until
     * onDismiss restores 0.
     */
    public static void setDisplayMode(int mode) {
        displayMode = mode;
    }


    abstract protected int getPriority();//弹窗优先级，越大越高

    public abstract int getLayoutId();

    protected abstract boolean bindViewData(final ViewGroup viewGroup);

    /**
     * 弹窗是否需要粒子效果
     */
    abstract protected boolean hasParticles();

    /**
     * When more pops are queued and PopManager is not ready, the next pop takes over; otherwise
     * the hosting activity, if any, is finished.
     */
    @Override
    public void onCloseRequested() {
        if (PopManager.hasPendingPops() && !PopManager.isReady()) {
            PopManager.showNextPop();
        } else if (TaskPopActivity.getCurrentInstance() != null) {
            TaskPopActivity.getCurrentInstance().finish();
        }
    }

    @Override
    public int compareTo(TaskPopBaseModel another) {
        // Arguments are reversed so higher priority sorts first: a priority-4 pop against a
        // priority-2 one gives compare(2, 4) = -1.
        return Integer.compare(another.getPriority(), getPriority());
    }

    //弹窗动画显示
    public void showPop(Activity context) {
        // A null or finishing activity aborts and clears PopManager's showing flag so it does not
        // stay marked as showing.
        if (context == null) {
            LogUtil.e3("TaskPopBaseModel.showPop context is null");
            PopManager.setPopShowing(false);
            return;
        }
        if (context.isFinishing()) {
            LogUtil.e3("TaskPopBaseModel.showPop context: " + context + " finishing or finished");
            PopManager.setPopShowing(false);
            return;
        }

        final TorvedorDialogBase popDialog = new TorvedorDialogBase(context);//弹窗容器视图，边框
        popDialog.setContentView(getLayoutId());//弹窗容器加载各个框子内容
        final ViewGroup containerView = (ViewGroup) popDialog.getView();//弹窗容器视图
        // Data is bound before any activity is started, so a pop without data never becomes
        // visible.
        if (!bindViewData(containerView)) {//填充弹窗容器视图数据
            LogUtil.e2("leetag", "bindViewData error");
            PopManager.removePop(this);
            if (TaskPopActivity.getCurrentInstance() == null) {
                PopManager.setPopShowing(false);
            } else {
                onCloseRequested();
            }
            PopManager.setPopShowing(false);
            return;
        }


        if (TaskPopActivity.getCurrentInstance() == null) {
            TaskPopActivity.show(context, new TaskPopActivity.ShowCallback() {
                @Override
                public void onShow(final TaskPopActivity dialog) {
                    LogUtil.d3("leetag", "showPop activity onCreated");
                    //带有粒子效果的View,粒子效果根据具体类别指定
                    final TaskPopView popView = new TaskPopView(dialog);
                    popView.setContentView(containerView);
                    // Mode 0 shows the background and exit view and routes close taps to this
                    // model. Mode 1 hides them and sets no listener, so taps on the new overlay do
                    // nothing. Other values change neither.
                    switch (displayMode) {
                        case 0:
                            popDialog.setBgAndExitVisiable(true);
                            popView.bindExitView(popDialog.getExitView());//绑定本关闭视图
                            popView.setOnDismissListener(TaskPopBaseModel.this);//弹窗关闭事件
                            break;
                        case 1:
                            popDialog.setBgAndExitVisiable(false);
                            break;
                    }
                    // Particles and animations start only after the pop view has been set as the
                    // activity's content.
                    dialog.setContentView(popView);//容器设置好以后再去加载粒子效果以及动画
                    if (hasParticles()) {
                        popView.startParticles(displayMode);
                    }
                    popView.animateEntrance();
                    popView.animateBackground();
                    PopManager.setPopShowing(false);
                }
            });
        } else {
            LogUtil.d3("leetag", "showPop in activity");
            // Reuses the live pop view, whose setContentView swaps out the previous pop's layout.
            // Particles already running keep going because startParticles does nothing while its
            // list is non-empty; they are cancelled only when this pop has none.
            TaskPopView popView = TaskPopActivity.getCurrentInstance().getPopView();
            popView.setContentView(containerView);
            switch (displayMode) {
                case 0:
                    popDialog.setBgAndExitVisiable(true);
                    popView.bindExitView(popDialog.getExitView());
                    popView.setOnDismissListener(this);
                    break;
                case 1:
                    popDialog.setBgAndExitVisiable(false);
                    break;
            }
            popView.animateEntrance();
            if (hasParticles()) {
                popView.startParticles(displayMode);
            } else {
                popView.cancelParticles();
            }
            PopManager.setPopShowing(false);
        }
        //移除已显示弹窗
        PopManager.removePop(this);
    }

    //关闭事件
    @Override
    public void onDismiss() {
        //复原
        displayMode = 0;
        if (TaskPopActivity.getCurrentInstance() != null) {
            TaskPopActivity.getCurrentInstance().finish();
        }
    }
}
