/*
 * Opens the image preview for a chat room message. startPreview hands the work to the common
 * thread, where runPreviewOnCommonThread either takes the clicked message alone, when it holds
 * ExpectFileData, or collects the seq ids of every previewable item in the supplied list along
 * with the clicked message's index. runPreviewTask resolves each seq id to a (seqId, raw URI,
 * thumb URI) triple, asks the caller for each entry's bound view, builds PreviewData, and posts
 * the list to the UI thread. There showImagePreview configures the builder and launches
 * YWImagePreviewActivity. The caller's radius and the sender's user id pass unchanged down to the
 * builder and the long-click listener.
 */
package preview.image;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.FileUtil;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.daodao.image.DaoDaoImageHelper;

import cn.velmeria.common.NumberKt;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.imagepreview.model.PreviewData;

import common.log.LogUtil;
import common.widget.emoji.core.EmojiImageLoader;
import common.widget.inputbox.core.KeywordStore;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import message.data.AttachmentData;
import message.data.ChatMessage;
import message.data.Message2;
import message.data.ExpectFileData;
import message.data.ParcelableItem;
import message.data.PictureAttachmentData;
import message.data.TextData2;

import preview.YWImagePreviewActivity;
import preview.indicator.EmptyShowIndicator;

/**
 * <p>
 * description: 聊天室图片消息预览入口工具类
 */
public final class RoomPreviewUtil {

    public static final RoomPreviewUtil INSTANCE = new RoomPreviewUtil();

    private static final String TAG = "PreviewRoomUtil";

    private RoomPreviewUtil() {
    }

    /**
     * 根据 seq_id 获取图片对应的 seqId、raw 和 thumb
     *
     * @param seqIds seq_id 列表
     * @return 返回一个 List 集合，结构为 <seq_id、原图、缩略图>
     */
    private static List<Triple<Integer, Uri, Uri>> getImageUriBySeqIds(List<Integer> seqIds) {
        List<Triple<Integer, Uri, Uri>> resultList = new ArrayList<>();
        // Keeps one entry per seq id in input order, so the index from getIndexAndSeqIds still
        // points at the clicked message.
        for (int seqId : seqIds) {
            Message2 msg = DaodaoManager.findMessageByLongId(seqId);
            if (msg != null) {
                Pair<Uri, Uri> urls = getImageUriPair(msg);
                resultList.add(new Triple<>(seqId, urls.getFirst(), urls.getSecond()));
            }
            else {
                // A seq id with no stored message gets empty URIs instead of being dropped, since
                // dropping it would shift every later index.
                resultList.add(new Triple<>(seqId, Uri.EMPTY, Uri.EMPTY));
                LogUtil.log(TAG, "getImageUriByIds query msg is null, seqId is " + seqId);
            }
        }
        LogUtil.log(TAG, "getImageUriByIds ids size is " + seqIds.size() + ", resultList size is " + resultList.size());
        return resultList;
    }

