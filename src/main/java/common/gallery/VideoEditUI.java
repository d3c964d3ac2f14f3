/*
 * Previews a source video, shows the length of the selected range in seconds, and trims that range
 * into a new file. onPreInitView reads srcPath and the initial duration from the "srcPath" and
 * "duration" extras, and initViews passes srcPath to VideoEditorFragment. Pressing OK shows a
 * waiting dialog and runs the clip with VideoClipper off the UI thread. The outcome is posted back
 * to the UI thread, which either returns the new path in the "dstPath" result extra or shows an
 * error toast.
 */
package common.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import com.velmeria.videoeditor.preview.VideoEditorFragment;

import common.toast.ToastUtil;
import common.ui.BaseActivity;

import editor.clip.VideoClipper;

import moment.data.MediaUtils;

public class VideoEditUI extends BaseActivity implements View.OnClickListener{

    private String srcPath;//被裁剪的目标文件路径
    private String dstPath;//文件保存的路径
    private VideoEditorFragment previewFragment;
    /**
     * Starts from the "duration" extra and is then updated by the fragment's progress listener. It
     * is displayed capped at 60 seconds.
     */
    private long durationMs;

    private Button cancelButton;
    private TextView durationText;
    private Button okButton;


    private void initViews() {
        cancelButton = findViewById(R.id.video_edit_cancel);
        durationText = findViewById(R.id.video_edit_duration);
        okButton = findViewById(R.id.video_edit_ok);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The fragment is created with srcPath, so srcPath must already be set. Its progress
        // callbacks go to onDurationChanged, which refreshes the label.
        previewFragment = VideoEditorFragment.newInstance(srcPath);
        previewFragment.setProgressListener(this::onDurationChanged);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.video_edit_fragment, previewFragment);
        transaction.commit();
        updateDurationText();
    }

    private void onDurationChanged(long duration) {
        durationMs = duration;
        updateDurationText();
    }

    private void onEditSucceeded() {
        dismissWaitingDialog();

        Intent intent = new Intent();
        intent.putExtra("dstPath", dstPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onEditFailed() {
        dismissWaitingDialog();
        ToastUtil.show(getString(R.string.moment_edit_video_error));
    }

    private void trimVideo() {
        dstPath = MediaUtils.createVideoFilePath();

        // These one-element arrays act as out parameters that getCutRange fills with the start and
        // end of the selected range.
        long[] startMs = new long[1];
        long[] endMs = new long[1];
        previewFragment.getCutRange(startMs, endMs);

        VideoClipper clipper = new VideoClipper();
        // A return value of 0 counts as success and any other value as failure. Both outcomes are
        // posted back to the UI thread, because trimVideo runs on a common worker thread.
        int ret = clipper.clipFile(srcPath, dstPath, startMs[0], endMs[0]);
        if (ret == 0) {
            Dispatcher.runOnUiThread(this::onEditSucceeded);
        } else {
            Dispatcher.runOnUiThread(this::onEditFailed);
        }
    }

    private void updateDurationText() {
        // Integer division truncates the value: 1500 ms shows "1s", and 75000 ms gives 75, which
        // is clamped to "60s".
        int duration = (int)(durationMs/1000);
        if(duration > 60){
            duration = 60;
        }
        durationText.setText(duration + "s");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_edit_cancel: {
                finish();
            }
            break;
            case R.id.video_edit_ok: {
                showWaitingDialog(getString(R.string.moment_edit_video_isloading), 0);
                // The clip runs off the UI thread while the waiting dialog is shown.
                // onEditSucceeded or onEditFailed dismisses the dialog afterwards.
                Dispatcher.runOnCommonThread(this::trimVideo);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_edit_layout);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        Intent intent = getIntent();
        // A missing extra leaves srcPath null. The empty check below takes no action.
        srcPath = intent.getStringExtra("srcPath");
        durationMs = intent.getLongExtra("duration", 0);
        if (TextUtils.isEmpty(srcPath)) {
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initViews();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }
}
