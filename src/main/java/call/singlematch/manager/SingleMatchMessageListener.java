package call.singlematch.manager;

import android.util.SparseIntArray;

import call.singlematch.model.CountStats;
import call.singlematch.model.ImpressionModel;

import media.video.model.CaptureInfo;
import media.video.model.VideoDisplayInfoNew;

import message.data.Message2;

import java.util.List;

/**
 * Callbacks for one-to-one random match events. Most methods take a result code or a match or user
 * id first; each implementation has to provide every callback.
 */
public interface SingleMatchMessageListener {
    void onCaptureInfoChanged(int result, int userId, CaptureInfo captureInfo);

    void onCallPictureResult(int result, String url);

    void onCancelled(int matchId);

    void onMatchStarted(int matchId);

    void onRandomOpenVipChanged(int matchId, int result);

    void onMatchEnded(int matchId);

    void onCompanyTagRemove(int matchId, int result);

    void onGettingTextCountChanged(int newGetText, int newGetVoice, int newGetVideo);

    void onOwnCompanyListChanged(int matchId, int index, String buyInfo);

    void onScoreAdded(int result, int matchId);

    void onTruthReceived(int result, String truth);

    void onMessageSent(int result, Message2 message);

    void onScoreQueried(int userId, int score);

    /**
     * Passes the parsed stats together with the type, count and total values, so a listener can
     * use either form.
     */
    void onCountStatsReceived(int result, CountStats stats, int type, int count, int total);

    void onIdentityPublicized(int result, int userId);

    void onImpressionsReceived(int result, int userId, List<ImpressionModel> impressions);

    void onGiftCountChanged(int userId, int giftId, int count);

    void onMatchStateChanged(int matchId, int state);

    void onPeerLeft(int userId);

    void onPeerMuteChanged(int userId, int muted);

    /**
     * The counts are keyed by int in a SparseIntArray, so a missing key reads as zero by default.
     */
    void onOnlineCountsChanged(SparseIntArray counts);

    void onVideoStateChanged(int userId, int state);

    void onPeerJoined(int userId);

    void onMessageReceived(int result, Message2 message);

    void onFollowResult(int result, int userId);

    void onLikeResult(int result, int userId);

    void onMatchTimeout(int matchId);

    void onMatchSuccess(int result, int userId, String info);

    void onCallDurationChanged(int matchId, int duration, int remain);

    void onRemainCountChanged(int result, int type, int count);

    void onVideoDisplayInfoChanged(int userId, VideoDisplayInfoNew info);

    void onPriceChanged(int result, int type, int price);

    void onHangUp(int matchId);

    void onRelationChanged(int userId, int relation);
}
