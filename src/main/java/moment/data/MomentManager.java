/*
 * Keeps the app's moment data in static fields and runs publishing, deleting and the other moment
 * actions against MomentApi. A send call builds a MomentInfo with a local id through newMoment,
 * copies its files into the moment folders and registers them as attachments. publish then puts
 * the moment at the head of the master's list and drives it through sending, uploading and success
 * or failure. Results update the in-memory lists first, then write or delete rows through the
 * database tables on the common thread, and announce the change through MessageProxy codes and the
 * red-dot refresh. visibleUsers is read and cleared by the next newMoment call, so setVisibleUsers
 * has to come right before the send it is meant for.
 */
package moment.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.FileUtil;
import app.request.MessageRequests;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;
import profile.model.UserMomentsResult;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.SingleEvent;
import common.log.LogUtil;
import common.music.model.SongInfo;
import common.ui.FriendUiHelper;
import common.util.RedDotManager;
import common.util.StoragePaths;
import common.util.UserCardManager;

import database.FunctionDb;
import database.cache.MomentInfoTable;
import database.cache.MomentNewsTable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import message.data.RecommendRoomInfo;

import moment.image2.MomentImageLoader;
import moment.model.AttachInfo;
import moment.model.AttachItem;
import moment.model.AtUser;
import moment.model.MomentInfo;
import moment.model.MomentNews;
import moment.model.RecommendItem;

import org.json.JSONObject;

/**
 * Moments held by the app: each user's moments as loaded, the moments of the master that failed
 * to send, the news (likes, comments... on the master's moments), the recommended rooms of the
 * moment list, and the moment being published with its upload progress.
 *
 * <p>States of a moment: 0 sent, -2 sending, -3 uploading its files, -1 failed, -4 sent but its
 * files failed, -5 refused by the server. Publishing sends the moment first (the server gives its
 * id), then uploads the attachments under that id; 40200047/40200049/40200048 report the upload
 * to the plaza, 40200001 and 40200007 the result.
 */
public final class MomentManager {

    /** Index of the recording batch of the record screen; reset when it opens. */
    public static int batchIndex;

    /** True while the moment tab shows a scrolled list (the tab then offers a refresh). */
    public static final MutableLiveData<SingleEvent<Boolean>> loadingState = new MutableLiveData<>();

    /**
     * Moments keyed by user id; getUserMoments creates a missing entry, and updates find moments
     * in these lists by equals.
     */
    private static final Map<Integer, List<MomentInfo>> userMoments = new ConcurrentHashMap<>();
    /**
     * Master moments whose send or upload failed, newest first; refreshUnreadCount rebuilds it
     * from the table's drafts.
     */
    private static final List<MomentInfo> failedMoments = new CopyOnWriteArrayList<>();
    /**
     * News newest first, with duplicates skipped by equals.
     */
    private static final List<MomentNews> momentNews = new CopyOnWriteArrayList<>();
    /**
     * One attachment per moment id; a later addAttachmentCache for the same id replaces the
     * earlier one.
     */
    private static final Map<String, AttachInfo> attachCache = new ConcurrentHashMap<>();
    /**
     * Null until a successful recommended-room result arrives, then replaced as a whole.
     */
    private static volatile List<RecommendRoomInfo> recommendedRooms;
    /**
     * Replaced by each publish call, so it describes the latest moment sent; after the result it
     * stays set, at progress 100 on success.
     */
    private static volatile AttachItem uploadState;
    /**
     * Continuation cursor taken from the last topic result; a refresh bypasses it.
     */
    private static String topicCursor = "";
    /** Who may see the next moment published with power 3 or 4 (the editor sets it). */
    private static volatile List<Integer> visibleUsers;

    private MomentManager() {
    }

    /**
     * All moment logs go under the "moment" tag.
     */
    public static void logMoment(String msg) {
        LogUtil.info("moment", msg);
    }

    // ---------- publishing ----------

