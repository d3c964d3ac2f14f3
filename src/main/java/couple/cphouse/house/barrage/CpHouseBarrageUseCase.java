/*
 * Drives the barrage strip of the couple house screen. When the house view model publishes couple
 * data, its cp id becomes the barrage view model's room and a fetch is requested. Fetched messages
 * come back through LiveData and are appended to a FIFO queue. A main-thread Handler then drains
 * that queue onto the danmaku view one message per second. The constructor wires the view to the
 * director and plugin, and the lifecycle callbacks pause, resume and destroy it through
 * DanmakuPlugin.
 */
package couple.cphouse.house.barrage;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseBarrageRootBinding;

import common.widget.danmaku.DanmakuDirector;
import common.widget.danmaku.DanmakuItem;
import common.widget.danmaku.DanmakuView;

import couple.cphouse.house.CpHouseViewModel;
import couple.cphouse2.CpHouseLeaveMsg;

import java.util.LinkedList;
import java.util.List;

import profile.base.BaseUseCase;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CpHouseBarrageUseCase extends BaseUseCase<LayoutCpHouseBarrageRootBinding> implements DanmakuView.ClickListener {

    /**
     * Lazily resolved, so the view model is obtained from the owner only on first use; that first
     * use happens in observeData during construction.
     */
    private final Lazy<CpHouseBarrageViewModel> barrageViewModel;
    private final Lazy<CpHouseViewModel> houseViewModel;

    private final CpHouseBarrageDirector director;
    /**
     * Bound to the main looper, so its runnables run on the same thread as the LiveData observers,
     * and messageQueue is touched only from that thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<CpHouseLeaveMsg> messageQueue = new LinkedList<>();

    public CpHouseBarrageUseCase(@NonNull LayoutCpHouseBarrageRootBinding binding, @NonNull ViewModelStoreOwner viewModelStoreOwner, @NonNull LifecycleOwner lifecycleOwner) {
        super(binding, viewModelStoreOwner, lifecycleOwner);
        barrageViewModel = LazyKt.lazy(() -> CpHouseBarrageViewModel.Companion.get(viewModelStoreOwner));
        houseViewModel = LazyKt.lazy(() -> CpHouseViewModel.Companion.get(viewModelStoreOwner));
        director = new CpHouseBarrageDirector(getContext());
        // init runs first, so the danmaku view has its director and plugin set up before the
        // observers can start delivering messages.
        init();
        observeData();
    }

    private CpHouseViewModel getHouseViewModel() {
        return houseViewModel.getValue();
    }

    private CpHouseBarrageViewModel getBarrageViewModel() {
        return barrageViewModel.getValue();
    }

    private void observeData() {
        getHouseViewModel().getCoupleBeanData().observe(getViewLifeCycleOwner(), roomInfo -> {
            getBarrageViewModel().setRoomId(roomInfo.getCpId());
            getBarrageViewModel().requestBarrage();
        });
        getBarrageViewModel().getMessages().observe(getViewLifeCycleOwner(), it -> {
            enqueueMessages(it);
        });
    }

    private void init() {
        getBinding().danmakuView.setDirector(director);
        DanmakuPlugin.initView(getContext(), getBinding().danmakuView);
        getBinding().danmakuView.setOnDanmakuClickListener(this);
    }

    /**
     * Each call adds messages at the tail, so earlier batches display first. An empty list adds
     * nothing, and nothing is scheduled if the queue is still empty.
     */
    private void enqueueMessages(List<CpHouseLeaveMsg> cpHouseLeaveMsgList) {
        for (CpHouseLeaveMsg message : cpHouseLeaveMsgList) {
            messageQueue.offer(message);
        }
        if (!messageQueue.isEmpty()) {
            scheduleNextDanmaku();
        }
    }

    // Shows one queued message per second until the queue is empty
    private void scheduleNextDanmaku() {
        if (!messageQueue.isEmpty()) {
            // Example: with three messages queued, they reach director.postBottom about 1, 2 and 3
            // seconds later. After the third, scheduleNextDanmaku finds the queue empty and posts
            // nothing more.
            handler.postDelayed(() -> {
                CpHouseLeaveMsg cpHouseLeaveMsg = messageQueue.poll();
                if (cpHouseLeaveMsg != null) {
                    director.postBottom(cpHouseLeaveMsg);
                }
                scheduleNextDanmaku();
            }, 1000);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DanmakuPlugin.destory(getBinding().danmakuView);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DanmakuPlugin.pause(getBinding().danmakuView);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DanmakuPlugin.resume(getBinding().danmakuView);
    }

    @Override
    public boolean onClick2(DanmakuItem danmakuItem, DanmakuDirector danmakuDirector) {
        // Clicks on barrage items trigger no action here; false is returned to the danmaku view.
        return false;
    }
}
