/*
 * Edit screen for publishing a voice recording as a moment, shown over a background image in a
 * RecordViewNew. The arguments give the recording path, an optional image, the source type and a
 * room id. The recording's duration is read on a common thread and shown on the UI thread. The
 * background comes from a chain of fallbacks and can be replaced by taking a photo. Deleting or
 * discarding stops playback if the player's tag is this recording and removes the temporary files,
 * but a path containing "record_screen" is kept and its discard skips the dialog.
 */
package moment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import chatroom.core.image.RoomImageCache;
import chatroom.core.room.RoomBackgroundManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import app.FileUtil;

import common.audio.BluetoothAudioRouter;
import common.avatar.AvatarManager;
import common.stat.MessageRegistrar;
import common.util.StoragePaths;
import common.widget.dialog.AlertDialog2;

import java.util.List;

import moment.data.AudioPlayerManager;
import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.image2.MomentPlayRecordHelper;
import moment.model.AtUser;
import moment.widget.RecordViewNew;

public class RecordMomentEditFragment extends MomentEditFragment implements RecordViewNew.RecordClickListener {
    /**
     * Path of the recording. onPlayClick plays it, and onDestroyView and cleanupRecordFiles
     * compare it with the player's String tag.
     */
    private String recordFilePath;
    /**
     * The explicit background; when it is empty, resolveImagePath uses its fallbacks. A taken
     * photo sets it to the moment image folder path.
     */
    private String imagePath;
    /**
     * True once a new photo was taken; it is passed to both send methods.
     */
    private boolean hasPickedImage = false;
    private RecordViewNew recordView;
    /**
     * Source type, defaulting to 2. It decides both the fallback image and which send method runs.
     */
    private int fromType;
    /**
     * Room whose background is tried first; resolveImagePath replaces a value that is not positive
     * with MasterManager's id.
     */
    private int roomId;

    public RecordMomentEditFragment() {
    }

