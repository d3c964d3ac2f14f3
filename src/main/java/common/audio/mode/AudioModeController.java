/*
 * Runs the audio mode trial for the selector and test screens. A single shared instance tracks
 * which of six cases is being tried, drives a loopback test through the adapter and the call API,
 * and keeps one result and feedback string per case. init must run before setSpeakerOn or
 * startTest because it creates the adapter. startTest opens the raw config for currentCase and
 * starts the test on a new thread, stopTest ends it, recordResult fills the slot for currentCase,
 * and submitResults reports all six slots once any of them has been filled.
 */
package common.audio.mode;

import android.content.Intent;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.phoneplus.audioadapter.model.AudioAdapter;

import app.request.CallApi;
import app.webapi.AudioModeApi;
import common.ui.BaseActivity;

import java.io.InputStream;

public class AudioModeController {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AudioModeController instance;
    /**
     * One slot per case 0 to 5; -1 means no result recorded, which submitResults checks before
     * reporting.
     */
    private int[] caseResults = new int[]{-1, -1, -1, -1, -1, -1};
    private String[] caseFeedbacks = new String[]{"", "", "", "", "", ""};
    /**
     * True while a loop started by startTest is running, so stopTest and a repeated startTest stop
     * and reset it once.
     */
    private boolean inTest = false;
    private int currentCase = 0;
    private AudioAdapter audioAdapter;

    public static AudioModeController getInstance() {
        if (instance == null) {
            synchronized (AudioModeController.class) {
                if (instance == null) {
                    instance = new AudioModeController();
                }
            }
        }
        return instance;
    }

    public int getCurrentCase() {
        return currentCase;
    }

    /**
     * Unknown case numbers keep the default title, so any int is accepted; for example caseNo 7
     * returns the same text as 0.
     */
    public String getCaseTitle(BaseActivity activity, int caseNo) {
        String value = activity.getString(R.string.audio_mode_case_default);
        switch (caseNo) {
            case 0:
                value = activity.getString(R.string.audio_mode_case_default);
                break;
            case 1:
                value = activity.getString(R.string.audio_mode_case_1);
                break;
            case 2:
                value = activity.getString(R.string.audio_mode_case_2);
                break;
            case 3:
                value = activity.getString(R.string.audio_mode_case_3);
                break;
            case 4:
                value = activity.getString(R.string.audio_mode_case_4);
                break;
            case 5:
                value = activity.getString(R.string.audio_mode_case_5);
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Creates a fresh adapter and clears all six results and feedbacks, so results from an earlier
     * visit are not part of the next report.
     */
    public void init(BaseActivity activity) {
        audioAdapter = new AudioAdapter(activity.getApplicationContext(), 6);
        caseResults[0] = -1;
        caseResults[1] = -1;
        caseResults[2] = -1;
        caseResults[3] = -1;
        caseResults[4] = -1;
        caseResults[5] = -1;
        caseFeedbacks[0] = "";
        caseFeedbacks[1] = "";
        caseFeedbacks[2] = "";
        caseFeedbacks[3] = "";
        caseFeedbacks[4] = "";
        caseFeedbacks[5] = "";
    }

    public void setCurrentCase(int caseId) {
        currentCase = caseId;
    }

    /**
     * Switches the adapter mode and tells the call API to match, keeping both in the same speaker
     * state.
     */
    public void setSpeakerOn(boolean speakerOn) {
        if (speakerOn) {
            audioAdapter.setRightMode("speakerOn");
        } else {
            audioAdapter.setRightMode("speakerOff");
        }
        CallApi.speakerOn(speakerOn);
    }

    /**
     * The raw config stream is opened on the calling thread for the case current at this moment,
     * so a later setCurrentCase cannot change which file the background work loads.
     */
    public void startTest(final BaseActivity activity) {
        final InputStream config = AudioModeManager.RawResources.openRawConfig(activity, currentCase);
        Dispatcher.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                // A test already running is stopped and reset first, so choosing another case
                // restarts the loop rather than starting a second one.
                if (inTest) {
                    CallApi.stopLoop();
                    audioAdapter.setRightMode("reset");
                    inTest = false;
                }

                // If the config cannot be loaded the test screen is not opened and inTest stays
                // false.
                if (!audioAdapter.initData(config)) {
                    activity.showToast(R.string.audio_mode_set_failed);
                    return;
                }

                activity.startActivity(new Intent(activity, AudioModeTestUI.class));
                // The in-call mode is set before the loop starts; post-voice mode and speaker off
                // follow, so each test begins with the speaker off, matching speakerOn false in
                // the test screen.
                audioAdapter.setRightMode("processIncall");
                CallApi.startLoop(audioAdapter.getAudioConfig().getRecordSourceType(),
                        audioAdapter.getAudioConfig().getStreamType(),
                        audioAdapter.getAudioConfig().getSamplingRates());
                audioAdapter.setRightMode("afterVoice");
                audioAdapter.setRightMode("speakerOff");
                CallApi.speakerOn(false);
                inTest = true;
            }
        });
    }

    public void stopTest(BaseActivity activity) {
        if (inTest) {
            CallApi.stopLoop();
            audioAdapter.setRightMode("reset");
            inTest = false;
        }
    }

    /**
     * Nothing is sent when every slot is still -1 or the network is unavailable; otherwise the
     * report runs on the HTTP thread with all six results and feedbacks, including empty ones.
     */
    public void submitResults(BaseActivity activity) {
        boolean hasResult = false;
        for (int i = 0; i < caseResults.length; ++i) {
            if (caseResults[i] != -1) {
                hasResult = true;
                break;
            }
        }
        if (!hasResult) {
            return;
        }

        if (!NetworkHelper.isAvailable(activity)) {
            return;
        }
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                AudioModeApi.reportAudioModeResult(caseResults[0], caseFeedbacks[0], caseResults[1], caseFeedbacks[1],
                        caseResults[2], caseFeedbacks[2], caseResults[3], caseFeedbacks[3], caseResults[4], caseFeedbacks[4],
                        caseResults[5], caseFeedbacks[5]);
            }
        });
    }

    /**
     * Overwrites the slot for currentCase, so the last result given for a case is the one
     * reported.
     */
    public void recordResult(int result, String feedback) {
        caseResults[currentCase] = result;
        caseFeedbacks[currentCase] = feedback;
    }
}
