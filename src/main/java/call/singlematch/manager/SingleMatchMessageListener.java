/*
 * Declares the callbacks a single-match listener receives, one method per event. Each carries ids,
 * result codes or a payload such as a CaptureInfo, a Message2, a list of ImpressionModel or a
 * VideoDisplayInfoNew. The interface has no default methods, so an implementation must define
 * every one of them, even for events it ignores.
 */
package call.singlematch.manager;

import android.util.SparseIntArray;

import call.singlematch.model.CountStats;
import call.singlematch.model.ImpressionModel;

import media.video.model.CaptureInfo;
import media.video.model.VideoDisplayInfoNew;

import message.data.Message2;

import java.util.List;

public interface SingleMatchMessageListener {
    void onMediaState(int result, int userId, CaptureInfo captureInfo);

    void onTextChanged(int result, String url);

    void onCancelled(int matchId);

    void onHidden(int matchId);

    void onReadChanged(int matchId, int result);

    void onLoadStart(int matchId);

    void onGroupChanged(int matchId, int result);

    void onCoinChanged(int newGetText, int newGetVoice, int newGetVideo);

    void onExtraChanged(int matchId, int index, String buyInfo);

    void onProgress(int result, int matchId);

    void onTagChanged(int result, String truth);

    /**
     * This method and onMessageAdded both pass a result code together with the Message2 it
     * concerns.
     */
    void onMessageUpdated(int result, Message2 message);

    void onCountChanged(int userId, int score);

    void onGiftSent(int result, CountStats stats, int type, int count, int total);

    void onStatusChanged(int result, int userId);

    void onListLoaded(int result, int userId, List<ImpressionModel> impressions);

    void onScoreChanged(int userId, int giftId, int count);

    void onStateChanged(int matchId, int state);

    void onResend(int userId);

    void onTypeChanged(int userId, int muted);

    /**
     * Counts arrive as an int-to-int SparseIntArray, whose get returns 0 for a key it lacks.
     */
    void onIndexMapChanged(SparseIntArray counts);

    void onSeqChanged(int userId, int state);

    void onFinished(int userId);

    void onMessageAdded(int result, Message2 message);

    void onTimeChanged(int result, int userId);

    void onFlagChanged(int result, int userId);

    void onDeleteById(int matchId);

    void onNameChanged(int result, int userId, String info);

    void onBatchUpdate(int matchId, int duration, int remain);

    void onLevelChanged(int result, int type, int count);

    void onDetailChanged(int userId, VideoDisplayInfoNew info);

    void onRangeChanged(int result, int type, int price);

    void onClear(int matchId);

    void onPairChanged(int userId, int relation);
}
