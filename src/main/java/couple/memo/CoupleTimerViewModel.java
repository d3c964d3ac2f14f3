/*
 * Shows a count-up timer for a couple. startTimer asks CpHouseCommonRepository for the couple's
 * info, publishes it, and then runs a periodic task that adds one second per tick to the returned
 * duration. Each tick splits the total into four LiveData values: days, hours, minutes and
 * seconds. Only one scheduler is held at a time, because startTimer stops the previous one before
 * creating the next. onCleared stops the scheduler so it does not outlive the ViewModel.
 */
package couple.memo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import common.timer.TaskScheduler;

import couple.cphouse.CpHouseCommonRepository;
import couple.cphouse2.CpHouseInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoupleTimerViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<CpHouseInfo> statusLiveData;
    @NotNull
    private final MutableLiveData<Integer> daysLiveData;
    @NotNull
    private final MutableLiveData<Integer> hoursLiveData;
    @NotNull
    private final MutableLiveData<Integer> minutesLiveData;
    @NotNull
    private final MutableLiveData<Integer> secondsLiveData;
    @NotNull
    private final CpHouseCommonRepository repository;
    /**
     * Null whenever no count is running; it is set only inside the queryCouple success callback
     * and reset by stopTimer.
     */
    @Nullable
    private TaskScheduler timer;

    public CoupleTimerViewModel() {
        // All four units start at 0, so observers see a zero clock before the first reply arrives.
        Integer zero = Integer.valueOf(0);
        this.daysLiveData = new MutableLiveData<>(zero);
        this.hoursLiveData = new MutableLiveData<>(zero);
        this.minutesLiveData = new MutableLiveData<>(zero);
        this.secondsLiveData = new MutableLiveData<>(zero);
        this.repository = new CpHouseCommonRepository();
        // No initial value: observers of the status receive nothing until a matching reply is
        // posted.
        this.statusLiveData = new MutableLiveData<>();
    }

    @NotNull
    public final MutableLiveData<CpHouseInfo> getStatusLiveData() {
        return statusLiveData;
    }

    @NotNull
    public final MutableLiveData<Integer> getDaysLiveData() {
        return daysLiveData;
    }

    @NotNull
    public final MutableLiveData<Integer> getHoursLiveData() {
        return hoursLiveData;
    }

    @NotNull
    public final MutableLiveData<Integer> getMinutesLiveData() {
        return minutesLiveData;
    }

    @NotNull
    public final MutableLiveData<Integer> getSecondsLiveData() {
        return secondsLiveData;
    }

    /**
     * Nothing changes until the repository answers, so calling this again simply replaces the
     * running count once the newer reply arrives.
     */
    public final void startTimer(final int cpId) {
        this.repository.queryCouple(cpId, 0, new SimpleCPPRequestCallback<CpHouseInfo>() {
            @Override
            public void onSuccess(@NotNull CpHouseInfo value) {
                Intrinsics.checkNotNullParameter(value, "value");
                // A reply for a different user is dropped, so an older request cannot overwrite
                // the status or restart the timer for the wrong couple.
                if (value.getUserId() != cpId) {
                    return;
                }
                CoupleTimerViewModel.this.getStatusLiveData().postValue(value);
                // The counter lives in an IntRef because the Runnable cannot reassign a captured
                // local; each new timer gets its own counter.
                final Ref.IntRef duration = new Ref.IntRef();
                duration.element = value.getDuration();
                // Stopping first keeps a single scheduler. Overwriting timer without this would
                // leave the old task ticking into the same LiveData with no reference left to
                // cancel it.
                CoupleTimerViewModel.this.stopTimer();
                CoupleTimerViewModel.this.timer = new TaskScheduler();
                TaskScheduler taskScheduler = CoupleTimerViewModel.this.timer;
                Intrinsics.checkNotNull(taskScheduler);
                final CoupleTimerViewModel coupleTimerViewModel = CoupleTimerViewModel.this;
                taskScheduler.schedulePeriodic(new Runnable() {
                    @Override
                    public final void run() {
                        onTick(duration, coupleTimerViewModel);
                    }
                }, 0L, 1000L);
            }
        });
    }

    // Advances the elapsed seconds by one and publishes it split into days, hours, minutes and seconds.
    private static void onTick(Ref.IntRef duration, CoupleTimerViewModel viewModel) {
        Intrinsics.checkNotNullParameter(duration, "$duration");
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // The counter is incremented before it is split. For example, a duration of 90061 becomes
        // 90062, giving 1 day, 1 hour, 1 minute and 2 seconds.
        duration.element++;
        int days = duration.element / 86400;
        int hours = (duration.element % 86400) / 3600;
        int minutes = (duration.element % 3600) / 60;
        int seconds = duration.element % 60;
        // postValue is used because it may be called from a non-main thread, whereas setValue must
        // run on the main thread.
        viewModel.getSecondsLiveData().postValue(Integer.valueOf(seconds));
        viewModel.getMinutesLiveData().postValue(Integer.valueOf(minutes));
        viewModel.getHoursLiveData().postValue(Integer.valueOf(hours));
        viewModel.getDaysLiveData().postValue(Integer.valueOf(days));
    }

    public final void stopTimer() {
        TaskScheduler taskScheduler = this.timer;
        // The null check makes repeated calls harmless.
        if (taskScheduler != null) {
            Intrinsics.checkNotNull(taskScheduler);
            taskScheduler.cancelScheduled();
            TaskScheduler taskScheduler2 = this.timer;
            Intrinsics.checkNotNull(taskScheduler2);
            taskScheduler2.clearFuture();
            this.timer = null;
        }
    }

    @Override
    protected void onCleared() {
        // The timer is stopped before super so that no tick posts into a ViewModel that is being
        // cleared.
        stopTimer();
        super.onCleared();
    }
}