    public static void sendPlainMoment(String content, int priv, List<AtUser> atUsers, int isTop, List<Integer> labelIds, int postSecret) {
        // Type 1 carries text and no attachments, so publish goes straight to onPublished after
        // the send.
        MomentInfo moment = newMoment(1, content, priv, atUsers, isTop, labelIds, postSecret);
        publish(moment, 0, 0);
    }

    /**
     * Pictures are copied into the moment folder under new names unless they are moment files
     * already (hasNewFiles false and the file is there).
     */
    public static void sendPictureMoment(String content, int priv, List<String> photos, List<AtUser> atUsers, int isTop,
                                         int threadFrom, List<Integer> labelIds, boolean hasNewFiles) {
        MomentInfo moment = newMoment(7, content, priv, atUsers, isTop, labelIds, 0);
        // addPicture skips missing files, so the moment may go out with fewer pictures than paths,
        // or none.
        for (String photo : photos) {
            addPicture(moment, photo, hasNewFiles);
        }
        // from is 0 here; threadFrom is passed through to the API.
        publish(moment, 0, threadFrom);
    }

    /**
     * A recording with a picture (type 2).
     */
    public static void sendRecordMoment(String imagePath, String recordPath, String text, int priv, List<AtUser> atUsers,
                                        boolean hasPickedImage, int isTop, List<Integer> labelIds, int postSecret) {
        sendRecording(2, imagePath, recordPath, text, priv, atUsers, hasPickedImage, isTop, labelIds, postSecret);
    }

    /**
     * A voice moment (type 3).
     */
    public static void sendVoiceMoment(String imagePath, String recordPath, String text, int priv, List<AtUser> atUsers,
                                       boolean hasPickedImage, int isTop, List<Integer> labelIds, int postSecret) {
        sendRecording(3, imagePath, recordPath, text, priv, atUsers, hasPickedImage, isTop, labelIds, postSecret);
    }

    private static void sendRecording(int type, String imagePath, String recordPath, String text, int priv, List<AtUser> atUsers,
                                      boolean hasPickedImage, int isTop, List<Integer> labelIds, int postSecret) {
        MomentInfo moment = newMoment(type, text, priv, atUsers, isTop, labelIds, postSecret);
        // The recording is copied into the record folder under its own name unless it is already
        // at that path, then added as attachment type 4 sized from the copy.
        if (!TextUtils.isEmpty(recordPath) && FileUtil.exists(recordPath)) {
            String name = new File(recordPath).getName();
            String target = RecordManager.buildPath(name);
            if (!target.equals(recordPath)) {
                FileUtil.copyFile(recordPath, target);
            }
            addAttach(moment, 4, name, new File(target).length());
        }
        // hasPickedImage is used as addPicture's copy flag, so a picked image is renamed and
        // copied.
        if (!TextUtils.isEmpty(imagePath) && FileUtil.exists(imagePath)) {
            addPicture(moment, imagePath, hasPickedImage);
        }
        publish(moment, 0, 0);
    }

    /**
     * A share of a link (type 5); the link goes as the format description.
     */
    public static void sendTextMoment(String topic, String url, List<Integer> labelIds, int priv, String content, int urlSource) {
        // A link share carries no at-users and is not pinned; urlSource travels in the sort order
        // field.
        MomentInfo moment = newMoment(5, content, priv, new ArrayList<>(), 0, labelIds, 0);
        moment.setFormatDesc(url);
        moment.getTopicInfo().setTopicName(topic);
        moment.getTopicInfo().setTopicUrl(url);
        moment.setSortOrder(urlSource);
        publish(moment, 0, 0);
    }

