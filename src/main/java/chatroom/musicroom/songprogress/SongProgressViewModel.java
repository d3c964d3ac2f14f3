/*
 * Publishes song playback progress as one-shot events. It registers two message codes, and
 * handleMessage turns either one into a fresh snapshot read from MusicPlayer and PlaylistManager,
 * then returns the base class's result. Each snapshot is wrapped in a SingleEvent so that an
 * observer can consume it once.
 */
package chatroom.musicroom.songprogress;

import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.help.TimeFormatUtil;

import chatroom.music.playlist.MusicPlayer;
import chatroom.music.playlist.PlaylistManager;

import cn.velmeria.common.architecture.viewmodel.BaseViewModel;

import common.SingleEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * @description: 歌曲播放进度viewmodel
 */
public final class SongProgressViewModel extends BaseViewModel {
    private final MutableLiveData<SingleEvent<SongProgressParams>> progressData = new MutableLiveData<>();

    @Override
    public int[] getRegisterMessages() {
        // handleMessage acts only on these two codes; any other message goes straight to the base
        // handler.
        return new int[]{40121003, 40121040};
    }

    private final void postParams(SongProgressParams params) {
        // LiveData.setValue must run on the main thread, so publishProgress has to be reached from
        // that thread.
        this.progressData.setValue(new SingleEvent<>(params));
    }

    private final void onTimeUpdate() {
        publishProgress();
    }

    private final void onSongChanged() {
        publishProgress();
    }

    private final void publishProgress() {
        int totalTimeLong = MusicPlayer.getPlayDuration();
        int currentTimeLong = MusicPlayer.getPlayIndex();
        // Mask 7 starts from progress 0 and "00:00" for both times; every branch below overwrites
        // all three fields.
        SongProgressParams params = new SongProgressParams(0.0f, null, null, 7, null);
        // A zero duration skips the division below and reports zeros.
        if (totalTimeLong != 0) {
            String currentSpan = TimeFormatUtil.formatMinuteSecond(currentTimeLong);
            String totalTimeSpan = TimeFormatUtil.formatMinuteSecond(totalTimeLong);
            // Progress is a percentage: a position of 30 with a duration of 120 gives 30 * 100 /
            // 120 = 25.0.
            float currentProgress = (((float) currentTimeLong) * 100.0f) / ((float) totalTimeLong);
            boolean isEmptyMusic = PlaylistManager.getPlayingMusic().getPosition() == 0L;
            // Zeros are also reported when the playlist is empty and the playing music's position
            // is 0, even though a duration exists.
            if (PlaylistManager.getPlaylistSize() == 0 && isEmptyMusic) {
                params.setProgress(0.0f);
                params.setCurrentTime("00:00");
                params.setTotalTime("00:00");
            } else {
                params.setProgress(currentProgress);
                params.setCurrentTime(currentSpan);
                params.setTotalTime(totalTimeSpan);
            }
        } else {
            params.setProgress(0.0f);
            params.setCurrentTime("00:00");
            params.setTotalTime("00:00");
        }
        postParams(params);
    }

    public final LiveData<SingleEvent<SongProgressParams>> getProgressData() {
        return this.progressData;
    }

    @Override // cn.velmeria.common.architecture.viewmodel.BaseViewModel
    public boolean handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        int what = msg.what;
        if (what == 40121003) {
            onSongChanged();
        } else if (what == 40121040) {
            onTimeUpdate();
        }
        return super.handleMessage(msg);
    }
}
