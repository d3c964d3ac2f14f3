/*
 * Connects SongProgressViewModel's progress events to the song progress bar in the bound layout.
 * The view model is created lazily from this use case's ViewModelProvider, but the constructor
 * subscribes at once, which forces that creation. Each event is consumed and its times and
 * progress are copied onto SongProgressLayout, observed with the view lifecycle owner.
 */
package chatroom.musicroom.songprogress;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import chatroom.musicroom.widget.SongProgressLayout;

import cn.velmeria.pengpeng.databinding.LayoutSongProgressBarBinding;

import common.SingleEvent;

import profile.base.BaseUseCase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * @description: 歌曲播放进度
 */
public final class SongProgressUseCase extends BaseUseCase<LayoutSongProgressBarBinding> {
    /**
     * Lazy, so the provider is asked only once and every getViewModel call returns the same
     * instance.
     */
    private final Lazy<SongProgressViewModel> viewModel;

    public SongProgressUseCase(LayoutSongProgressBarBinding binding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
        super(binding, viewModelStoreOwner, lifecycleOwner);
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "viewLifecycleOwner");

        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
        observeProgress();
    }

    private final SongProgressViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    private final void observeProgress() {
        // Because the observer is tied to the view lifecycle owner, LiveData delivers events only
        // while that owner is at least started and removes the observer when it is destroyed.
        getViewModel().getProgressData().observe(getViewLifeCycleOwner(), event -> SongProgressUseCase.updateProgress(SongProgressUseCase.this, event));
    }

    private static final void updateProgress(SongProgressUseCase this$0, SingleEvent<SongProgressParams> event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (event == null) {
            return;
        }
        // consume takes the payload out of the SingleEvent, and when it yields null the layout is
        // left unchanged.
        SongProgressParams params = event.consume();
        if (params == null) {
            return;
        }
        SongProgressLayout songProgressLayout = this$0.getBinding().songProgressLayout;
        // Current time, progress and total time are set together from one snapshot.
        songProgressLayout.setCurrentTime(params.getCurrentTime());
        songProgressLayout.setCurrentProgress(params.getProgress());
        songProgressLayout.setTotalTime(params.getTotalTime());
    }

    final class ViewModelInitializer extends Lambda<SongProgressViewModel> implements Function0<SongProgressViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final SongProgressViewModel invoke() {
            // Runs on the first getValue and builds the view model from the outer use case's
            // provider.
            return SongProgressUseCase.providerOf(SongProgressUseCase.this).get(SongProgressViewModel.class);
        }
    }

    /**
     * Static bridge that lets the inner initializer reach getViewModelProvider.
     */
    public static final ViewModelProvider providerOf(SongProgressUseCase songProgressUseCase) {
        return songProgressUseCase.getViewModelProvider();
    }

}
