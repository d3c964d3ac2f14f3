/*
 * Trims a video. The launching intent supplies the source path and a starting duration in the
 * "srcPath" and "duration" extras. A VideoEditorFragment previews the file and reports the chosen
 * length, which the label shows. Pressing OK shows a waiting dialog and clips the chosen range
 * into a new file on a common background thread. On success the activity finishes with RESULT_OK
 * and the new path under "dstPath"; otherwise it stays open and shows an error toast.
 */
package common.gallery_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;

import com.velmeria.videoeditor.preview.VideoEditorFragment;

import common.ui.BaseActivity;

import editor.clip.VideoClipper;

import moment.data.MediaUtils;

public class VideoEditUI extends BaseActivity implements View.OnClickListener {

    private VideoEditorFragment editorFragment;
    /**
     * Length in milliseconds, taken from the "duration" extra (0 if absent) and then replaced by
     * each progress callback from the editor fragment.
     */
    private long duration;
    private TextView durationText;
    private Button cancelButton;
    private Button okButton;

    private String srcPath;
    private String dstPath;

    private void initViews() {
        cancelButton = findViewById(R.id.video_edit_cancel);
        durationText = findViewById(R.id.video_edit_duration);
        okButton = findViewById(R.id.video_edit_ok);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        // Needs srcPath to be read from the intent in onPreInitView first, because the fragment is
        // built from it.
        editorFragment = VideoEditorFragment.newInstance(srcPath);
        editorFragment.setProgressListener((durationMs) -> {
            duration = durationMs;
            updateDurationText();
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.video_edit_fragment, editorFragment);
        fragmentTransaction.commit();

        // Shows the duration from the intent before the fragment has reported anything.
        updateDurationText();
    }

    private void updateDurationText() {
        // Truncates to whole seconds and caps the result at 60, so 4999 ms shows "4s" and 75500 ms
        // gives 75, shown as "60s".
        int durationS = (int) (duration / 1000);
        if (durationS > 60) {
            durationS = 60;
        }
        durationText.setText(durationS + "s");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_edit_cancel:
                finish();
                break;
            case R.id.video_edit_ok:
                showWaitingDialog(getString(R.string.moment_edit_video_isloading), 0);
                // Clipping runs off the UI thread, and both outcomes post their dialog, result and
                // toast work back with runOnUiThread.
                Dispatcher.runOnCommonThread(() -> {
                    dstPath = MediaUtils.createVideoFilePath();
                    // One-element arrays act as out parameters, which getCutRange fills with the
                    // start and end of the chosen range.
                    long[] startPts = new long[1];
                    long[] endPts = new long[1];
                    editorFragment.getCutRange(startPts, endPts);
                    int code = new VideoClipper().clipFile(srcPath, dstPath, startPts[0], endPts[0]);
                    // Only a code of 0 counts as success; with any other code setResult is never
                    // called and the page stays open.
                    if (code == 0) {
                        Dispatcher.runOnUiThread(() -> {
                            dismissWaitingDialog();
                            Intent intent = new Intent();
                            intent.putExtra("dstPath", dstPath);
                            VideoEditUI.this.setResult(Activity.RESULT_OK, intent);
                            finish();
                        });
                    } else {
                        Dispatcher.runOnUiThread(() -> {
                            dismissWaitingDialog();
                            AppUtils.showToast(getString(R.string.moment_edit_video_error));
                        });
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_edit_layout);
    }


    @Override
    protected void onInitData() {
        super.onInitData();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initViews();
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        Intent intent = getIntent();

        srcPath = intent.getStringExtra("srcPath");
        duration = intent.getLongExtra("duration", 0);

        if (TextUtils.isEmpty(srcPath)) {

        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message, so this page claims none of them.
        return false;
    }

}
