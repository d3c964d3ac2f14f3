/*
 * Opens the image preview for a group chat message. startPreview moves the work to the common
 * thread, where runPreviewTask reads messages and builds a list of (smsId, raw URI, thumb URI)
 * triples plus a start index. startPreviewOnUiThread then asks the caller for each entry's bound
 * view, wraps each entry in PreviewData, and posts showPreview to the UI thread. A message holding
 * ExpectFileData is previewed alone; any other message is previewed within the group's whole
 * message list. Long presses go to a GroupChatLongClickListener that carries the group id.
 */
package preview.image;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import cn.velmeria.common.NumberKt;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.lmkit.ui.ViewHelper;

import common.log.LogUtil;

import database.FunctionDb;
import database.cache.GroupMessageTable;

import group.manager.GroupChatManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import message.data.ChatMessage;
import message.data.ExpectFileData;

/**
 * <p>
 * description: 群聊图片预览入口工具类
 */
public final class GroupChatPreviewUtil {

    public static final GroupChatPreviewUtil INSTANCE = new GroupChatPreviewUtil();

    private static final String TAG = "PreviewGroupChatUtil";

    private GroupChatPreviewUtil() {
    }

    /**
     * 根据消息id获取图片对应的 smsId、raw 和 thumb
     *
     * @param smsId 消息Id
     * @return 返回一个 List 集合，结构为 <消息id、原图、缩略图>
     */
    private static List<Triple<Long, Uri, Uri>> getImageUriBySmsId(int groupId, long smsId) {
        List<Triple<Long, Uri, Uri>> list = new ArrayList<>();

        message.data.Message2 message = null;
        GroupMessageTable dataTable =
                DatabaseManager.getDataTable(FunctionDb.class, GroupMessageTable.class);
        // If the table lookup is unavailable, the message is treated as missing.
        if (dataTable != null) {
            message = dataTable.getMessageBySmsIdAndGroup(smsId, groupId);
        }

        if (message != null) {
            Pair<Uri, Uri> urls = ChatPreviewUtil.buildImageUris(message);
            list.add(new Triple<>(smsId, urls.getFirst(), urls.getSecond()));
        }
        else {
            // A missing message still gets an entry with empty URIs, so the single-page preview at
            // index 0 still has a page to show.
            list.add(new Triple<>(smsId, Uri.EMPTY, Uri.EMPTY));
            LogUtil.log(TAG, "getImageUriBySmsId database no exist msg: " + smsId);
        }

        return list;
    }

    /**
     * 根据消息对象，获取消息列表中所有可预览的图片对应的 smsId、raw 和 thumb 集合，以及当前的 smsId 所在的索引
     *
     * @param msg 点击预览的消息
     * @return 返回一个 Pair 集合，结构为：<当前图片位于集合中的索引，当前页图片所在预览列表>
     */
    private static Pair<Integer, List<Triple<Long, Uri, Uri>>> getIndexAndImageUrls(int groupId, ChatMessage msg) {
        List<Triple<Long, Uri, Uri>> resultList = new ArrayList<>();

        // 遍历群消息全部消息, 获取对应的图片消息
        List<message.data.Message2> allImages = GroupChatManager.getGroupMessages(groupId);
        // Stays 0 when the clicked message's smsId does not occur in the group's messages.
        int resultIndex = 0;
        for (message.data.Message2 it : allImages) {
            long smsId = it.getSmsId();
            Pair<Uri, Uri> urls = ChatPreviewUtil.buildImageUris(it);
            resultList.add(new Triple<>(smsId, urls.getFirst(), urls.getSecond()));

            // The entry was just appended, so its position is the list's last index; for example,
            // a match on the third message gives 2. If several messages share the smsId, the last
            // match wins.
            if (smsId == msg.getSmsId()) {
                resultIndex = NumberKt.getMinZero(CollectionsKt.getLastIndex(resultList));
            }
        }

        LogUtil.log(TAG, "getIndexAndImageUrls allImages size is " + allImages.size()
                + ", resultList size is " + resultList.size()
                + ", resultIndex is " + resultIndex);

        return new Pair<>(resultIndex, resultList);
    }

    /**
     * 显示自定义的预览模板样式
     *
     * @param ctx             Context
     * @param index           预览指示点索引
     * @param previewDataList 预览列表数据
     */
    private static void showPreview(Context ctx, int groupId, int index, List<PreviewData> previewDataList) {
        LogUtil.log(TAG, "preview images size is " + previewDataList.size() + ", index is " + index);
        ChatPreviewUtil.showImagePreview(ctx, new Function1<ImagePreview.Builder, Unit>() {
            @Override
            public Unit invoke(ImagePreview.Builder it) {
                // The transition radius is fixed at 32 dp here, unlike the room preview, where the
                // caller supplies it.
                it.setIndex(index)
                        .setPreviewData(previewDataList).setTransitionsViewRadius(ViewHelper.dp2px(32.0F))
                        .setOnPreviewLongClickListener(new GroupChatLongClickListener(groupId));
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 加载预览样式
     *
     * @param ctx          Context
     * @param index        预览指示点索引
     * @param urlList      预览图片信息列表
     * @param getBindView  获取加载的消息的 View
     */
    private static void startPreviewOnUiThread(Context ctx, int groupId, int index, List<Triple<Long, Uri, Uri>> urlList,
                                               final Function1<? super Long, ? extends View> getBindView) {
        final List<PreviewData> list = new ArrayList<>();
        for (Triple<Long, Uri, Uri> it : urlList) {
            // getBindView is called on the common thread, once per entry and keyed by smsId; the
            // view it returns becomes that page's transition view.
            View rootView = getBindView.invoke(it.getFirst());
            list.add(ImagePreviewHelper.createPreviewData(it.getSecond(), it.getThird(), rootView));
        }

        // Only the finished list crosses to the UI thread, and the preview itself is opened there.
        Dispatcher.runOnUiThread(() -> showPreview(ctx, groupId, index, list));
    }

    // 展示群聊界面的预览样式
    public static void startPreview(final Context ctx, final int groupId, ChatMessage msg,
                                    final Function1<? super Long, ? extends View> getBindView) {
        // Database reads and URI building happen off the UI thread, and nothing is shown until the
        // posted UI task runs.
        Dispatcher.runOnCommonThread(() -> runPreviewTask(msg, groupId, ctx, getBindView));
    }

    private static void runPreviewTask(ChatMessage msg, int groupId, Context ctx, Function1<? super Long, ? extends View> getBindView) {
        LogUtil.log(TAG, "preview start run");
        // A message with ExpectFileData is looked up by its own smsId and shown as a single page
        // at index 0.
        if (msg.hasData(ExpectFileData.class)) {
            startPreviewOnUiThread(ctx, groupId, 0, getImageUriBySmsId(groupId, msg.getSmsId()), getBindView);
        }
        else {
            Pair<Integer, List<Triple<Long, Uri, Uri>>> indexAndUrls = getIndexAndImageUrls(groupId, msg);
            startPreviewOnUiThread(ctx, groupId, indexAndUrls.getFirst(), indexAndUrls.getSecond(), getBindView);
        }
    }
}
