package cn.velmeria.common.torvedor.media.player;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * 音乐播放器回调
 */
public interface AudioPlayerCallback {

    /**
     * 播放开始
     */
    void onStart(Object tag);

    /**
     * 播放结束
     */
    void onStop(Object tag);

    /**
     * 播放错误
     *
     * @param what  错误码
     * @param extra 错误描述
     */
    void onError(Object tag, int what, int extra, ExoPlaybackException error);

    /**
     * 播放暂停
     */
    void onPause(Object tag);

    /**
     * 播放恢复
     */
    void onResume(Object tag);

    /**
     * 播放进度
     *
     * @param duration     数据总时长
     * @param currPosition 当前播放位置
     */
    void onProgressChanged(Object tag, long duration, long currPosition);

    /**
     * 播放器缓冲
     */
    void onBuffering(Object tag);

    /**
     * 播放器缓存状态发生改变
     *
     * @param status 当前缓存状态
     */
    void onBufferingChanged(Object tag, int status);

    /**
     * 音频播放器初始化准备完成
     */
    void onPrepare(Object tag);

    /**
     * Called with the player itself rather than a tag, so the handler can act on that player when
     * the headset is removed.
     */
    void onHeadsetUnplugged(AudioPlayer player);

    /**
     * Counterpart of onHeadsetUnplugged, also given the player instead of a tag.
     */
    void onHeadsetPlugged(AudioPlayer player);
}
