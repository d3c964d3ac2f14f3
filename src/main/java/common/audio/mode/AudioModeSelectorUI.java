/*
 * Screen listing the audio mode cases to try. Tapping one of the five case rows sets the
 * controller's current case and starts its test, which opens the test screen; the no-case row
 * opens feedback instead, and the restore row resets to the default config on a background thread.
 * Entering the screen clears earlier results through init, and leaving it stops any running test
 * and submits the results recorded while it was open.
 */
package common.audio.mode;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.HeaderMode;
import common.ui.BaseActivity;

import setting.FeedbackUI;

/**
 * Description: 声音配置设置
 */

public class AudioModeSelectorUI extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_audio_mode_selector);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(getString(R.string.audio_mode_title));

        findViewById(R.id.layout_case1).setOnClickListener(this);
        findViewById(R.id.layout_case2).setOnClickListener(this);
        findViewById(R.id.layout_case3).setOnClickListener(this);
        findViewById(R.id.layout_case4).setOnClickListener(this);
        findViewById(R.id.layout_case5).setOnClickListener(this);
        findViewById(R.id.no_case).setOnClickListener(this);
        findViewById(R.id.restore_default_id).setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // Creates the controller's adapter before any row can start a test.
        AudioModeController.getInstance().init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stop comes before the submit, so the loop is ended even when there is nothing to
        // report.
        AudioModeController.getInstance().stopTest(this);
        AudioModeController.getInstance().submitResults(this);
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Case rows only set the case and break out to the shared startTest call; the no-case and
        // restore rows return early, so no test starts.
        switch (v.getId()) {
            case R.id.layout_case1:
                AudioModeController.getInstance().setCurrentCase(1);
                break;
            case R.id.layout_case2:
                AudioModeController.getInstance().setCurrentCase(2);
                break;
            case R.id.layout_case3:
                AudioModeController.getInstance().setCurrentCase(3);
                break;
            case R.id.layout_case4:
                AudioModeController.getInstance().setCurrentCase(4);
                break;
            case R.id.layout_case5:
                AudioModeController.getInstance().setCurrentCase(5);
                break;
            case R.id.no_case:
                FeedbackUI.startActivity(this);
                return;
            case R.id.restore_default_id:
                final AudioModeSelectorUI activity = this;
                // Reset and stop run off the UI thread; the toast is posted back with
                // runOnUiThread because it touches views.
                Dispatcher.runOnNewThread(new Runnable() {
                    @Override
                    public void run() {
                        AudioModeManager.resetToDefault();
                        AudioModeController.getInstance().stopTest((BaseActivity) activity);
                        // The test screen sends the same empty message after a save.
                        MessageProxy.sendEmptyMessage(40000015);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.audio_mode_restore_success);
                            }
                        });
                    }
                });
                return;
            default:
                break;
        }
        // Reached only from the five case rows.
        AudioModeController.getInstance().startTest(this);
    }
}