    /**
     * 根据聊天对象 msg 解析出其原图和缩略图 Uri
     *
     * @param msg 获取预览 Uri 对应的群聊对象
     * @return 聊天对象 msg 对应的原大图 Uri 和缩略图 Uri
     */
    private static Pair<Uri, Uri> getImageUriPair(Message2 msg) {
        Uri emptyUri = Uri.EMPTY;
        Uri raw, thumb;
        // Media type 34 is loaded as an emoji path built from its ExpectFileData file name, with
        // no thumbnail.
        if (msg.getMediaType() == 34) {
            ExpectFileData expectFile = msg.findData(ExpectFileData.class);
            raw = Uri.parse(EmojiImageLoader.instance.getEmojiPath(expectFile.getFileName()));
            thumb = emptyUri;
        }
        else if (msg.getMediaType() == 29) {
            TextData2 expressionData = msg.findData(TextData2.class);
            String keywordsExpressionUrl = KeywordStore.buildKeywordUrl(expressionData.getTextId());
            raw = Uri.parse(keywordsExpressionUrl);
            thumb = emptyUri;
        }
        else {
            Room room = ChatRoomManager2.getCurrentRoom();
            // Picture URIs need the current room's id, so an invalid room gives empty URIs for
            // both the full image and the thumbnail.
            if (!room.isValid()) {
                thumb = raw = emptyUri;
            }
            else {
                AttachmentData attachment = msg.findData(PictureAttachmentData.class);
                // Without a local file, both URIs are built from the room id and the file name;
                // otherwise the local path is used.
                if (!FileUtil.isFileExists(attachment.getLocalPath())) {
                    raw = DaoDaoImageHelper.getImageUri(room.getId(), attachment.getFileName());
                    thumb = DaoDaoImageHelper.getThumbnailUri(room.getId(), attachment.getFileName());
                }
                else {
                    // Attachment type 8 uses the plain local URI as the full image and has no
                    // thumbnail; other types get a large local URI plus the plain local URI as
                    // thumbnail.
                    if (attachment.getAttachmentType() != 8) {
                        raw = DaoDaoImageHelper.getLocalLargeUri(attachment.getLocalPath());
                        thumb = DaoDaoImageHelper.getLocalUri(attachment.getLocalPath());
                    }
                    else {
                        raw = DaoDaoImageHelper.getLocalUri(attachment.getLocalPath());
                        thumb = emptyUri;
                    }
                }
            }
        }

        return new Pair<>(raw, thumb);
    }

    /**
     * 根据消息对象，获取消息列表中所有可预览的图片对应的 seqId 集合，以及当前的 seqId 所在的索引
     *
     * @param items 取消息所在的总消息列表
     * @param msg   点击预览的消息
     * @return 返回一个 Pair 集合，结构为：<当前图片位于集合中的索引，当前页图片所在预览列表>
     */
    private static Pair<Integer, List<Integer>> getIndexAndSeqIds(List<? extends ParcelableItem> items, Message2 msg) {
        List<Integer> ids = new ArrayList<>();

        int resultIndex = 0;
        // 可预览的消息类型
        Integer[] typeArray = new Integer[]{2, 27};
        // Only media types 2 and 27 are kept. For example, items of types 2, 5 and 27, with the
        // click on the 27, give two ids and index 1. A clicked message that is not kept leaves the
        // index at 0, and if a seq id repeats, the last match wins.
        for (ParcelableItem it : items) {
            if (ArraysKt.contains(typeArray, it.getMediaType())) {
                ids.add(it.getSeqId());
                if (it.getSeqId() == msg.getSeqId()) {
                    resultIndex = NumberKt.getMinZero(CollectionsKt.getLastIndex(ids));
                }
            }
        }
        LogUtil.log(TAG, "getIndexAndSmsIdsByMsg msgList size is " + items.size() + ", ids size is " + ids.size() + ", resultIndex is " + resultIndex);
        return new Pair<>(resultIndex, ids);
    }

    /**
     * 展示图片预览，由 unit 配置 Builder 中的 source、index 等参数
     *
     * @param ctx     Context
     * @param unit    {@link ImagePreview.Builder} 展示构造器
     */
    public static ImagePreview.Builder showImagePreview(Context ctx, Function1<? super ImagePreview.Builder, Unit> unit) {
        // The indicator and failure placeholder are set before the caller's function adds index,
        // data, radius and listener.
        final ImagePreview.Builder builder = ImagePreviewHelper.createBuilder(ctx)
                .setShowIndicator(EmptyShowIndicator.class)
                .setFailurePlaceHolder(cn.velmeria.pengpeng.R.drawable.moment_default_pic);
        unit.invoke(builder);
        // The start callback launches YWImagePreviewActivity with the outer ctx, not with the
        // context the callback is handed.
        builder.start(new Function2<Context, ImagePreview.Builder, Unit>() {
            @Override
            public Unit invoke(Context context, ImagePreview.Builder previewBuilder) {
                YWImagePreviewActivity.Launcher.start(ctx, previewBuilder);
                return Unit.INSTANCE;
            }
        });
        // The builder is returned only after start has been called on it.
        return builder;
    }