    public static RecordMomentEditFragment newInstance(String recordFilePath, int from, int roomId, int threadFrom) {
        RecordMomentEditFragment fragment = new RecordMomentEditFragment();
        Bundle args = new Bundle();
        args.putString("extra_record_file_path", recordFilePath);
        args.putInt("extra_from", from);
        args.putInt("extra_thread_from", threadFrom);
        args.putInt("extra_room_id", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    public static RecordMomentEditFragment newInstance(String recordFilePath, String recordImagePath, int from, int threadFrom) {
        RecordMomentEditFragment fragment = new RecordMomentEditFragment();
        Bundle args = new Bundle();
        args.putString("extra_record_file_path", recordFilePath);
        args.putString("extra_record_image_path", recordImagePath);
        args.putInt("extra_from", from);
        args.putInt("extra_thread_from", threadFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordFilePath = getArguments().getString("extra_record_file_path");
        imagePath = getArguments().getString("extra_record_image_path", "");
        fromType = getArguments().getInt("extra_from", 2);
        getArguments().getInt("extra_thread_from", 0);
        roomId = getArguments().getInt("extra_room_id", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_record_moment_edit, container, false);
        recordView = rootView.findViewById(R.id.moment_record_view);
        recordView.setOnRecordClickListener(this);
        recordView.setControlsVisible(true);
        recordView.setOnClickListener(v -> onRootClick(v));
        refreshBackground();
        // The duration is read only for an existing file, off the UI thread, and the result is
        // posted back to the record view.
        if (!TextUtils.isEmpty(recordFilePath) && FileUtil.exists(recordFilePath)) {
            Dispatcher.runOnCommonThread(() -> loadRecordTime());
        }
        return rootView;
    }

    private void loadRecordTime() {
        // The duration comes from BluetoothAudioRouter for a file URI of the path and is cast to
        // int for display.
        int duration = (int) BluetoothAudioRouter.getAudioDuration(AppContextHolder.getApplication(), Uri.parse("file://" + recordFilePath));
        Dispatcher.runOnUiThread(() -> {
            setRecordTime(duration);
        });
    }

    private void setRecordTime(int duration) {
        recordView.setRecordTime(duration);
    }

    private void refreshBackground() {
        String path = resolveImagePath();
        recordView.loadBackground(path);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the view resets playback only when the player's tag is this recording, so other
        // audio is left alone.
        if (AudioPlayerManager.getInstance().getTag() instanceof String) {
            String tag = (String) AudioPlayerManager.getInstance().getTag();
            if (recordFilePath != null && recordFilePath.equals(tag)) {
                MomentPlayRecordHelper.resetPlayback();
            }
        }
    }

    @Override
    public void onRootClick(View v) {
        // 吸收Fragment点击事件
    }

    @Override
    public void onDeleteClick(View v) {
        cleanupRecordFiles();
        // Cleans up first, then sends message 40200038 through MessageProxy.
        MessageProxy.sendEmptyMessage(40200038);
    }

    /**
     * 删除录音临时文件
     */
    private void cleanupRecordFiles() {
        if (AudioPlayerManager.getInstance().getTag() != null && AudioPlayerManager.getInstance().getTag() instanceof String) {
            String tag = (String) AudioPlayerManager.getInstance().getTag();
            if (recordFilePath.equals(tag)) {
                MomentPlayRecordHelper.resetPlayback();
            }
        }
        // A path containing "record_screen" is kept. Otherwise the recording is deleted, and the
        // image is deleted too, but only when it equals the moment image folder path that a taken
        // photo sets.
        if (!recordFilePath.contains("record_screen")) {
            FileUtil.delete(recordFilePath);
            if (StoragePaths.momentImageFolder().equals(imagePath)) {
                FileUtil.delete(imagePath);
            }
        }
    }

    @Override
    public void onPlayClick(View v) {
        // Stores the path as a view tag under R.id.record_play before playback starts.
        recordView.setTag(R.id.record_play, recordFilePath);
        MomentPlayRecordHelper.getInstance().playPath(recordFilePath);
    }

    @Override
    public void onChangeImageClick(View v) {
        MessageRegistrar.onEvent(this.getContext(), "event_moment_record", "更换背景入口点击次数");
        // The photo result comes back to onActivityResult with request 20088.
        MomentHelper.takePhoto(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20088:
                    // A taken photo is always at the fixed moment image folder path.
                    // hasPickedImage changes what the send call reports.
                    imagePath = StoragePaths.momentImageFolder();
                    hasPickedImage = true;
                    refreshBackground();
                    break;
            }
        }
    }

    /**
     * 解析出图片的地址
     */
    private String resolveImagePath() {
        // Fallback order: the explicit image first. For source 2 it is the avatar cache; otherwise
        // it is the room's audio-video background, then the room image cache, then the avatar. If
        // the chosen file is still missing, the default moment avatar is used. Example: source 3
        // with room 0 gives an empty path, which is missing, so the avatar is used; if the avatar
        // is also missing, the default is used.
        if (!TextUtils.isEmpty(imagePath)) {
            return imagePath;
        }
        String path;
        if (fromType == 2) {
            // 个人中心背景图
            path = AvatarManager.getAvatarCachePath();
        } else {
            // 房间
            if (roomId > 0) {
                path = RoomBackgroundManager.buildAudioVideoTag(roomId, 2);
                if (!FileUtil.exists(path)) {
                    // 使用房间背景作为默认
                    path = RoomImageCache.getCachedImagePath(roomId);
                }
            } else {
                // Without a room, roomId becomes the master id and the path stays empty, so the
                // avatar check below takes over.
                roomId = MasterManager.getMasterId();
                path = "";
            }
            if (!FileUtil.exists(path)) {
                // 使用头像作为默认
                path = AvatarManager.getAvatarCachePath();
            }
        }
        if (!FileUtil.exists(path)) {
            // 使用动态默认头像
            path = StoragePaths.momentDefaultAvatar();
        }
        return path;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void confirmExit() {
        confirmDiscard();
    }

    public void confirmDiscard() {
        // Screen-recorded files finish at once. Other recordings ask first, and confirming cleans
        // up the files and then finishes.
        if (recordFilePath.contains("record_screen")) {
            getActivity().finish();
        } else {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.moment_restart_tips);
            builder.setPositiveButtonRes(R.string.common_ok, (view, shouldExport) -> onDiscardConfirmed(view, shouldExport));
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.build(false).show(getChildFragmentManager(), "alert_give_up_moment_record");
        }
    }

    private void onDiscardConfirmed(View v, boolean shouldExport) {
        cleanupRecordFiles();
        getActivity().finish();
    }

    @Override
    public void publishVideo(String content, int priv, List<AtUser> atUsers, int isTop, List<Integer> labelId, int postSecret) {
        showWaitingDialog(R.string.moment_in_publishing_record);
        // Empty text is replaced with the default record text.
        String text = TextUtils.isEmpty(content) ? getString(R.string.moment_record_default_text) : content;
        MessageRegistrar.onEvent(getContext(), "event_moment_record", "录音发布按钮点击次数");
        String path = resolveImagePath();
        // Sends only when the resolved image exists. Source 2 uses sendRecordMoment, and every
        // other source uses sendVoiceMoment.
        if (FileUtil.exists(path)) {
            // 有图片
            if (fromType == 2) {
                MomentManager.sendRecordMoment(path, recordFilePath, text, priv, atUsers, hasPickedImage, isTop, labelId, postSecret);
            } else {
                MomentManager.sendVoiceMoment(path, recordFilePath, text, priv, atUsers, hasPickedImage, isTop, labelId, postSecret);
            }
        } else {
            // 提示图片文件不存在
            showToast(R.string.moment_record_send_image_not_exist);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When needsConfirmExit is true, back runs the discard flow and the key event is
            // consumed.
            if (needsConfirmExit()) {
                confirmDiscard();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