    /**
     * A video (type 6) with its cover; fromSelection marks a video picked from the gallery (file
     * source 1) rather than recorded (0). The temporary recording is deleted once copied.
     */
    public static void sendVideoMoment(Bitmap thumbnail, String tempPath, String videoPath, String content, boolean fromSelection,
                                       int priv, List<AtUser> atUsers, int isTop, List<Integer> labelIds, int postSecret) {
        MomentInfo moment = newMoment(6, content, priv, atUsers, isTop, labelIds, postSecret);
        // A gallery pick gives 1, a recording 0.
        moment.setSortOrder(fromSelection ? 1 : 0);
        if (thumbnail != null) {
            // The cover gets index 0 and the video index 1 in their file names; the cover
            // attachment (type 3) is added only if the JPEG was written, so a failed save leaves
            // the video without a cover.
            String coverName = newFileName("v", 0) + ".jpg";
            String coverPath = MomentImageLoader.buildPicturePath(coverName, "l");
            if (saveBitmap(thumbnail, coverPath)) {
                addAttach(moment, 3, coverName, new File(coverPath).length());
            }
        }
        if (!TextUtils.isEmpty(videoPath) && FileUtil.exists(videoPath)) {
            String name = newFileName("v", 1) + ".mp4";
            String target = MediaUtils.buildMediaPath(name);
            // The video is copied under a new name into the media folder and added as type 6.
            FileUtil.copyFile(videoPath, target);
            addAttach(moment, 6, name, new File(target).length());
        }
        // The temporary file is removed whenever it differs from the video path, even if no video
        // was copied.
        if (!TextUtils.isEmpty(tempPath) && !tempPath.equals(videoPath)) {
            FileUtil.deleteFile(tempPath);
        }
        publish(moment, 0, 0);
    }

    public static void forwardMoment(String text, MomentInfo forwarded, int whoSee, List<AtUser> atUsers, int topicId, List<Integer> labelIds) {
        MomentInfo moment = newMoment(1, text, whoSee, atUsers, 0, labelIds, 0);
        // A null forwarded moment still publishes, just without forward info.
        if (forwarded != null) {
            moment.getForwardInfo().setForwardMoment(forwarded);
            moment.getForwardInfo().setForwardTitle(forwarded.getMomentId());
            moment.getForwardInfo().setForwardType(forwarded.getUserId());
        }
        moment.getTopicInfo().setTopicId(topicId);
        publish(moment, 0, 0);
    }

    /**
     * Sends a moment again after it failed.
     */
    public static void sendMoment(MomentInfo moment, int from, int threadFrom) {
        if (moment == null) {
            return;
        }
        // Taken off the failed list first, so a new failure puts it back at the head rather than
        // leaving it where it was.
        failedMoments.remove(moment);
        publish(moment, from, threadFrom);
    }

    /**
     * The users who may (power 3) or may not (power 4) see the next moment published; null for
     * the other powers.
     */
    public static void setVisibleUsers(List<Integer> userIds) {
        // Stored as a copy, so later changes to the caller's list do not reach the moment.
        visibleUsers = userIds == null ? null : new ArrayList<>(userIds);
    }

    private static MomentInfo newMoment(int type, String content, int priv, List<AtUser> atUsers, int isTop, List<Integer> labelIds, int postSecret) {
        MomentInfo moment = new MomentInfo();
        int masterId = MasterManager.getMasterId();
        UserCard card = UserCardManager.getOrCreateCard(masterId);
        moment.setUserId(masterId);
        moment.setUserName(MasterManager.getMasterName());
        moment.setAuthorId(masterId);
        moment.setAuthorName(MasterManager.getMasterName());
        // Local id from the current millis, used by the lists and the upload state until the
        // server's id arrives.
        moment.setMomentId("local_" + System.currentTimeMillis());
        moment.setType(type);
        moment.setContent(content == null ? "" : content);
        moment.setPowerType(priv);
        // Read once and cleared below for every moment built, so a list set for one send does not
        // carry into the next, and powers other than 3 and 4 drop it unused.
        List<Integer> users = visibleUsers;
        if ((priv == 3 || priv == 4) && users != null) {
            moment.setIdList(users);
        }
        visibleUsers = null;
        moment.setTop(isTop);
        // Milliseconds times 1000, that is microseconds: 1500 ms gives 1500000.
        moment.setCommitDT(System.currentTimeMillis() * 1000L);
        if (atUsers != null) {
            moment.getAtUsers().setAtUsers(atUsers);
        }
        moment.getStatInfo().setViewNum(card.getBirthday());
        moment.getStatInfo().setTitle(card.getArea());
        // Label ids become a comma list, e.g. [3, 5] gives "3,5".
        moment.getStatInfo().setTag(labelIds == null ? "" : TextUtils.join(",", labelIds));
        // Only a non-zero postSecret adds extra info, as JSON with a post_secret key; a JSON error
        // is logged and the moment goes without it.
        if (postSecret != 0) {
            try {
                JSONObject extra = new JSONObject();
                extra.put("post_secret", postSecret);
                moment.setExtraInfo(extra.toString());
            } catch (Exception e) {
                logMoment("build extra info error: " + e);
            }
        }
        return moment;
    }