    /**
     * 显示自定义的预览模板样式
     *
     * @param ctx             Context
     * @param userId          传给长按监听的用户 id
     * @param index           预览指示点索引
     * @param previewDataList 预览列表数据
     * @param radius          收缩属性动画半径
     */
    private static void showPreviewWithBuilder(Context ctx, int userId, int index, List<PreviewData> previewDataList, float radius) {
        LogUtil.log(TAG, "preview images size is " + previewDataList.size() + ", index is " + index);
        showImagePreview(ctx, new Function1<ImagePreview.Builder, Unit>() {
            @Override
            public Unit invoke(ImagePreview.Builder it) {
                it.setIndex(index)
                        .setPreviewData(previewDataList).setTransitionsViewRadius(radius)
                        .setOnPreviewLongClickListener(new RoomLongClickListener(userId));
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 加载预览样式
     *
     * @param ctx          Context
     * @param userId       传给长按监听的用户 id
     * @param index        预览指示点索引
     * @param seqIds       消息seq_id列表
     * @param getBindView  获取加载的消息的 View
     * @param radius       收缩属性动画半径
     */
    private static void runPreviewTask(Context ctx, int userId, int index, List<Integer> seqIds,
                                       final Function1<? super Integer, ? extends View> getBindView, float radius) {
        Iterable<Triple<Integer, Uri, Uri>> uriList = getImageUriBySeqIds(seqIds);

        final List<PreviewData> list = new ArrayList<>();
        for (Triple<Integer, Uri, Uri> it : uriList) {
            // Runs on the common thread: getBindView is called once per entry with its seq id, and
            // the view it returns becomes that page's transition view.
            View rootView = getBindView.invoke(it.getFirst());
            list.add(ImagePreviewHelper.createPreviewData(it.getSecond(), it.getThird(), rootView));
        }

        // Only the finished PreviewData list is posted to the UI thread.
        Dispatcher.runOnUiThread(() -> showPreviewOnUiThread(ctx, userId, index, list, radius));
    }

    /**
     * 展示聊天室界面的预览样式
     *
     * @param ctx         Context
     * @param msg         点击预览的消息
     * @param items       持有数据的列表
     * @param getBindView 获取加载的消息的 View
     * @param radius      收缩属性动画半径
     */
    public static void startPreview(Context ctx, Message2 msg, List<? extends ParcelableItem> items,
                                    final Function1<? super Integer, ? extends View> getBindView, float radius) {
        Dispatcher.runOnCommonThread(() -> runPreviewOnCommonThread(msg, ctx, getBindView, radius, items));
    }

    private static void runPreviewOnCommonThread(Message2 msg, Context ctx, Function1<? super Integer, ? extends View> getBindView, float radius, List<? extends ParcelableItem> items) {
        LogUtil.log(TAG, "preview start run");
        // A message with ExpectFileData is previewed alone at index 0, and items is not read.
        if (msg.hasData(ExpectFileData.class)) {
            runPreviewTask(ctx, msg.getUserId(), 0, CollectionsKt.listOf(msg.getSeqId()), getBindView, radius);
        }
        else {
            Pair<Integer, List<Integer>> indexAndSeqIds = getIndexAndSeqIds(items, msg);
            runPreviewTask(ctx, msg.getUserId(), indexAndSeqIds.getFirst(), indexAndSeqIds.getSecond(), getBindView, radius);
        }
    }

    /**
     * Delegates unchanged; this is the step that runPreviewTask posts to the UI thread.
     */
    private static void showPreviewOnUiThread(Context ctx, int userId, int index, List<PreviewData> list, float radius) {
        showPreviewWithBuilder(ctx, userId, index, list, radius);
    }
}
