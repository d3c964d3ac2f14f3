/*
 * The photo path arrives in the intent. onPreInitView checks the file before the views are set up,
 * onInitData decodes and shows the photo, and onClick or back sets the result and finishes. Every
 * way out (keep, retake, back, or a missing file) sets a result first.
 */
package moment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiPictureConfirmBinding;

import app.FileUtil;
import app.device.ScreenUtils;

import common.ui.BaseActivity2;

/**
 * Shows a photo just taken so it can be kept or taken again. Keeping it answers RESULT_OK with
 * the path in "extra_output_path"; taking it again answers RESULT_RETAKE (126), which the camera
 * takes as "shoot again".
 */
public class PictureConfirmUI extends BaseActivity2 implements View.OnClickListener {
    /**
     * The request code and the retake result share the value 126. The caller tells them apart by
     * whether it is comparing the request code or the result code.
     */
    public static final int REQUEST_CODE = 126;
    public static final int RESULT_RETAKE = 126;
    private static final String EXTRA_PATH = "extra_output_path";

    private UiPictureConfirmBinding binding;
    private String path;

    public static void launchForResult(Activity activity, String path) {
        Intent intent = new Intent(activity, PictureConfirmUI.class);
        intent.putExtra(EXTRA_PATH, path);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_picture_confirm);
    }

    @Override
    protected void onInflateContentView(View contentView) {
        binding = UiPictureConfirmBinding.bind(contentView);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onPreInitView() {
        path = getIntent().getStringExtra(EXTRA_PATH);
        // A missing path or file is answered as a retake, so the caller never receives RESULT_OK
        // without a usable path.
        if (TextUtils.isEmpty(path) || !FileUtil.fileExists(path)) {
            // finish does not stop onInitView and onInitData from running, which is why onInitData
            // checks the path again.
            setResult(RESULT_RETAKE);
            finish();
        }
    }

    @Override
    protected void onInitView() {
        binding.ok.setOnClickListener(this);
        binding.repeat.setOnClickListener(this);
    }

    /**
     * The photo is decoded at about the screen size.
     */
    @Override
    protected void onInitData() {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Decoding to the screen size keeps the bitmap no larger than needed for display. A null
        // result leaves the view empty.
        Bitmap bitmap = ImageUtil.decodeSampledFile(path, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this), false);
        if (bitmap != null) {
            binding.picture.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.ok) {
            // The kept path is returned under the same key that launchForResult used.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, path));
            finish();
        } else if (v == binding.repeat) {
            setResult(RESULT_RETAKE);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as a retake, so the caller does not get a plain cancel from this screen.
        setResult(RESULT_RETAKE);
        super.onBackPressed();
    }
}