    private static void addPicture(MomentInfo moment, String path, boolean copy) {
        if (TextUtils.isEmpty(path) || !FileUtil.exists(path)) {
            return;
        }
        // The check is case-insensitive, so .GIF also counts; GIFs become attachment type 8 and
        // keep their extension, others type 3 with .jpg.
        boolean gif = path.toLowerCase().endsWith(".gif");
        String name = new File(path).getName();
        String target = MomentImageLoader.buildPicturePath(name, "l");
        // Kept as is only when copy is false and the file already sits at its large-size path;
        // otherwise it is renamed with the count of attachments already on the moment and copied
        // to the l, m and s paths.
        if (copy || !target.equals(path)) {
            name = newFileName("p", moment.getAttachGroup().getAttaches().size()) + (gif ? ".gif" : ".jpg");
            target = MomentImageLoader.buildPicturePath(name, "l");
            FileUtil.copyFile(path, target);
            FileUtil.copyFile(path, MomentImageLoader.buildPicturePath(name, "m"));
            FileUtil.copyFile(path, MomentImageLoader.buildPicturePath(name, "s"));
        }
        // The size comes from the large copy.
        addAttach(moment, gif ? 8 : 3, name, new File(target).length());
    }

    private static void addAttach(MomentInfo moment, int attachType, String name, long size) {
        AttachInfo attach = new AttachInfo();
        attach.setAttachType(attachType);
        attach.setAttachName(name);
        attach.setAttachSize(size);
        // The index is the count before adding, so attachments are numbered 0, 1, 2 in order, and
        // attachCount is kept equal to the list size.
        attach.setAttachIdx(moment.getAttachGroup().getAttaches().size());
        attach.setUserId(moment.getUserId());
        attach.setMomentId(moment.getMomentId());
        attach.setCommitDT(moment.getCommitDT());
        moment.getAttachGroup().getAttaches().add(attach);
        moment.getAttachGroup().setAttachCount(moment.getAttachGroup().getAttaches().size());
    }

    private static String newFileName(String prefix, int index) {
        // Prefix, master id, current millis and index joined by underscores, e.g. prefix p, master
        // 7, index 2 gives p7_<millis>_2.
        return prefix + MasterManager.getMasterId() + "_" + System.currentTimeMillis() + "_" + index;
    }

