/*
 * Shows a preview of a local image whose path comes in the launching intent, and on confirmation
 * hands that path to CustomEmojiUploadHelper to crop and upload it. onCreate reads the path before
 * the content view is set, so onInitView can build a file URI from it for the preview; onInitView
 * relies on the binding created in onInflateContentView. Callers start it through launch, which
 * uses startActivityForResult with request code 21002. RESULT_OK is set only when the upload
 * callback reports 0.
 */
package common.widget.emoji.custom;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutCustomEmojiCropBinding;

import app.image.WebImageFacade;
import app.image.display.ImageDisplayHelper;

import common.ui.BaseActivity;
import common.util.AnalyticsLogger;

import java.io.File;

public final class CustomEmojiCropUI extends BaseActivity {

    private LayoutCustomEmojiCropBinding binding;

    /**
     * Never null after readImagePath runs, because a missing extra is replaced with an empty
     * string.
     */
    private String imagePath = "";

    /**
     * Built once in the constructor and reused for the preview: animations play automatically, and
     * the same drawable serves as placeholder and failure image.
     */
    private final DisplayOptions displayOptions;

    public static final Companion Companion = new Companion();

    public CustomEmojiCropUI() {
        DisplayOptions options = new DisplayOptions();
        options.setAutoPlayAnimation(true);
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setFailureImageResID(R.drawable.default_avatar_failed);
        displayOptions = options;
    }


    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are handled here; returning false leaves every message unconsumed.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is read before setContentView so that imagePath is ready when the views are
        // initialised and the preview URI is built.
        readImagePath();
        setContentView(R.layout.layout_custom_emoji_crop);
    }

    @Override
    protected void onInflateContentView(View contentView) {
        binding = LayoutCustomEmojiCropBinding.bind(contentView);
    }

    @Override
    protected void onInitView() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvComplete.setOnClickListener(v -> {
            AnalyticsLogger.logUserFlag(2);
            uploadImage();
        });
        ImageDisplayHelper helper = WebImageFacade.Companion.getImageDisplayHelper();
        Uri imageUri = Uri.fromFile(new File(imagePath));
        helper.displayUri(imageUri, binding.ivPreview, displayOptions);
    }

    private void uploadImage() {
        showWaitingDialog(R.string.common_uploading);
        ContentResolver contentResolver = getContentResolver();
        // A result of 0 counts as success: the activity sets RESULT_OK and closes. Any other value
        // only dismisses the dialog, so the user stays on this screen. The dialog is dismissed in
        // both cases.
        CustomEmojiUploadHelper.cropUploadCustomEmoji(contentResolver, imagePath, result -> {
            if (result == 0) {
                setResult(RESULT_OK);
                finish();
            }
            dismissWaitingDialog();
        });
    }

    private void readImagePath() {
        String path = getIntent().getStringExtra("EXTRA_IMAGE_PATH");
        if (path == null) {
            path = "";
        }
        imagePath = path;
    }

    /**
     * Static shortcut that delegates to Companion.launch.
     */
    public static final void launch(Activity activity, String imagePath) {
        Companion.launch(activity, imagePath);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void launch(Activity activity, String imagePath) {
            //跳转裁剪
            Intent i = new Intent(activity, CustomEmojiCropUI.class);
            // The extra key must match the one readImagePath looks up, or the preview and upload
            // receive an empty path.
            i.putExtra("EXTRA_IMAGE_PATH", imagePath);
            // The caller has to check for request code 21002 in its activity-result handling to
            // detect a finished upload.
            activity.startActivityForResult(i, 21002);
        }
    }

}
