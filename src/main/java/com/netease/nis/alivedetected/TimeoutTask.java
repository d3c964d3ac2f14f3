/*
 * Runs when the detection timer fires. It marks the detector as timed out, stops detection and
 * notifies its listener. It then reports the action that was in progress and, if sampling is on,
 * saves a sample named after it. As a TimerTask it runs on the Timer's thread and works directly
 * on the AliveDetector's fields.
 */
package com.netease.nis.alivedetected;

import com.netease.nis.alivedetected.util.EventReporter;
import com.netease.nis.alivedetected.util.SampleSettings;

import java.util.TimerTask;

/**
 * 功能描述:检测超时处理
 */

public class TimeoutTask extends TimerTask {
    public final AliveDetector detector;

    public TimeoutTask(AliveDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        AliveDetector.setOverTime(detector, true);
        detector.stopDetect();
        if (detector.detectedListener != null)
            detector.detectedListener.onOverTime();
        if (detector.cameraPreview != null) {
            final ActionType currentAction = detector.cameraPreview.getCurrentAction();
            // The preview's current action is preferred over detector.actionType. When both are
            // null, nothing is reported or sampled.
            if (detector.actionType != null || currentAction != null) {
                final String actionTip;
                if (currentAction != null) {
                    actionTip = currentAction.getActionTip();
                } else {
                    actionTip = detector.actionType.getActionTip();
                }
                String actionID;
                if (currentAction != null) {
                    actionID = currentAction.getActionID();
                } else {
                    actionID = detector.actionType.getActionID();
                }
                EventReporter.getInstance().report("2", AliveDetector.token, "", "", actionTip);
                if (SampleSettings.needSample) {
                    // actionID is parsed as an index into actionNames; for example, "2" selects
                    // actionNames[2]. A non-numeric ID would throw NumberFormatException on the
                    // timer thread.
                    detector.saveSample(detector.samplePathPrefix + detector.actionNames[Integer.parseInt(actionID)], detector.cameraPreview.getCurrentPassedActionCount(), actionTip);
                }
            }
        }
    }
}