    private static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // Creates the folders first; a compress or write error is logged and reported as false.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            logMoment("save video cover error: " + e);
            return false;
        }
    }

    private static void publish(final MomentInfo moment, int from, int threadFrom) {
        // -2 marks sending; a retried moment goes back to this state too.
        moment.setState(-2);
        List<MomentInfo> mine = getUserMoments(moment.getUserId());
        // A new moment goes to the head of the master's list; a retried one stays where it is.
        if (!mine.contains(moment)) {
            mine.add(0, moment);
        }
        AttachItem state = new AttachItem();
        state.setTargetId(moment.getMomentId());
        state.setWidth(moment.getType());
        state.setProgress(0);
        // Only the first attachment is tracked for progress.
        if (!moment.getAttachGroup().getAttaches().isEmpty()) {
            state.setAttach(moment.getAttachGroup().getAttaches().get(0));
        }
        uploadState = state;
        // Both messages go out before the request, so the UI can show the sending moment at once.
        MessageProxy.sendEmptyMessage(40200047);
        MessageProxy.sendEmptyMessage(40200001);

        MomentApi.sendMoment(moment, from, threadFrom, result -> {
            if (!result.isSuccess()) {
                // A moment whose state is -5 by now keeps it; every other send failure becomes -1.
                onPublishFailed(moment, moment.getState() == -5 ? -5 : -1);
                return;
            }
            // Read again because the moment's id can be the server's by now.
            state.setTargetId(moment.getMomentId());
            List<AttachInfo> attaches = moment.getAttachGroup().getAttaches();
            if (attaches.isEmpty()) {
                onPublished(moment);
                return;
            }
            // -3 while uploading; a failed upload ends in -4, since the moment itself already
            // exists on the server.
            moment.setState(-3);
            MomentApi.uploadAttachments(moment.getMomentId(), moment.getType(), attaches, success -> {
                if (success) {
                    onPublished(moment);
                } else {
                    onPublishFailed(moment, -4);
                }
            });
        });
    }

    private static void onPublished(MomentInfo moment) {
        moment.setState(0);
        failedMoments.remove(moment);
        // The table write runs on the common thread; the lists and messages below do not wait for
        // it.
        Dispatcher.runOnCommonThread(() -> {
            MomentInfoTable table = DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class);
            if (table != null) {
                table.replaceMomentWithAttachments(moment);
            }
        });
        // Read into a local because a new publish can replace the field.
        AttachItem state = uploadState;
        if (state != null) {
            state.setProgress(100);
        }
        MessageProxy.sendEmptyMessage(40200048);
        // The moment goes into the list manager, and 40200007 carries 0 for success.
        MomentListManager.addMoment(moment);
        MessageProxy.sendMessage(40200007, 0);
        RedDotManager.refreshMomentDots();
    }

    private static void onPublishFailed(MomentInfo moment, int failState) {
        // -1, -4 or -5; the moment goes to the head of the failed list only once.
        moment.setState(failState);
        if (!failedMoments.contains(moment)) {
            failedMoments.add(0, moment);
        }
        Dispatcher.runOnCommonThread(() -> {
            MomentInfoTable table = DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class);
            if (table != null) {
                table.replaceMomentWithAttachments(moment);
            }
        });
        AttachItem state = uploadState;
        if (state != null) {
            state.setHeight(1);
        }
        MessageProxy.sendEmptyMessage(40200048);
        // 40200007 carries -1, and 40200025 with the moment lets lists redraw its failed state.
        MessageProxy.sendMessage(40200007, -1);
        MessageProxy.sendMessage(40200025, moment);
        RedDotManager.refreshMomentDots();
    }

    /**
     * The moment being published, or null; its target id is the moment's id and its max count
     * the upload progress.
     */
    public static AttachItem getUploadState() {
        return uploadState;
    }

    public static List<MomentInfo> getFailedMoments() {
        return failedMoments;
    }

    public static boolean hasFailedMoments() {
        return !failedMoments.isEmpty();
    }

    // ---------- actions on a moment ----------

    /**
     * A moment that never reached the server is only dropped here.
     */
    public static void deleteMoment(final MomentInfo moment) {
        if (moment == null) {
            return;
        }
        // Only states 0 and -4 exist on the server; sending, uploading, failed and refused moments
        // are dropped locally without a request.
        if (moment.getState() != 0 && moment.getState() != -4) {
            onMomentDeleted(moment);
            return;
        }
        MomentApi.deleteMoment(moment, result -> {
            if (result.isSuccess()) {
                onMomentDeleted(moment);
            } else {
                // The failure goes out as -1 with the moment, and the lists keep it.
                MessageProxy.sendMessage(40200003, -1, moment);
            }
        });
    }

    private static void onMomentDeleted(MomentInfo moment) {
        List<MomentInfo> list = userMoments.get(moment.getUserId());
        if (list != null) {
            list.remove(moment);
        }
        failedMoments.remove(moment);
        Dispatcher.runOnCommonThread(() -> {
            MomentInfoTable table = DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class);
            if (table != null) {
                table.deleteMomentRecursive(moment);
            }
        });
        // 0 marks success in the same message that a failed delete sends with -1.
        MessageProxy.sendMessage(40200003, 0, moment);
    }

    /**
     * Sends the like state now set on the moment (1 liked, 0 not).
     */
    public static void likeMoment(MomentInfo moment) {
        if (moment == null) {
            return;
        }
        MomentApi.likeMoment(moment, moment.getLikeInfo().getState(), 0, result -> {
            if (result.isSuccess()) {
                MomentListManager.likeMoment(moment);
            }
            // Sent whether or not the request succeeded, so a screen can redraw either way.
            MessageProxy.sendMessage(40200026, moment);
        });
    }

    public static void rewardMoment(MomentInfo moment, int paymentId) {
        if (moment == null) {
            return;
        }
        MomentApi.rewardMoment(moment, paymentId, result -> {
            if (result.isSuccess()) {
                // On success 40200044 carries the moment id.
                MessageProxy.sendMessage(40200044, moment.getMomentId());
                MomentListManager.updateMoment(moment);
            }
        });
    }

    /**
     * The master saw the moment; the server counts the visit.
     */
    public static void recordMomentView(MomentInfo moment) {
        // Moments not yet sent (any state other than 0) are not counted.
        if (moment == null || moment.getState() != 0) {
            return;
        }
        MomentApi.addVisitor(moment, result -> {
            if (result.isSuccess() && result.getResult() != null) {
                // The server's copy of the moment replaces the list entry.
                MomentListManager.updateMoment(result.getResult());
            }
        });
    }

    /**
     * The moment's media was played once more.
     */
    public static void incrementCount(MomentInfo moment) {
        if (moment == null) {
            return;
        }
        // Counted locally only; nothing is sent to the server here.
        moment.setPlayNum(moment.getPlayNum() + 1);
        MomentListManager.updateMoment(moment);
    }

    public static void shareMoment(MomentInfo moment) {
        if (moment == null) {
            return;
        }
        MomentApi.incrementShareNum(moment, result -> {
            if (result.isSuccess() && result.getResult() != null) {
                MomentListManager.updateMoment(result.getResult());
            }
        });
    }

    // ---------- the moments of each user ----------

    /**
     * The user's moments as loaded (the list is kept and can be added to).
     */
    public static List<MomentInfo> getUserMoments(int userId) {
        // Creates and stores an empty list on first use, so callers get a list they can add to and
        // it stays shared.
        List<MomentInfo> list = userMoments.get(userId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            userMoments.put(userId, list);
        }
        return list;
    }

    /**
     * The user's moments; for the master the failed ones come first.
     */
    public static List<MomentInfo> getAllMoments(int userId) {
        List<MomentInfo> all = new ArrayList<>();
        if (MasterManager.isMaster(userId)) {
            // Failed moments come first and a moment in both lists appears once: failed A with
            // loaded A, B gives A, B. Other users get only their loaded list.
            all.addAll(failedMoments);
        }
        for (MomentInfo moment : getUserMoments(userId)) {
            if (!all.contains(moment)) {
                all.add(moment);
            }
        }
        return all;
    }

    public static void removeUserMoments(int userId) {
        userMoments.remove(userId);
    }

    public static MomentInfo findUserMoment(int userId, String momentId) {
        List<MomentInfo> list = userMoments.get(userId);
        // Null when the user has no loaded list or the id is null; matching is by moment id, not
        // by equals.
        if (list == null || momentId == null) {
            return null;
        }
        for (MomentInfo moment : list) {
            if (momentId.equals(moment.getMomentId())) {
                return moment;
            }
        }
        return null;
    }

    /**
     * Loads a page of a user's moments (cursor 0 is the first page, which replaces the cached
     * ones; pinned moments come first).
     */
    public static void fetchProfileMoments(int userId, long cursor, int type, ResultCallback<UserMomentsResult> callback) {
        MomentApi.getUserTimeline(userId, cursor, type, result -> {
            if (result.isSuccess() && result.getResult() != null) {
                List<MomentInfo> list = getUserMoments(userId);
                // Pinned moments lead the page, then the timeline.
                List<MomentInfo> page = new ArrayList<>(result.getResult().getPinnedMoments());
                page.addAll(result.getResult().getMomentList());
                // The list is cleared only after a successful result, so a failed first page keeps
                // the old moments.
                if (cursor == 0) {
                    list.clear();
                }
                for (MomentInfo moment : page) {
                    // A pinned moment that also appears in the timeline is added once, at its
                    // pinned place.
                    if (!list.contains(moment)) {
                        list.add(moment);
                    }
                }
            }
            // The callback gets the raw result, success or not.
            if (callback != null) {
                callback.onResult(result);
            }
        });
    }

    /**
     * The first page of a topic; 40200018 carries the result.
     */
    public static void fetchMomentSummary(boolean refresh, String topic, ResultCallback<List<Object>> callback) {
        MomentApi.getHotTopicDetail(topic, refresh ? "" : topicCursor, result -> {
            // A leading String in the result is saved as the next cursor; without one the old
            // cursor stays.
            if (result.isSuccess() && result.getResult() != null && !result.getResult().isEmpty()
                    && result.getResult().get(0) instanceof String) {
                topicCursor = (String) result.getResult().get(0);
            }
            // The message goes out before the callback, for success and failure alike.
            MessageProxy.sendMessage(40200018, result);
            if (callback != null) {
                callback.onResult(result);
            }
        });
    }

    private static void replaceInLists(MomentInfo moment) {
        // Only the owner's loaded list is touched; an unknown user or moment changes nothing.
        List<MomentInfo> list = userMoments.get(moment.getUserId());
        if (list == null) {
            return;
        }
        int index = list.indexOf(moment);
        if (index >= 0) {
            list.set(index, moment);
        }
    }

    public static void onMomentAdded(MomentInfo moment) {
        // A known moment is swapped in place, a new one goes to the head.
        List<MomentInfo> list = getUserMoments(moment.getUserId());
        int index = list.indexOf(moment);
        if (index >= 0) {
            list.set(index, moment);
        } else {
            list.add(0, moment);
        }
    }

    /**
     * Comment, favorite, like and report all just swap in the updated object.
     */
    public static void onMomentCommented(MomentInfo moment) {
        replaceInLists(moment);
    }

    public static void onMomentFavorited(MomentInfo moment) {
        replaceInLists(moment);
    }

    public static void onMomentLiked(MomentInfo moment) {
        replaceInLists(moment);
    }

    public static void onMomentReported(MomentInfo moment) {
        replaceInLists(moment);
    }

    public static void replaceMoment(MomentInfo moment) {
        // A null moment is ignored.
        if (moment != null) {
            replaceInLists(moment);
        }
    }

    // ---------- news ----------

    public static List<MomentNews> getMomentNews() {
        return momentNews;
    }

    /**
     * A news item already held is not added twice, yet it is still saved and announced.
     */
    public static void addMomentNews(MomentNews news) {
        if (news == null) {
            return;
        }
        if (!momentNews.contains(news)) {
            momentNews.add(0, news);
        }
        Dispatcher.runOnCommonThread(() -> {
            MomentNewsTable table = DatabaseManager.getDataTable(FunctionDb.class, MomentNewsTable.class);
            if (table != null) {
                table.saveNews(news);
            }
        });
        RedDotManager.refreshMomentDots();
        MessageProxy.sendEmptyMessage(40200008);
    }

    public static void removeNews(MomentNews news) {
        if (news == null) {
            return;
        }
        momentNews.remove(news);
        Dispatcher.runOnCommonThread(() -> {
            MomentNewsTable table = DatabaseManager.getDataTable(FunctionDb.class, MomentNewsTable.class);
            if (table != null) {
                table.deleteNews(news);
            }
        });
        MessageProxy.sendEmptyMessage(40200008);
    }

    public static void clearMomentNews() {
        // Memory is cleared at once; the table is emptied later on the common thread.
        momentNews.clear();
        Dispatcher.runOnCommonThread(() -> {
            MomentNewsTable table = DatabaseManager.getDataTable(FunctionDb.class, MomentNewsTable.class);
            if (table != null) {
                table.clearNews();
            }
        });
        RedDotManager.refreshMomentDots();
        MessageProxy.sendEmptyMessage(40200008);
    }

    /**
     * Rereads the unread news and the failed moments of the master (after login or an account
     * switch) and redraws the dots.
     */
    public static void refreshUnreadCount() {
        // Both tables are read on the calling thread; a missing table leaves the matching list
        // empty.
        MomentNewsTable newsTable = DatabaseManager.getDataTable(FunctionDb.class, MomentNewsTable.class);
        List<MomentNews> unread = newsTable == null ? null : newsTable.getUnreadNews();
        momentNews.clear();
        if (unread != null) {
            momentNews.addAll(unread);
        }
        MomentInfoTable momentTable = DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class);
        List<MomentInfo> drafts = momentTable == null ? null : momentTable.getDraftMoments();
        // The failed moments are replaced by the table's drafts.
        failedMoments.clear();
        if (drafts != null) {
            failedMoments.addAll(drafts);
        }
        RedDotManager.refreshMomentDots();
        MessageProxy.sendEmptyMessage(40200008);
    }

    // ---------- attachments ----------

    public static AttachInfo findAttachment(String momentId) {
        // Null for a null id or a moment with nothing cached.
        return momentId == null ? null : attachCache.get(momentId);
    }

    public static void addAttachmentCache(AttachInfo attach) {
        // Entries without a moment id are skipped.
        if (attach != null && attach.getMomentId() != null) {
            attachCache.put(attach.getMomentId(), attach);
        }
    }

    // ---------- background music of recordings ----------

    /**
     * Where an online music is kept once downloaded.
     */
    public static String buildAttachPath(RecommendItem item) {
        // The same name and description give the same path, so isCachedFileValid and
        // playMusicAttach find the file saved under it.
        return StoragePaths.momentMusicDir() + "/online_" + item.getType() + "_"
                + (item.getName() + "|" + item.getDesc()).hashCode() + ".mp3";
    }

    public static boolean isCachedFileValid(RecommendItem item) {
        if (item == null) {
            return false;
        }
        File file = new File(buildAttachPath(item));
        // An empty file counts as not cached.
        return file.exists() && file.length() > 0;
    }

    /**
     * Makes the downloaded music the background of the recording and closes the picker.
     */
    public static void playMusicAttach(Activity activity, RecommendItem item) {
        // The song points at the download path; whether the file is there is not checked here.
        SongInfo song = new SongInfo();
        song.setTitle(item.getName());
        song.setArtist(item.getDesc());
        song.setPath(buildAttachPath(item));
        RecordManager.setBgMusic(song);
        // A null activity only skips closing.
        if (activity != null) {
            activity.finish();
        }
    }

    // ---------- recommended rooms and the tab state ----------

    /**
     * Asks for the rooms recommended in the moment list; they come back with type 2.
     */
    public static void refreshRecommendRooms() {
        // The request needs the master's gender and online minutes, so it is sent only after the
        // honor query returns them; a null honor sends nothing.
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(), (userCard, userHonor) -> {
            if (userHonor != null) {
                MessageRequests.getRecomRoomList(MasterManager.getMasterId(), userHonor.getGender(), userHonor.getOnlineMinutes(), 2);
            }
        }, true);
    }

    public static void cacheRecommendedMoments(int result, int type, int total, List<RecommendRoomInfo> rooms) {
        // Only result 0 with a list replaces the cache, as a copy; other results keep the previous
        // rooms, and type and total are not used.
        if (result == 0 && rooms != null) {
            recommendedRooms = new ArrayList<>(rooms);
        }
    }

    public static List<RecommendRoomInfo> getRecommendedMoments() {
        // Null until the first successful result.
        return recommendedRooms;
    }

    public static void setLoadingState(boolean scrolled) {
        // postValue makes this callable off the main thread; each value is wrapped in a
        // SingleEvent.
        loadingState.postValue(new SingleEvent<>(scrolled));
    }
}
