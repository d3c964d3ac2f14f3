/*
 * Extends TypicalInputBox with image input. It adds album and camera shortcuts to the config and
 * handles their clicks by opening the photo picker or the camera. When the tools layer is
 * attached, it offers a popup of the latest picture. The box registers itself as the parent's
 * tool-click listener, and any outside listener only gets the first chance at each click.
 * getSimpleImageSendView provides an alternative overlay panel whose single view opens the gallery
 * picker.
 */
package common.widget.inputbox;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.gallery.PhotoPicker;
import common.gallery.PhotoPicker.PhotoPickerBuilder;
import common.toast.ToastUtil;
import common.ui.CameraUI;
import common.widget.LatestPicturePopWindow;
import common.widget.inputbox.core.InputFunction;
import common.util.MediaInputButtons;
import common.util.StoragePaths;

import app.video.VideoManager;

import java.util.ArrayList;

public class ImageableInputBox extends TypicalInputBox implements TypicalInputBox.ToolsClickListener {

    private View simpleImageSendView;

    /**
     * Passed to the picker as its maximum selection count; it starts at 1.
     */
    private int maxImageCount;

    /**
     * Rebuilt from the current time under the external cache root on each album or camera click,
     * so every capture gets a new name.
     */
    private String capturePath;

    private ImageSendListener sendImageListener;

    private ToolsClickListener outerToolsClickListener;

    private LatestPicturePopWindow latestPicturePopWindow;

    /**
     * The recently taken picture is reported with position 0. sendImageListener must be set before
     * the popup can be tapped.
     */
    private LatestPicturePopWindow.OnPictureClickListener pictureSelectListener = new LatestPicturePopWindow.OnPictureClickListener() {
        @Override
        public void onPictureClick(String path) {
            sendImageListener.onImageSelected(path, 0);
        }
    };

    public interface ImageSendListener {
        void onImageSelected(String path, int position);
    }

    public ImageableInputBox(Context context) {
        super(context);

        // Skips popup and listener setup when rendered by the layout editor.
        if (isInEditMode()) {
            return;
        }

        initViews();
    }

    private void initViews() {
        maxImageCount = 1;

        latestPicturePopWindow = new LatestPicturePopWindow(getContext());

        // The box listens to its own tool clicks; an outside listener is kept separately in
        // outerToolsClickListener.
        super.setOnToolsClickListener(this);
    }

    private void openGalleryPicker(View v) {
        PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.showSelectionCount(false);
        builder.setPathList(new ArrayList<String>());
        builder.setMaxSelectionCount(maxImageCount);
        builder.showSelectionCrop(false);
        builder.start((Activity) getContext());
    }

    @Override
    public void attachFunction(InputFunction function) {
        // The latest-picture check runs only when the tools layer is the function being attached.
        if (function != null && function.getView() instanceof InputToolsLayer) {
            // 最近图片
            post(new Runnable() {

                @Override
                public void run() {
                    latestPicturePopWindow.loadLatestPicture(getContext());
                    // The popup appears only when the latest picture counts as recently modified.
                    if (latestPicturePopWindow.isRecentlyModified()) {
                        latestPicturePopWindow.show(ImageableInputBox.this, latestPicturePopWindow.getPath(), pictureSelectListener);
                    }
                }
            });
        }
        super.attachFunction(function);
    }

    @Override
    public boolean onToolClick(ShortCutItem item) {
        // If the outside listener returns true, the click is consumed before the album or camera
        // code runs.
        if (outerToolsClickListener != null && outerToolsClickListener.onToolClick(item)) {
            return true;
        }

        // Per the case labels, 1 opens the album and 0 the camera. Any other value launches
        // nothing but still closes the panel and consumes the click.
        switch (item.getVisibility()) {
        case 1: // 相册
            capturePath = StoragePaths.externalCacheRoot() + "/" + System.currentTimeMillis();
            // In a solo room, the AccompanyRoomManager mode is set to 1 before leaving for the
            // picker; the camera branch does the same.
            if (ChatRoomManager2.isSoloRoom()) {
                AccompanyRoomManager.setMode(1);
            }
            PhotoPickerBuilder builder = PhotoPicker.builder();
            builder.showSelectionCrop(false);
            builder.setPathList(new ArrayList<>());
            builder.setMaxSelectionCount(maxImageCount);
            builder.showSelectionCount(false);
            // The picker is told whether the user's own video is being shared.
            builder.setSharingVideo(VideoManager.isSelfSharing());
            builder.start((Activity) getContext());
            break;
        case 0: // 拍照
            // While the user's own video is shared, the camera is not opened and only a toast is
            // shown.
            if (VideoManager.isSelfSharing()) {
                ToastUtil.showToast(getContext().getString(R.string.common_camera_not_available));
            }else {
                if (ChatRoomManager2.isSoloRoom()) {
                    AccompanyRoomManager.setMode(1);
                }
                capturePath = StoragePaths.externalCacheRoot()+ "/" + System.currentTimeMillis();
                CameraUI.start((Activity) getContext(), capturePath, 32765);
            }
            break;
        }
        // Runs for every click that reaches here, whichever branch ran.
        switchFunction(null);
        return true;
    }

    public InputFunction getSimpleImageSendView() {
        // The view is inflated once at 52dp height and reused, but each call wraps it in a new
        // InputFunction marked as an overlay.
        if (simpleImageSendView == null) {
            simpleImageSendView = View.inflate(getContext(), R.layout.view_only_image_send, null);
            simpleImageSendView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 52)));
            simpleImageSendView.setOnClickListener(v -> openGalleryPicker(v));
        }
        InputFunction chatRoomFunction = new InputFunction(simpleImageSendView);
        chatRoomFunction.setOverlay(true);
        return chatRoomFunction;
    }

    @Override
    public void setConfig(InputBoxConfig config) {
        // The shortcuts go into the config before the parent applies it, so the parent's tools
        // include them.
        config.addExtraShortcut(0, MediaInputButtons.createAlbumButton());
        config.addExtraShortcut(0, MediaInputButtons.createCameraButton());
        super.setConfig(config);
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public void setOnSendImageListener(ImageSendListener onSendImageListener) {
        this.sendImageListener = onSendImageListener;
    }

    @Override
    public void setOnToolsClickListener(ToolsClickListener listener) {
        // Keeps this box as the parent's listener and stores the caller's listener as the outer
        // one, so the forwarding in onToolClick stays in place.
        super.setOnToolsClickListener(this);
        this.outerToolsClickListener = listener;
    }

    public void setIsTraceless(boolean isTraceless) {

    }

}
