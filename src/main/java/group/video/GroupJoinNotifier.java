/*
 * Takes a video file path and sends it to a group chat as a video message. onResult passes the
 * video to MessageHelper.saveChatImage, and in its callback compresses the returned source file to
 * a thumbnail, reads the video's duration, and fills a VideoAttachmentData. That attachment is
 * sent inside a ParcelableMessageData of media type 6 through GroupChatFragment.sendMessage, using
 * the user and group ids fixed at construction.
 */
package group.video;

import android.text.TextUtils;

import cn.velmeria.pengpeng.R;

import app.FileUtil;

import common.gallery.media.MediaUtils;
import common.toast.ToastUtil;
import common.util.StoragePaths;

import group.GroupChatFragment;

import message.data.ParcelableMessageData;
import message.data.VideoAttachmentData;
import message.manager.MessageHelper;
import message.manager.StringCallback;

public final class GroupJoinNotifier implements StringCallback {
    private final int userId;
    private final int groupId;

    public GroupJoinNotifier(int userId, int groupId) {
        this.userId = userId;
        this.groupId = groupId;
    }

    @Override
    public void onResult(String videoPath) {
        // A missing video file ends here with no toast; only a failure reported in the callback
        // shows one.
        if (!FileUtil.exists(videoPath)) {
            return;
        }
        MessageHelper.saveChatImage(this.userId, videoPath, (fileName, sourcePath) -> {
            if (!TextUtils.isEmpty(fileName) && FileUtil.exists(sourcePath)) {
                String localPath = StoragePaths.groupVideoThumbFile(userId, fileName);
                // The compression result becomes the attachment's access right, so compression
                // must finish before the attachment is built.
                int accessRight = MessageHelper.compressImageToFile(sourcePath, localPath);
                String videoLocalPath = StoragePaths.groupVideoFile(userId, fileName);
                int duration = MediaUtils.getVideoDuration(videoPath);
                ParcelableMessageData message = new ParcelableMessageData();
                message.setMediaType(6);
                VideoAttachmentData attachment = new VideoAttachmentData();
                attachment.setAccessRight(accessRight);
                attachment.setDuration(duration);
                attachment.setFileName(fileName);
                attachment.setLocalPath(localPath);
                attachment.setVideoLocalPath(videoLocalPath);
                attachment.setVideoSavePath(videoPath);
                message.addData(attachment);
                GroupChatFragment.sendMessage(groupId, message);
            } else {
                ToastUtil.show(R.string.message_decode_failed);
            }
        });
    }
}
