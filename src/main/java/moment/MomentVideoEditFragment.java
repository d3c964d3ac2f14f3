/*
 * Previews a picked or recorded video before it is published as a moment. onCreate reads the path
 * and selection flag and turns 165 dp and 240 dp into pixel widths. onCreateView grabs a frame as
 * thumbnail, sizes the player box from it, creates a temp image path and prepares muted, cropped
 * playback. The player starts in onResume and is released in onStop. Publishing passes the
 * thumbnail, temp path and video path to MomentManager. Exiting or deleting removes the video and
 * temp files unless the path contains record_screen.
 */
package moment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.FileUtil;
import app.image.WebImageFacade;

import common.widget.dialog.AlertDialog2;

import java.util.List;

import moment.data.MediaUtils;
import moment.data.MomentManager;
import moment.model.AtUser;
import moment.video.MomentListController;
import moment.video.YwVideoPlayer;

import webimage.fresco.view.FrescoImageView;

public class MomentVideoEditFragment extends MomentEditFragment implements View.OnClickListener, MomentListController.DeleteClickListener {

    private String videoPath;
    private String tempPath;
    private Bitmap thumbnail;
    /**
     * Width over height. It stays 9/16 when no thumbnail could be read, and it is passed to the
     * full-screen player.
     */
    private float ratio = 9f / 16;
    private MomentListController controller;
    private YwVideoPlayer player;
    private boolean fromSelection;
    private int smallWidth, largeWidth;
    /**
     * Thresholds, from portrait to landscape, that pick the box shape in adjustPlayerSize.
     */
    private float ratio23 = 2f / 3;
    private float ratio34 = 3f / 4;
    private float ratio43 = 4f / 3;
    private float ratio32 = 3f / 2;

    /**
     * Positive-button callback of the exit dialog; it ignores both of its arguments.
     */
    private void discardAndExit(View v, boolean checked) {
        FileUtil.deleteFile(videoPath);
        FileUtil.deleteFile(tempPath);
        getActivity().finish();
    }

    public static MomentVideoEditFragment newInstance(String videoPath, boolean fromSelections) {
        MomentVideoEditFragment fragment = new MomentVideoEditFragment();
        Bundle args = new Bundle();
        args.putString("extra_video_file_path", videoPath);
        // Both keys are read back in onCreate and must match there.
        args.putBoolean("extra_video_is_selelct", fromSelections);
        fragment.setArguments(args);
        return fragment;
    }

    // Sizes the player box by the video's aspect ratio.
    private void adjustPlayerSize(int width, int height) {
        // Example: a 1080x1920 frame gives 0.5625, which is at most 2/3, so the box is 165 dp wide
        // and 165 / (2/3) ≈ 247 dp tall. A 1920x1080 frame gives about 1.78, which is at least
        // 3/2, so the box is 240 dp by 160 dp.
        ratio = ((float) width) / height;
        ViewGroup.LayoutParams params = player.getLayoutParams();
        if (ratio != 1) {
            if (ratio <= ratio23) {
                params.width = smallWidth;
                params.height = (int) (smallWidth / ratio23);
            } else if (ratio <= ratio34) {
                params.width = smallWidth;
                params.height = (int) (smallWidth / ratio34);
            } else if (ratio < ratio43) {
                params.width = smallWidth;
                params.height = smallWidth;
            } else if (ratio < ratio32) {
                params.width = largeWidth;
                params.height = (int) (largeWidth / ratio43);
            } else {
                params.width = largeWidth;
                params.height = (int) (largeWidth / ratio32);
            }
        } else {
            params.width = smallWidth;
            params.height = smallWidth;
        }
        player.setLayoutParams(params);
    }

    @Override
    public void confirmExit() {
        // Paths containing record_screen finish at once, without a dialog and without deleting
        // files.
        if (videoPath != null && videoPath.contains("record_screen")) {
            getActivity().finish();
        } else {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.moment_cancel_video_tips);
            builder.setPositiveButtonRes(R.string.common_ok, this::discardAndExit);
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.build(false).show(getChildFragmentManager(), "alert_give_up_moment_video");
        }
    }

    @Override
    public void publishVideo(String content, int type, List<AtUser> users, int openLevel, List<Integer> topicIds, int publishType) {
        // The waiting dialog opens before the send starts.
        showWaitingDialog(R.string.moment_in_publishing_video);
        MomentManager.sendVideoMoment(thumbnail, tempPath, videoPath, content, fromSelection, type, users, openLevel, topicIds, publishType);
    }

    @Override
    public void onClick(View v) {
        if (v == controller) {
            MomentVideoUI.launchWithPath(getActivity(), "file://" + videoPath, 1, ratio);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getArguments().getString("extra_video_file_path");
        fromSelection = getArguments().getBoolean("extra_video_is_selelct", false);
        smallWidth = ViewHelper.dp2px(getContext(), 165f);
        largeWidth = ViewHelper.dp2px(getContext(), 240f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_video_moment_edit, container, false);
        player = view.findViewById(R.id.moment_edit_video);
        // May be null; then the box keeps its layout size and ratio stays 9/16.
        thumbnail = MediaUtils.getVideoFrame(videoPath);
        controller = new MomentListController(getContext());
        player.setController(controller);
        player.setMute(true);
        if (thumbnail != null) {
            WebImageFacade.getImageDisplayHelperFromCompanion().display(thumbnail, (FrescoImageView) controller.getImageView());
            adjustPlayerSize(thumbnail.getWidth(), thumbnail.getHeight());
        }
        controller.setDeleteVisibility(View.VISIBLE);
        controller.setOnClickListener(this);
        controller.setOnDeleteClickListener(this);
        // The temp path is created here and passed to sendVideoMoment; discarding or deleting
        // removes it.
        tempPath = MediaUtils.createImageFilePath();
        player.setDataSource(videoPath, null, true);
        player.setNeedCrop(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key-down is intercepted, and only while needsConfirmExit holds, which by
        // default it does. Other keys fall through to the base, which returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && needsConfirmExit()) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            // Paired with start in onResume.
            player.release();
        }
    }

    @Override
    public void onDelete() {
        // Files are kept for record_screen paths, but 40200035 is broadcast in every case.
        if (videoPath != null && !videoPath.contains("record_screen")) {
            FileUtil.deleteFile(videoPath);
            FileUtil.deleteFile(tempPath);
        }
        MessageProxy.sendEmptyMessage(40200035);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // This fragment handles no messages.
        return false;
    }
}
