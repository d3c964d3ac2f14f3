/*
 * Turns server message JSON into message objects and prepares chat media and mention text.
 * parseMessage and parseSessionMessage read two different envelope layouts into a message, adding
 * one or more data parts chosen by a numeric media type. Both fall back to a type-7 tip with the
 * raw JSON for unrecognised types. The file, image and video-frame helpers write under
 * StoragePaths roots and report back through small callback interfaces. When called on the UI
 * thread they run on another thread, and otherwise inline. The mention builders produce
 * TextTagSpan-marked text that getAtSpans later reads back.
 */
package message.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.compress.luban.Luban;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import app.FileUtil;
import app.image.WebImageFacade;
import app2.JsonHelper;

import chatroom.daodao.data.PetDivinationMessage;
import chatroom.daodao.span.TextTagSpan;

import common.time.TimeFormatter;
import common.util.StoragePaths;

import friend.focus.FriendManager;

import moment.data.MediaUtils;

import message.data.ActionData;
import message.data.AltData;
import message.data.ApprenticeReadData;
import message.data.BubbleData;
import message.data.EmojiData;
import message.data.ExpectFileData;
import message.data.ExpectTextData;
import message.data.FromModuleData;
import message.data.GiftChatData2;
import message.data.GiftGrabData;
import message.data.GiftSpreadData;
import message.data.GroupUriData;
import message.data.ArticleData;
import message.data.JsonData;
import message.data.LongTextAttachmentData;
import message.data.MatchGameData2;
import message.data.MedalRecvData;
import message.data.Message2;
import message.data.MessageData;
import message.data.MomentPushData;
import message.data.OrnamentData;
import message.data.ParcelableMessageData;
import message.data.PictureAttachmentData;
import message.data.RevokeData;
import message.data.RingData;
import message.data.RoomUriData;
import message.data.ShareLinkData;
import message.data.ShareMomentData;
import message.data.TagData;
import message.data.TextData;
import message.data.TextData2;
import message.data.TipsData;
import message.data.VideoAttachmentData;
import message.data.VoiceAttachmentData;
import message.data.VoiceAttachmentExData;

