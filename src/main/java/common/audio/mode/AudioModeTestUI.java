/*
 * Screen that walks the user through a trial of the current case and collects a verdict. The right
 * button advances a step counter: the first two taps toggle the speaker through the controller,
 * starting from off, and the third stops the test and shows the save layout. The left button asks
 * for a reason and records it as the case result, while save applies the tried config as the local
 * mode. Leaving by back, the header button or a chosen reason stops the test and reloads the
 * config from settings.
 */
package common.audio.mode;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;

import common.ui.HeaderMode;
import common.ui.BaseActivity;

import setting.FeedbackUI;

public class AudioModeTestUI extends BaseActivity implements View.OnClickListener {

    /**
     * Starts false in onInitData, matching the speaker-off state that startTest leaves the call
     * in.
     */
    private boolean speakerOn;
    /**
     * Counts right-button taps; values 1 to 3 select the step shown by showStep.
     */
    private int clickCount;
    /**
     * Labels for the select dialog, in the order of reason resources 1 to 6.
     */
    private String[] reasons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_audio_mode_test);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        // The title is the case title followed by the text for the current step; every step change
        // rebuilds it the same way.
        getHeader().getTitleView().setText(AudioModeController.getInstance().getCaseTitle(this, AudioModeController.getInstance().getCurrentCase()) + getString(R.string.audio_mode_test_step1));
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.right_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        speakerOn = false;
        clickCount = 0;
        reasons = new String[]{
                getString(R.string.audio_mode_reason_1),
                getString(R.string.audio_mode_reason_2),
                getString(R.string.audio_mode_reason_3),
                getString(R.string.audio_mode_reason_4),
                getString(R.string.audio_mode_reason_5),
                getString(R.string.audio_mode_reason_6)
        };
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the test before the default handling runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            stopTest();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        stopTest();
    }

    /**
     * Stops the loop, reloads the config chosen in settings so the tried case no longer applies,
     * then closes the screen.
     */
    private void stopTest() {
        AudioModeController.getInstance().stopTest(this);
        AudioModeManager.loadConfig();
        finish();
    }

    /**
     * Step 1 follows turning the speaker on, step 2 turning it off again, step 3 stopping the
     * test; other values change nothing.
     */
    private void showStep(int step) {
        if (step == 1) {
            ((ImageView) findViewById(R.id.center_icon)).setImageResource(R.drawable.audio_mode_speakeron);
            ((TextView) findViewById(R.id.center_tip)).setText(R.string.audio_mode_speakeron_state);
            ((TextView) findViewById(R.id.center_guide)).setText(R.string.audio_mode_center_guide_2);
            getHeader().getTitleView().setText(AudioModeController.getInstance().getCaseTitle(this, AudioModeController.getInstance().getCurrentCase()) + getString(R.string.audio_mode_test_step2));
        } else if (step == 2) {
            ((ImageView) findViewById(R.id.center_icon)).setImageResource(R.drawable.audio_mode_speakeroff);
            ((TextView) findViewById(R.id.center_tip)).setText(R.string.audio_mode_speakeroff_state);
            ((TextView) findViewById(R.id.center_guide)).setText(R.string.audio_mode_center_guide_1);
            getHeader().getTitleView().setText(AudioModeController.getInstance().getCaseTitle(this, AudioModeController.getInstance().getCurrentCase()) + getString(R.string.audio_mode_test_step3));
        } else if (step == 3) {
            ((ImageView) findViewById(R.id.center_icon)).setImageResource(R.drawable.audio_mode_success);
            ((TextView) findViewById(R.id.center_tip)).setText(R.string.audio_mode_success_state);
            findViewById(R.id.center_guide).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_bottom_1).setVisibility(View.GONE);
            findViewById(R.id.layout_bottom_2).setVisibility(View.VISIBLE);
            getHeader().getTitleView().setText(AudioModeController.getInstance().getCaseTitle(this, AudioModeController.getInstance().getCurrentCase()) + getString(R.string.audio_mode_test_step4));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                final AudioModeTestUI activity = this;
                DialogUtil.showSelectDialog(this, getString(R.string.audio_mode_submit_result_please_select), reasons, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The result is 0 when the chosen label's text equals reason 0, and 1
                        // otherwise.
                        int result = getString(R.string.audio_mode_reason_0).equals(reasons[which]) ? 0 : 1;
                        // The feedback joins the header text, which names the case and the current
                        // step, with the chosen reason, so the report shows how far the test went.
                        String feedback = String.format(activity.getString(R.string.audio_mode_feedback_fmt), getHeader().getTitleView().getText(), reasons[which]);
                        AudioModeController.getInstance().recordResult(result, feedback);
                        // Choosing reason 6 also opens the feedback screen prefilled with that
                        // text before this screen closes.
                        if (getString(R.string.audio_mode_reason_6).equals(reasons[which])) {
                            FeedbackUI.startActivityWithContent(activity, feedback);
                        }
                        stopTest();
                        dialogInterface.dismiss();
                    }
                }, getString(R.string.common_cancel));
                break;
            case R.id.right_btn:
                // Example: taps 1 and 2 turn the speaker on then off; tap 3 and any later tap stop
                // the test instead, and showStep ignores counts above 3.
                ++clickCount;
                if (clickCount >= 3) {
                    AudioModeController.getInstance().stopTest(this);
                } else {
                    speakerOn = !speakerOn;
                    AudioModeController.getInstance().setSpeakerOn(speakerOn);
                }
                showStep(clickCount);
                break;
            case R.id.save_btn:
                final AudioModeTestUI activity1 = this;
                // Applying and stopping run on a new thread; the message, toast and finish are
                // posted to the UI thread because they touch the UI.
                Dispatcher.runOnNewThread(new Runnable() {
                    @Override
                    public void run() {
                        // applyConfig stores the case as the local mode, so later loadConfig calls
                        // keep choosing it.
                        AudioModeManager.applyConfig(activity1, AudioModeController.getInstance().getCurrentCase());
                        AudioModeController.getInstance().stopTest(activity1);
                        AudioModeController.getInstance().recordResult(0, getString(R.string.audio_mode_reason_0));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageProxy.sendEmptyMessage(40000015);
                                showToast(R.string.audio_mode_save_success);
                                finish();
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }
}
