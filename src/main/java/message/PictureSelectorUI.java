/*
 * Activity that previews one picture file and, for traceless sends, lets the user pick a display
 * duration that is returned as the result. startActivity2 passes the file URI and the traceless
 * flag and starts it for request code 32667. onCreate binds the views and then loads the picture.
 * OK returns the duration in the extra_duration extra, and cancel returns RESULT_CANCELED.
 */
package message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import app.device.ScreenUtils;
import common.ui.BaseActivity2;

import java.io.File;

public class PictureSelectorUI extends BaseActivity2 implements View.OnClickListener {
    private ImageView imageView;
    private TextView durationText;
    private int duration;
    private boolean traceless;

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Decodes the file scaled to the screen size, but only when the URI is non-null and the file
     * exists. Otherwise nothing is shown and duration stays 0, which OK would then return.
     * Non-traceless pictures still get duration 20, but the duration text and its tip are hidden.
     */
    private void loadPicture() {
        Uri fileUri = getIntent().getParcelableExtra("extra_uri");
        if (fileUri != null && new File(fileUri.getPath()).exists()) {
            traceless = getIntent().getBooleanExtra("extra_traceless", false);
            int screenWidth = ScreenUtils.getScreenWidth(this);
            int screenHeight = ScreenUtils.getScreenHeight(this);
            Bitmap bitmap = ImageUtil.decodeSampledFile(fileUri.getPath(), screenWidth, screenHeight, false);
            imageView.setImageBitmap(bitmap);
            duration = 20;
            if (traceless) {
                durationText.setText(duration + "\"");
            } else {
                durationText.setVisibility(View.GONE);
                findViewById(R.id.tip_set_duration).setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        imageView = findViewById(R.id.img_picture);
        durationText = findViewById(R.id.text_duration);
        durationText.setOnClickListener(this);
        findViewById(R.id.button_cancel).setOnClickListener(this);
        findViewById(R.id.button_ok).setOnClickListener(this);
    }

    /**
     * Maps the list index to seconds as (which + 1) * 2, so index 0 gives 2 and index 3 gives 8.
     * Index 6 is set to 20 instead of 14. The label shows the value followed by a double quote, as
     * in 20".
     */
    private void onDurationSelected(DialogInterface dialogInterface, int which) {
        duration = (which+1)*2;
        if (which == 6) {
            duration = 20;
        }
        durationText.setText(duration + "\"");
    }

    private void cancelSelection() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void confirmSelection() {
        Intent data = new Intent();
        data.putExtra("extra_duration", duration);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Lists the entries of the traceless_duration array; the chosen index goes to
     * onDurationSelected.
     */
    private void showDurationDialog() {
        String[] durationList = getResources().getStringArray(R.array.traceless_duration);
        new CustomAlertDialog.Builder(this).setTitle(R.string.common_please_select)
                .setItems(durationList, (dialog, which) -> onDurationSelected(dialog, which))
                .create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                cancelSelection();
                break;
            case R.id.button_ok:
                confirmSelection();
                break;
            case R.id.text_duration:
                showDurationDialog();
                break;
        }
    }

    /**
     * Results arrive in the caller's onActivityResult under request code 32667.
     */
    public static void startActivity2(Activity activity, Uri fileUri, boolean traceless) {
        Intent intent = new Intent(activity, PictureSelectorUI.class);
        intent.putExtra("extra_uri", fileUri);
        intent.putExtra("extra_traceless", traceless);
        activity.startActivityForResult(intent, 32667);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_traceless_picture);
        initViews();
        loadPicture();
    }
}