import privilege.data.PrivilegeInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageHelper {
    /**
     * Writes content to writePath on the common thread, then reports a name, the path and the
     * first 70 characters as a preview. substring(0, 70) needs content of at least 70 characters,
     * the same limit isLongText uses. The callback is invoked on that worker thread, not the
     * caller's.
     */
    public static void saveTextAsync(final String content, final String writePath, final SaveCallback callback) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                String fileName = FileUtil.getFileMd5(writePath);
                FileUtil.writeStream(writePath, new ByteArrayInputStream(content.getBytes()));
                if (callback != null) {
                    callback.onResult(fileName, writePath, content.substring(0, 70));
                }
            }
        });
    }

    /**
     * Receives the result of saveTextAsync: the name taken from FileUtil.getFileMd5, the written
     * path and a 70-character preview.
     */
    public interface SaveCallback {
        void onResult(String fileName, String writePath, String subText);
    }


    /**
     * Sizes a view's width from a text length through calcImageWidth. A null view or a length of
     * zero or less leaves the view untouched. The view must already have layout params, because
     * they are read and changed in place.
     */
    public static void setViewWidth(View view, int length) {
        if (view != null && length > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = calcImageWidth(length);
            view.setLayoutParams(params);
        }
    }

    /**
     * 根据长度在 80dp 与 200dp 之间线性计算宽度
     */
    private static int calcImageWidth(int length) {
        int max = ViewHelper.dp2px(AppContextHolder.getApplication(), 200.0F);
        int min = ViewHelper.dp2px(AppContextHolder.getApplication(), 80.0F);

        int minLength = 2;
        int maxLength = 60;
        if (length <= minLength) {
            return min;
        } else if (length > maxLength) {
            return max;
        } else {
            // The width grows linearly between the two bounds. At a density of 1, max - min is 120
            // px, so per is 120 / 58 ≈ 2.07 px per character. Length 31 gives 80 + (int)(2.07 ×
            // 29) = 140 px, halfway between the bounds. Length 60 reaches exactly 200 px, and
            // anything above 60 is capped by the branch above.
            double per = (double) (max - min) / (maxLength - minLength);
            return min + new Double(per * (length - minLength)).intValue();
        }
    }

    /**
     * Compresses the image at originPath into the external cache with Luban and passes the new
     * file's name and path to the callback. An IOException is logged and reported as (null, null).
     * On a worker thread the work runs inline, so the callback fires before this method returns.
     */
    public static void compressImageAsync(final String originPath, final int index, final ImageCallback callback) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The index is appended straight after the millisecond time with no separator.
                // With master id 5, time T and index 3 the name is "5_" + T + "3". This keeps
                // files from one batch apart when they share a timestamp.
                String fileName = MasterManager.getMasterId() + "_" + System.currentTimeMillis() + index;
                String compressPath = StoragePaths.externalCacheRoot() + "/" + fileName;
                try {
                    // get() runs the compression synchronously on the current thread and writes to
                    // compressPath. That file must exist before the HEIF check below re-reads it.
                    Luban.with(AppContextHolder.getApplication()).load(originPath).setFilePath(compressPath).get();
                    // A null MIME type, from a file that does not decode, counts as not HEIF.
                    String mimetype = WebImageFacade.getMimeType(originPath);
                    // For HEIF sources, the compressed output is decoded and overwritten in place
                    // as a quality-100 JPEG. If decoding fails, the Luban output is kept as it is.
                    if ("image/heif".equalsIgnoreCase(mimetype)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(compressPath, null);
                        if (bitmap != null) {
                            FileUtil.saveBitmap(bitmap, compressPath, Bitmap.CompressFormat.JPEG, 100, true);
                        }
                    }
                    if (callback != null) {
                        callback.onResult(fileName, compressPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(null, null);
                    }
                }
            }
        };
        // Moves the work off the UI thread, because compression and file writes block. Off the UI
        // thread it simply runs on the caller's thread.
        if (Dispatcher.isOnUiThread()) {
            Dispatcher.runOnNewThread(r);
        } else {
            r.run();
        }

    }

    public interface ImageCallback {
        void onResult(String fileName, String writePath);
    }

    /**
     * Decodes only the bounds first to learn the source size. It then writes a JPEG (quality 75)
     * scaled to a 200-pixel target width. It returns the height-to-width ratio as a percentage.
     * For a 1000×1500 image, reqHeight = 1500 × (200 / 1000) = 300 and the result is (int)(300 /
     * 200 × 100) = 150.
     */
    public static int compressImageToFile(String readPath, String writePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(readPath, opts);
        int originWidth = opts.outWidth;
        int originHeight = opts.outHeight;

        // Reset so that any later decode with these options would load pixels, not just bounds.
        opts.inJustDecodeBounds = false;

        float reqWidth = 200;
        int reqHeight = (int) (originHeight * (reqWidth / originWidth));

        Bitmap bmp = ImageUtil.decodeSampledFile(readPath, 200, reqHeight, false);
        FileUtil.saveBitmap(bmp, writePath, Bitmap.CompressFormat.JPEG, 75, true);
        return (int) (reqHeight / reqWidth * 100.0F);
    }


    /**
     * Builds a "masterId_millis" file name and a StoragePaths.chatVideoThumbLargeFile destination
     * for the given type, then hands off to saveBitmapToFile. The threading and callback rules of
     * that method apply.
     */
    public static void saveFriendImage(final int type, final String inputPath, final ImageSaveCallback2 callback) {
        String fileName = MasterManager.getMasterId() + "_" + System.currentTimeMillis();
        String savePath = StoragePaths.chatVideoThumbLargeFile(type, fileName);
        saveBitmapToFile(fileName, inputPath, savePath, callback);
    }

    /**
     * Same as saveFriendImage except that the destination comes from
     * StoragePaths.groupVideoThumbLargeFile.
     */
    public static void saveChatImage(final int type, final String originPath, final ImageSaveCallback2 callback) {
        String fileName = MasterManager.getMasterId() + "_" + System.currentTimeMillis();
        String savePath = StoragePaths.groupVideoThumbLargeFile(type, fileName);
        saveBitmapToFile(fileName, originPath, savePath, callback);
    }

    /**
     * Produces a JPEG at savedPath from the bitmap MediaUtils.getVideoFrame returns for inputPath.
     * A missing input returns at once, and the callback is never called. Otherwise the callback
     * gets (fileName, savedPath) on success or (null, null) when the intermediate file cannot be
     * decoded.
     */
    public static void saveBitmapToFile(final String fileName, final String inputPath, final String savedPath, final ImageSaveCallback2 callback) {
        if (!FileUtil.isFileExists(inputPath)) {
            return;
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The temporary file sits in the external cache under the same name as the final
                // file. It is deleted at the end of run() on both the success and the failure
                // path.
                String tempPath = StoragePaths.externalCacheRoot() + "/" + fileName;
                Bitmap bitmap = MediaUtils.getVideoFrame(inputPath);
                // Writing the frame out and decoding it back lets decodeSampledFile cap the size
                // at 1080×1920 bounds and lets getPhotoDegree read orientation from the file.
                ImageUtil.writeBitmapToFile(tempPath, bitmap, Bitmap.CompressFormat.JPEG, 90);
                Bitmap b = ImageUtil.decodeSampledFile(tempPath, 1080, 1920, false);
                if (b != null) {
                    int degree = ImageUtil.getPhotoDegree(tempPath);
                    // Rotates only for a positive orientation angle. Zero leaves the bitmap as
                    // decoded.
                    if (degree > 0) {
                        b = ImageUtil.rotate(b, degree);
                    }
                    // Re-encodes the possibly rotated bitmap at quality 90 into memory, then
                    // streams the bytes to the destination path.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    byte[] byPhoto = baos.toByteArray();

                    FileUtil.writeStream(savedPath, new ByteArrayInputStream(byPhoto));
                    if (callback != null) {
                        callback.onResult(fileName, savedPath);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null, null);
                    }
                }
                FileUtil.deleteFile(tempPath);
            }
        };
        // Same threading rule as compressImageAsync: a new thread from the UI thread, otherwise
        // inline on the caller's thread.
        if (Dispatcher.isOnUiThread()) {
            Dispatcher.runOnNewThread(r);
        } else {
            r.run();
        }

    }

    /**
     * Receives the saved file's name and path, or two nulls when the frame could not be decoded.
     */
    public interface ImageSaveCallback2 {
        void onResult(String fileName, String writePath);
    }

    /**
     * Returns every TextTagSpan over the whole text, which covers both mention spans and the colon
     * span from buildColonSpan. Any exception, including one from a null argument, is logged and
     * gives null instead of an array. Callers must therefore check for null as well as for an
     * empty array.
     */
    public static TextTagSpan[] getAtSpans(Spanned spanned) {
        TextTagSpan[] spans = null;
        try {
            spans = spanned.getSpans(0, spanned.length(), TextTagSpan.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spans;
    }

    /**
     * Returns the current user's id when someone else's message mentions that user, and -1
     * otherwise. A null message, one sent by the current user, or one without AltData all give -1.
     * The list is scanned from the end, but the only value ever returned equals the master id.
     */
    public static int getMyAtId(Message2 message) {
        if (message != null) {
            if (message.getUserId() != MasterManager.getMasterId()) {
                if (message.hasData(AltData.class)) {
                    AltData altData = message.findData(AltData.class);
                    if (altData != null) {
                        List<AltData.AltItem> items = altData.getItems();
                        for (int i = items.size() - 1; i >= 0; i--) {
                            int atId = items.get(i).id;
                            if (atId == MasterManager.getMasterId()) {
                                return atId;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }


    public static CharSequence buildAtText(Context context, List<AltData.AltItem> MessageAtInfoList, int color) {
        if (MessageAtInfoList == null || MessageAtInfoList.isEmpty()) {
            return "";
        } else {
            // Moves mentions of the current user to the front. Collections.sort is stable, so the
            // other entries keep their relative order.
            Collections.sort(MessageAtInfoList, new Comparator<AltData.AltItem>() {
                @Override
                public int compare(AltData.AltItem o1, AltData.AltItem o2) {
                    if (o1.id == MasterManager.getMasterId()) {
                        return -1;
                    }
                    if (o2.id == MasterManager.getMasterId()) {
                        return 1;
                    }
                    return 0;
                }
            });
            SpannableStringBuilder sb = new SpannableStringBuilder();
            for (int i = 0; i < MessageAtInfoList.size(); i++) {
                AltData.AltItem item = MessageAtInfoList.get(i);
                if (item.id != 0) {
                    String name = item.name;
                    if (TextUtils.isEmpty(name)) {
                        name = FriendManager.getDisplayName(item.id);
                    }

                    if (TextUtils.isEmpty(name)) {
                        name = String.valueOf(item.id);
                    }
                    sb.append(buildAtSpan(context, item.id, name, color));

                    // The colon span is added only after the list's last entry, and only when that
                    // entry's id is non-zero. This is because the check sits inside the id test.
                    if (i == MessageAtInfoList.size()-1) {
                        sb.append(buildColonSpan(color));
                    }
                }
            }
            return sb;
        }
    }

    /**
     * Wraps ": " in a TextTagSpan with id 0, so the separator is tagged and coloured like the
     * mentions before it.
     */
    public static CharSequence buildColonSpan(int color) {
        String colonText = ": ";
        SpannableString sb = new SpannableString(colonText);
        sb.setSpan(new TextTagSpan(0, colonText, color), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Returns "@" + name + " ", with the trailing space, covered end to end by one TextTagSpan
     * carrying the id and colour. For the current user the shown text is the localised
     * chat_room_daodao_me string, while the span still receives the name argument as passed. For
     * anyone else a null name is replaced by the id as text.
     */
    public static CharSequence buildAtSpan(Context context, int id, String name, int color) {
        StringBuilder builder = new StringBuilder();
        builder.append("@");
        if (id == MasterManager.getMasterId()) {
            builder.append(context.getString(R.string.chat_room_daodao_me));
        } else {
            if (name == null) {
                name = String.valueOf(id);
            }
            builder.append(name);
        }
        builder.append(" ");
        SpannableString sp = new SpannableString(builder.toString());
        sp.setSpan(new TextTagSpan(id, name, color), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Reads only the image bounds and returns height / width × 100, truncated. A 1080-wide,
     * 1920-high image gives (int)(1920 / 1080 × 100) = 177.
     */
    public static int getImageRatio(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        return (int) (options.outHeight * 1.0F / options.outWidth * 100);
    }

    /**
     * Text longer than 70 characters counts as long. Null and texts of exactly 70 characters do
     * not.
     */
    public static boolean isLongText(String text) {
        return text != null && text.length() > 70;
    }

    /**
     * Reads the envelope layout with sender_id, sender_name, sms_id and send_dt, whose sms_content
     * is itself a JSON string. Its "mt" field picks the data parts that are attached. Required
     * keys read with getInt/getString throw JSONException when absent, while opt* keys default to
     * 0 or "". A null object returns null. Each call assigns a fresh sequence id.
     */
    public static ParcelableMessageData parseMessage(JSONObject object) throws JSONException {
        if (object == null) {
            return null;
        }
        int senderId = object.getInt("sender_id");
        String senderName = object.getString("sender_name");
        long smsId = JsonHelper.parseTime(object, "sms_id");
        int leaveTime = object.getInt("send_dt");

        JSONObject innerJson = new JSONObject(object.getString("sms_content"));
        int type = innerJson.getInt("mt");
        // "un" holds a name. Only the group-invite case (22) uses it, as the inviter shown in the
        // tip.
        String content = innerJson.optString("un");
        int tagId = innerJson.optInt("tag");

        ParcelableMessageData message = new ParcelableMessageData();
        message.setUserId(senderId);
        message.setUserName(senderName);
        message.setSmsId(smsId);
        message.setLeaveTime(leaveTime);
        message.setMediaType(type);
        message.setSeqId(MessageUtils.generateSeqId());

        // A non-zero "tag" adds a TagData whatever the media type, including unrecognised ones.
        if (tagId != 0) {
            message.addData(new TagData(tagId));
        }

        switch (type) {
            case 0: {
                // A link needs both "u" and "t"; with only "c" the message is plain text. With
                // none of these keys no content part is added, though mention data may still be.
                if (innerJson.has("u") && innerJson.has("t")) {
                    ShareLinkData data = new ShareLinkData();
                    data.setTitle(innerJson.optString("t"));
                    data.setContent(innerJson.optString("c"));
                    data.setUrl(innerJson.optString("u"));
                    message.addData(data);
                } else if (innerJson.has("c")) {
                    message.addData(new TextData(innerJson.getString("c")));
                }

                // Mentions come from a single "at"/"atn" pair and from the "ats" array of the same
                // shape. Entries whose id is 0 are dropped, and the AltData is attached only when
                // at least one remains.
                AltData altData = new AltData();
                if (innerJson.has("at")) {
                    AltData.AltItem item = new AltData.AltItem();
                    item.id = innerJson.getInt("at");
                    item.name = innerJson.optString("atn");
                    if (item.id != 0) {
                        altData.addItem(item);
                    }
                }

                if (innerJson.has("ats")) {
                    JSONArray arr = innerJson.getJSONArray("ats");
                    for (int i = 0, length = arr.length(); i < length; i++) {
                        AltData.AltItem item = new AltData.AltItem();
                        item.id = arr.getJSONObject(i).getInt("at");
                        item.name = arr.getJSONObject(i).optString("atn");
                        if (item.id != 0) {
                            altData.addItem(item);
                        }
                    }
                }
                applyAltType(innerJson, altData);
                if (!altData.getItems().isEmpty()) {
                    message.addData(altData);
                }
                break;
            }
            // Types 1 and 31 share one layout and both produce a plain VoiceAttachmentData.
            // parseSessionMessage keeps them apart.
            case 1:
            case 31: {
                VoiceAttachmentData data = new VoiceAttachmentData();
                data.setFileName(innerJson.getString("f"));
                data.setWritePath(innerJson.getString("p"));
                data.setDuration(innerJson.getInt("t"));
                message.addData(data);
                break;
            }
            case 2: {
                // Picture type 2 is built with subtype 2, while media type 27 below uses subtype
                // 8. Both store "ar" as the size.
                PictureAttachmentData data = new PictureAttachmentData(2);
                data.setFileName(innerJson.getString("f"));
                data.setWritePath(innerJson.getString("p"));
                data.setSize(innerJson.optInt("ar"));
                message.addData(data);
                break;
            }
            case 6: {
                VideoAttachmentData data = new VideoAttachmentData();
                data.setAccessRight(innerJson.optInt("ar"));
                data.setDuration(innerJson.optInt("dt"));
                data.setFileName(innerJson.getString("fn"));
                data.setWritePath(innerJson.getString("wp"));
                data.setFileSize(innerJson.optLong("v_fs"));
                data.setVideoFileName(innerJson.optString("v_fn"));
                data.setVideoWritePath(innerJson.getString("v_wp"));
                message.addData(data);
                break;
            }
            case 4: {
                EmojiData data = new EmojiData();
                int emojiId = 0;
                try {
                    // The emoji id arrives as a string. A non-numeric value is logged and leaves
                    // the id at 0 rather than failing the whole parse.
                    emojiId = Integer.parseInt(innerJson.getString("p"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                data.setEmojiId(emojiId);
                data.setEmojiNumber(innerJson.optInt("f"));
                message.addData(data);
                break;
            }
            case 3: {
                LongTextAttachmentData data = new LongTextAttachmentData();
                data.setFileName(innerJson.getString("f"));
                data.setWritePath(innerJson.getString("p"));
                data.setText(innerJson.getString("c"));
                message.addData(data);
                AltData altData = new AltData();

                // Long text carries the same mention fields as type 0 and applies them the same
                // way.
                if (innerJson.has("at")) {
                    AltData.AltItem item = new AltData.AltItem();
                    item.id = innerJson.getInt("at");
                    item.name = innerJson.optString("atn");
                    if (item.id != 0) {
                        altData.addItem(item);
                    }
                }

                if (innerJson.has("ats")) {
                    JSONArray arr = innerJson.getJSONArray("ats");
                    for (int i = 0, length = arr.length(); i < length; i++) {
                        AltData.AltItem item = new AltData.AltItem();
                        item.id = arr.getJSONObject(i).getInt("at");
                        item.name = arr.getJSONObject(i).optString("atn");
                        if (item.id != 0) {
                            altData.addItem(item);
                        }
                    }
                }
                applyAltType(innerJson, altData);
                if (!altData.getItems().isEmpty()) {
                    message.addData(altData);
                }
                break;
            }
            case 16: {
                ShareMomentData shareData = new ShareMomentData();
                shareData.setUserId(innerJson.getInt("uid"));
                shareData.setTopicId(innerJson.getString("tid"));
                shareData.setImage(innerJson.getString("i"));
                shareData.setType(innerJson.getInt("t"));
                shareData.setContent(innerJson.getString("c"));
                message.addData(shareData);
                break;
            }
            case 22: {
                TipsData tipsData = new TipsData();
                // group_invite_text is used as a format string with two arguments: the inviter,
                // and the joined invitee names. If the current user sent the invite, the inviter
                // becomes the localised "you" string.
                String text = AppContextHolder.getApplication().getString(R.string.group_invite_text);
                if (MasterManager.getMasterId() == senderId) {
                    content = AppContextHolder.getApplication().getString(R.string.group_invite_you);
                }
                JSONArray invitationList = innerJson.getJSONArray("list");
                String inviteeNames = "";
                // Invitees with uid 0 are skipped. A matching current user is shown as "you". A
                // "、" separator is appended after every entry except the last index, so invitees A
                // and B give "A、B".
                for (int i = 0; i < invitationList.length(); i++) {
                    int inviteId = invitationList.getJSONObject(i).optInt("uid");
                    String inviteName = invitationList.getJSONObject(i).optString("unm");
                    if (inviteId != 0) {
                        if (MasterManager.getMasterId() == inviteId) {
                            inviteName = AppContextHolder.getApplication().getString(R.string.group_invite_you);
                        }
                        if (i < invitationList.length() - 1) {
                            inviteName += "、";
                        }
                        inviteeNames += inviteName;
                    }
                }
                tipsData.setContent(String.format(text, content, inviteeNames));
                tipsData.setTipType(1);
                message.addData(tipsData);
                // The invite is stored as media type 8 so that it is handled as a tip rather than
                // as type 22.
                message.setMediaType(8);
                break;
            }
            case 8: {
                TipsData tipsData = new TipsData();
                tipsData.setContent(innerJson.getString("c"));
                tipsData.setTipType(1);
                message.addData(tipsData);
                break;
            }
            case 13: {
                GiftSpreadData data = new GiftSpreadData();
                data.setGiftNumber(innerJson.getInt("gcnt"));
                data.setGiftId(innerJson.getInt("gid"));
                data.setGiftGrabId(innerJson.getInt("ggid"));
                data.setSpreadId(JsonHelper.parseTime(innerJson, "sgid"));
                data.setGiftGrabName(innerJson.getString("ggn"));
                data.setPayload(innerJson.getString("c"));
                message.addData(data);
                break;
            }
            case 14: {
                GiftGrabData data = new GiftGrabData();
                data.setGiverId(innerJson.getInt("ggid"));
                data.setGiverName(innerJson.getString("ggn"));
                data.setReceiverId(innerJson.getInt("grid"));
                data.setReceiverName(innerJson.getString("grn"));
                // Gift grab status is 3 when "get" equals 1 and 1 for any other value. A missing
                // "get" key throws.
                int status = 1;
                if (innerJson.getInt("get") == 1) {
                    status = 3;
                }
                data.setStatus(status);
                message.addData(data);
                break;
            }
            case 32: {
                RoomUriData roomUriData = new RoomUriData();
                // Without "ri" the message gets no room part at all.
                if (innerJson.has("ri")) {
                    roomUriData.setRoomId(innerJson.optInt("ri"));
                    roomUriData.setRoomType(innerJson.optInt("rt"));
                    message.addData(roomUriData);
                }
                break;
            }
            case 25: {
                ShareLinkData data = new ShareLinkData();
                data.setTitle(innerJson.optString("t"));
                data.setContent(innerJson.optString("c"));
                data.setUrl(innerJson.optString("u"));
                message.setMediaType(25);
                message.addData(data);
                break;
            }
            case 27: {
                PictureAttachmentData data = new PictureAttachmentData(8);
                data.setFileName(innerJson.getString("f"));
                data.setWritePath(innerJson.getString("p"));
                data.setSize(innerJson.optInt("ar"));
                message.addData(data);
                break;
            }
            case 29: {
                message.addData(new TextData2(innerJson.optString("id"), innerJson.optInt("at"), innerJson.optInt("ar")));
                break;
            }
            case 34: {
                ExpectFileData data = new ExpectFileData();
                data.setFileName(innerJson.optString("f"));
                data.setAttrValue(innerJson.optInt("ar"));
                message.addData(data);
                break;
            }
            // Unrecognised types become a type-7 tip under media type 8. The whole outer object is
            // kept as JsonData, so the raw payload is still available.
            default: {
                TipsData unknownTip = new TipsData();
                unknownTip.setTipType(7);
                message.addData(unknownTip);
                message.setMediaType(8);
                message.addData(new JsonData(object));
                break;
            }
        }
        // The bubble style is read after the switch, so it applies to every media type, the
        // fallback included.
        if (innerJson.has("s_msg_bb")) {
            message.addData(new BubbleData(innerJson.getInt("s_msg_bb")));
        }

        // Messages from the current user are marked ioType 0 with state 2, and everyone else's are
        // marked ioType 1. This is decided by comparing sender_id with the master id.
        if (senderId == MasterManager.getMasterId()) {
            message.setIoType(0);
            message.setState(2);
        } else {
            message.setIoType(1);
        }
        return message;
    }

    /**
     * Copies "alttype" onto every collected mention. If the key is absent, the items keep whatever
     * altType they already had. Null arguments are ignored.
     */
    private static void applyAltType(JSONObject json, AltData altData) {
        if (json == null || altData == null) {
            return;
        }
        if (json.has("alttype")) {
            int altType = json.optInt("alttype");
            for (AltData.AltItem item : altData.getItems()) {
                item.altType = altType;
            }
        }
    }

    /**
     * Reads the session layout, where top-level keys start with an underscore and "_exInfo" holds
     * a JSON string of extras. "_mediaType" picks the data parts. cacheMsg is passed only to the
     * RoomUriData parts. Required keys throw JSONException when missing.
     */
    public static Message2 parseSessionMessage(JSONObject object, boolean cacheMsg) throws JSONException {
        long smsId = JsonHelper.parseTime(object, "_smsID");
        int leaveTime = object.getInt("_leaveDT");
        int senderId = object.getInt("_senderID");
        String senderName = object.getString("_senderName");

        JSONObject exInfo = new JSONObject(object.getString("_exInfo"));
        int smsType = object.getInt("_smsType");
        int mediaType = object.getInt("_mediaType");
        long sendStatId = object.optLong("_sendStaID");

        Message2 message = new Message2();
        message.setSmsId(smsId);
        message.setSeqId(MessageUtils.generateSeqId());
        message.setLeaveTime(leaveTime);
        message.setUserId(senderId);
        message.setUserName(senderName);
        message.setMsgType(smsType);
        message.setMediaType(mediaType);
        message.setTimestamp(sendStatId);

        // Message type 101 is stored as type 0. The original value has already been used as
        // msgType only until this point.
        if (smsType == 101) {
            message.setMsgType(0);
        }

        switch (mediaType) {
            case 0: {
                // With message type 11, plain text is read as privilege info, using s_prvlg_type
                // and s_prvlg_data from the extras. The other type-0 extras below are then not
                // examined.
                if (smsType == 11) {
                    PrivilegeInfo privilegeInfo = new PrivilegeInfo();
                    privilegeInfo.setPrivilegeType(exInfo.getInt("s_prvlg_type"));
                    privilegeInfo.setContent(object.getString("_smsContent"));
                    privilegeInfo.setPrivilegeData(exInfo.getString("s_prvlg_data"));
                    message.addData(privilegeInfo);

                } else {
                    String content = object.getString("_smsContent");
                    message.addData(new TextData(content));
                    // "tid" and "mid" each switch the message type to 10001. The other extras only
                    // add parts. Several extras can be present on one message.
                    if (exInfo.has("tid")) {
                        message.setMsgType(10001);
                        ActionData actionData = new ActionData();
                        actionData.setTid(exInfo.getInt("tid"));
                        actionData.setSn(exInfo.optString("sn"));
                        actionData.setAddr(exInfo.getString("addr"));
                        actionData.setHighlight(exInfo.optString("highlight"));
                        message.addData(actionData);
                    }
                    if (exInfo.has("ri")) {
                        RoomUriData roomUriData = new RoomUriData();
                        roomUriData.setRoomId(exInfo.optInt("ri"));
                        roomUriData.setRoomType(exInfo.optInt("rt"));
                        roomUriData.setCacheMsg(cacheMsg);
                        message.addData(roomUriData);
                    }
                    if (exInfo.has("gi")) {
                        GroupUriData groupUriData = new GroupUriData();
                        groupUriData.setGroupId(exInfo.getInt("gi"));
                        groupUriData.setItemId(exInfo.getInt("mi"));
                        groupUriData.setState(0);
                        message.addData(groupUriData);
                    }

                    if (exInfo.has("slc")) {
                        ShareLinkData linkData = new ShareLinkData();
                        linkData.setTitle(exInfo.optString("slt"));
                        linkData.setContent(exInfo.optString("slc"));
                        linkData.setUrl(exInfo.optString("slu"));
                        message.addData(linkData);
                    }

                    if (exInfo.has("mid")) {
                        message.setMsgType(10001);
                        MedalRecvData medalRecvData = new MedalRecvData();
                        medalRecvData.setMedalId(exInfo.getInt("mid"));
                        medalRecvData.setMedalScore(exInfo.getInt("ms"));
                        message.addData(medalRecvData);
                    }
                }
                break;
            }
            case 2: {
                PictureAttachmentData data = new PictureAttachmentData(2);
                data.setFileName(exInfo.getString("f"));
                data.setWritePath(exInfo.getString("p"));
                data.setSize(exInfo.optInt("ar"));
                message.addData(data);
                break;
            }
            case 11: {
                PictureAttachmentData data = new PictureAttachmentData(2);
                data.setFileName(exInfo.getString("f"));
                data.setWritePath(exInfo.getString("p"));
                data.setSize(exInfo.optInt("ar"));
                message.addData(data);

                // For this type, TextData parts are told apart by subtype: 1 for the "sn" text and
                // 2 for the message body.
                if (exInfo.has("sn")) {
                    MessageData snData = new TextData(exInfo.getString("sn"));
                    snData.setSubType(1);
                    message.addData(snData);
                }
                if (object.has("_smsContent")) {
                    MessageData textData = new TextData(object.getString("_smsContent"));
                    textData.setSubType(2);
                    message.addData(textData);
                }
                if (exInfo.has("other_list")) {
                    JSONArray otherList = exInfo.getJSONArray("other_list");
                    for (int i = 0; i < otherList.length(); i++) {
                        JSONObject item = otherList.getJSONObject(i);
                        ArticleData linkData = new ArticleData();
                        ActionData actionData = new ActionData();
                        // Each entry in other_list becomes an ArticleData whose action defaults to
                        // tid 4 when the entry gives none. Its "url" and "title" are required.
                        actionData.setTid(item.optInt("tid", 4));
                        actionData.setAddr(item.getString("url"));
                        actionData.setSn(item.getString("title"));
                        linkData.setAttachment(actionData);
                        linkData.setContent(item.optString("c"));
                        linkData.setPayload(item.optString("p"));
                        linkData.setFooter(item.optString("f"));
                        message.addData(linkData);
                    }
                }
                if (exInfo.has("tid")) {
                    ActionData actionData = new ActionData();
                    actionData.setTid(exInfo.getInt("tid"));
                    actionData.setSn(exInfo.optString("sn"));
                    actionData.setAddr(exInfo.getString("addr"));
                    message.addData(actionData);
                }
                break;
            }
            case 31: {
                String content = object.optString("_smsContent");
                // A blank or whitespace-only body adds no text part. The voice part is added
                // either way.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
                    message.addData(new TextData(content));
                }
                VoiceAttachmentExData data = new VoiceAttachmentExData();
                data.setFileName(exInfo.getString("f"));
                data.setWritePath(exInfo.getString("p"));
                data.setDuration(exInfo.getInt("t"));
                message.addData(data);
                break;
            }
            case 1: {
                String content = object.optString("_smsContent");
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
                    message.addData(new TextData(content));
                }
                VoiceAttachmentData data = new VoiceAttachmentData();
                data.setFileName(exInfo.getString("f"));
                data.setWritePath(exInfo.getString("p"));
                data.setDuration(exInfo.getInt("t"));
                message.addData(data);
                break;
            }
            case 4: {
                EmojiData data = new EmojiData();
                int id = 0;
                try {
                    id = Integer.parseInt(exInfo.getString("p"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                data.setEmojiId(id);
                data.setEmojiNumber(exInfo.optInt("f"));
                message.addData(data);
                break;
            }
            case 8: {
                TipsData tipsData = new TipsData();
                tipsData.setContent(object.getString("_smsContent"));
                // Tips from this format use tip type 0, whereas the sms_content format uses type
                // 1.
                tipsData.setTipType(0);
                message.addData(tipsData);
                break;
            }
            case 3: {
                LongTextAttachmentData data = new LongTextAttachmentData();
                data.setFileName(exInfo.getString("f"));
                data.setWritePath(exInfo.getString("p"));
                data.setText(object.getString("_smsContent"));
                message.addData(data);
                break;
            }
            case 16: {
                ShareMomentData shareData = new ShareMomentData();
                shareData.setUserId(exInfo.getInt("uid"));
                shareData.setTopicId(exInfo.getString("tid"));
                shareData.setImage(exInfo.getString("i"));
                shareData.setType(exInfo.getInt("t"));
                shareData.setContent(object.getString("_smsContent"));
                message.addData(shareData);
                break;
            }
            case 17: {
                RevokeData revokeData = new RevokeData();
                // A revoke names the withdrawn message by its leave time and sms id. It also adds
                // a type-10 tip for display.
                revokeData.setLeaveTime(exInfo.getInt("ldt"));
                revokeData.setSmsId(JsonHelper.parseTime(exInfo, "sid"));
                message.addData(revokeData);
                message.addData(new TipsData(10));
                break;
            }
            case 18: {
                GiftChatData2 giftChatData = new GiftChatData2();
                giftChatData.setGiverId(exInfo.getInt("ggid"));
                giftChatData.setGiverName(exInfo.getString("ggn"));
                giftChatData.setReceiverId(exInfo.getInt("grid"));
                giftChatData.setReceiverName(exInfo.getString("grn"));
                giftChatData.setProductId(exInfo.getInt("pid"));
                giftChatData.setProductType(exInfo.optInt("pt"));
                giftChatData.setItemId(exInfo.optInt("iid"));
                giftChatData.setItemSubId(exInfo.optInt("isid"));
                message.addData(giftChatData);
                break;
            }
            case 15: {
                MatchGameData2 match = new MatchGameData2();
                match.setMatchId(exInfo.getInt("pid"));
                match.setContent(object.getString("_smsContent"));
                message.addData(match);
                break;
            }
            case 26: {
                int ornamentId = exInfo.optInt("ornamentId");
                int type = exInfo.optInt("ornamentType");
                int validTime = exInfo.optInt("duration");
                message.addData(new OrnamentData(type, ornamentId, validTime));
                break;
            }
            case 27: {
                PictureAttachmentData data = new PictureAttachmentData(8);
                data.setFileName(exInfo.getString("f"));
                data.setWritePath(exInfo.getString("p"));
                data.setSize(exInfo.optInt("ar"));
                message.addData(data);
                break;
            }
            case 28: {
                // Media type 28 gets three parts: the push target, a tip with a highlighted phrase
                // and colour, and a TextData with the same moment_push_tips string.
                TextData textData = new TextData();
                textData.setText(AppContextHolder.getApplication().getString(R.string.moment_push_tips));

                TipsData tipsData = new TipsData();
                tipsData.setTipType(0);
                tipsData.setContent(AppContextHolder.getApplication().getString(R.string.moment_push_tips));
                tipsData.setHighlightText(AppContextHolder.getApplication().getString(R.string.moment_push_tips_highlight));
                tipsData.setHighlightColor(AppContextHolder.getApplication().getResources().getColor(R.color.group_tips_name_highlight));

                MomentPushData pushData = new MomentPushData();
                pushData.setUserId(exInfo.getInt("uid"));
                pushData.setTopicId(exInfo.getString("tid"));

                message.addData(pushData);
                message.addData(tipsData);
                message.addData(textData);
                break;
            }
            case 6: {
                VideoAttachmentData data = new VideoAttachmentData();
                data.setAccessRight(exInfo.optInt("ar"));
                data.setDuration(exInfo.optInt("dt"));
                data.setFileName(exInfo.getString("fn"));
                data.setWritePath(exInfo.getString("wp"));
                data.setFileSize(exInfo.optLong("v_fs"));
                data.setVideoFileName(exInfo.optString("v_fn"));
                data.setVideoWritePath(exInfo.getString("v_wp"));
                message.addData(data);
                break;
            }
            case 30: {
                PetDivinationMessage petDivination = new PetDivinationMessage();
                petDivination.setPetId(exInfo.getInt("pid"));
                petDivination.setPetType(exInfo.getInt("pt"));
                petDivination.setPetLevel(exInfo.getInt("pl"));
                message.addData(petDivination);
                break;
            }
            case 25: {
                if (exInfo.has("slc")) {
                    ShareLinkData data = new ShareLinkData();
                    data.setTitle(exInfo.optString("slt"));
                    data.setContent(exInfo.optString("slc"));
                    data.setUrl(exInfo.optString("slu"));
                    message.addData(data);
                }
                break;
            }
            // default sits in the middle of the switch, but Java still tries every case label
            // first. Cases 34, 19, 23 and 29 below remain reachable. Unmatched types become a
            // type-7 tip under media type 8 with the raw object kept as JsonData.
            default: {
                TipsData unknownTip = new TipsData();
                unknownTip.setTipType(7);
                message.addData(unknownTip);
                message.setMediaType(8);
                message.addData(new JsonData(object));
                break;
            }
            case 34: {
                ExpectFileData data = new ExpectFileData();
                data.setFileName(exInfo.optString("f"));
                data.setAttrValue(exInfo.optInt("ar"));
                message.addData(data);

                break;
            }
            case 19:
            case 23: {
                // Types 19 and 23 also carry a "pi" address and "pp" port. Without "ri" no room
                // part is added.
                if (exInfo.has("ri")) {
                    RoomUriData roomUriData = new RoomUriData();
                    roomUriData.setRoomId(exInfo.optInt("ri"));
                    roomUriData.setPcmsAddr(JsonHelper.parseLong(exInfo, "pi"));
                    roomUriData.setPcmsPort(exInfo.optInt("pp"));
                    roomUriData.setRoomType(exInfo.optInt("rt"));
                    roomUriData.setCacheMsg(cacheMsg);
                    message.addData(roomUriData);
                }
                break;
            }

            case 29: {
                TextData2 data2 = new TextData2(exInfo.optString("id"), exInfo.optInt("at"), exInfo.optInt("ar"));
                message.addData(data2);
                break;
            }

        }

        // The trailing extras are checked for every media type, the fallback included, so a
        // message can gain bubble, read, module, expect-text and ring parts on top of its main
        // content.
        if (exInfo.has("s_msg_bb")) {
            message.addData(new BubbleData(exInfo.getInt("s_msg_bb")));
        }

        if (exInfo.has("rd")) {
            // The "rd" value is wrapped with the fixed first argument 41.
            message.addData(new ApprenticeReadData(41, exInfo.optInt("rd")));
        }

        if (exInfo.has("fm")) {
            message.addData(new FromModuleData(exInfo.optInt("fm", 0)));
        }

        if (exInfo.has("exp_id")) {
            // exp_id and exp_c default to 0 and "" when only one of them is present.
            ExpectTextData etData = new ExpectTextData(exInfo.optLong("exp_id", 0L), exInfo.optString("exp_c", ""));
            message.addData(etData);
        }

        if (exInfo.has("ring")) {
            RingData ringData = new RingData();
            ringData.setRing(exInfo.getInt("ring"));
            message.addData(ringData);
        }
        return message;
    }

    @Deprecated
    public static String formatTime(Context context, long timestamp) {
        // The timestamp is in seconds and is multiplied by 1000 into milliseconds before
        // formatting.
        return TimeFormatter.getFullFormatter().format(timestamp * 1000);
    }

    /**
     * Makes the web addresses in a message's shown text tappable. The text's other spans (emoji,
     * mentions) stay; the view gets a link movement method only when an address was found.
     */
    public static void setupTextView(TextView textView) {
        // Null views and empty text are left alone. Only web addresses are linked; phone numbers
        // and emails are not.
        if (textView == null || TextUtils.isEmpty(textView.getText())) {
            return;
        }
        Linkify.addLinks(textView, Linkify.WEB_URLS);

    }

    /**
     * Prepares typed text for sending: control characters other than line breaks are dropped and
     * the surrounding blanks trimmed, so text made only of blanks comes back empty.
     */
    public static String filterText(String content) {
        if (content == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(content.length());
        for (int i = 0; i < content.length(); i++) {
            char ch = content.charAt(i);
            // Line feeds survive, while tabs, carriage returns and other control characters are
            // removed. " hi\tthere \r\n" becomes " hithere \n" and then "hithere" after trim.
            if (ch == '\n' || !Character.isISOControl(ch)) {
                sb.append(ch);
            }
        }
        return sb.toString().trim();
    }

    /**
     * Removes every tab, carriage return and line feed without putting a space in their place, so
     * "a\r\nb\tc" becomes "abc". Content must not be null, because it goes straight into the
     * matcher.
     */
    public static String removeLineBreaks(String content) {
        Pattern pattern = Pattern.compile("\\\t|\\\r|\\\n");
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("");
    }
}
