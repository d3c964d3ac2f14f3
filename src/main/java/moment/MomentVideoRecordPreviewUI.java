/*
 * Previews a recorded video and lets the user accept it or record again, reporting the choice to
 * the caller that used start with request code 2. onPreInitView reads the path, onInitView wires
 * the player and the two buttons, and onInitData sizes the player and starts playback. OK returns
 * RESULT_OK, while retake or a missing file returns result code 3.
 */
package moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import app.FileUtil;
import app.device.ScreenUtils;

import common.ui.BaseActivity2;

import moment.data.MediaUtils;
import moment.video.YwVideoPlayer;

public class MomentVideoRecordPreviewUI extends BaseActivity2 implements View.OnClickListener {

    private YwVideoPlayer videoPlayer;
    private TextView repeatButton;
    private TextView okButton;

    private String videoPath;

    public static void start(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, MomentVideoRecordPreviewUI.class);
        intent.putExtra("extra_video_path", videoPath);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.repeat) {
            setResult(3);
            finish();
        } else if (id == R.id.ok) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_video_record_preview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player on every exit, whether after OK, after retake or after a missing
        // file.
        videoPlayer.release();
    }

    @Override
    protected void onInitData() {
        if (FileUtil.isFileExists(videoPath)) {
            float aspectRatio = MediaUtils.getVideoAspectRatio(videoPath);
            // A landscape video gets a height of screen width divided by its ratio: a 1080-pixel
            // screen and a ratio of 1.78 give 607. Portrait and square videos keep the layout's
            // height.
            if (aspectRatio > 1) {
                ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                layoutParams.height = (int) (ScreenUtils.getScreenWidth(this) / aspectRatio);
                videoPlayer.setLayoutParams(layoutParams);
            }
            videoPlayer.setVideoPath(videoPath, null, true);
            videoPlayer.setNeedCrop(true);
            videoPlayer.start();
        } else {
            // A missing file reports code 3, the same as the retake button.
            setResult(3);
            finish();
        }
    }

    @Override
    protected void onInitView() {
        videoPlayer = findViewById(R.id.video_play_view);
        repeatButton = findViewById(R.id.repeat);
        okButton = findViewById(R.id.ok);
        repeatButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onPreInitView() {
        videoPath = getIntent().getStringExtra("extra_video_path");
        // An empty path finishes without setting a result, so the caller receives RESULT_CANCELED.
        if (TextUtils.isEmpty(videoPath)) {
            finish();
        }
    }
}
