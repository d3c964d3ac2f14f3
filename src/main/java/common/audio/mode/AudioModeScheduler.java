/*
 * Decides, from the elapsed value kept by TimingTrigger and flags in app settings, whether to
 * upload alarm logs on the HTTP thread and whether to store an alarm test outcome. scheduleAll
 * runs the report check before the update check. Each upload reads the elapsed value again on the
 * HTTP thread and clears its own settings flag only after a successful upload.
 */
package common.audio.mode;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.webapi.ReportApi;
import booter.timing.TimingTrigger;
import common.config.AppSettings;
import common.config.SystemSettings;

public class AudioModeScheduler {

    /**
     * An alarm type of 0 gives switch type 1, and any other value gives 0.
     */
    private static int getSwitchType() {
        return (AudioModeManager.getAudioAdapter().getAudioConfig().getAlarmType() == 0) ? 1 : 0;
    }

    private static void scheduleReport() {
        // Uploads only when the report flag is set and the elapsed value lies strictly between 190
        // and 172800; after the attempt, successful or not, timing restarts with the current
        // switch type and its counters are reset.
        if (AppSettings.isSendHeartbeatErrReport() && TimingTrigger.getLastElapsed() > 190 && TimingTrigger.getLastElapsed() < 172800) {
            Dispatcher.runOnHttpThread(new Runnable() {
                @Override
                public void run() {
                    if (TimingTrigger.getLastElapsed() == 0) {
                        return;
                    }
                    boolean success = ReportApi.uploadAlarmLog(false, 0);
                    if (success) {
                        AppSettings.setSendHeartbeatErrReport(false);
                    }
                    TimingTrigger.startTiming(getSwitchType());
                    TimingTrigger.resetTimes();
                }
            });

        }
    }

    private static void scheduleUpdate() {
        // Every step below runs only while timing is manual.
        if (!TimingTrigger.isManualTiming()) {
            return;
        }
        // An elapsed value strictly between 0 and 170 counts as a held test: the normal report is
        // uploaded if flagged, and the hold flag and switch type are stored whether or not that
        // upload runs.
        if (TimingTrigger.getLastElapsed() > 0 && TimingTrigger.getLastElapsed() < 170) {
            if (AppSettings.isSendHeartbeatErrReportNormal()) {
                Dispatcher.runOnHttpThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TimingTrigger.getLastElapsed() == 0) {
                            return;
                        }
                        boolean success = ReportApi.uploadAlarmLog(false, 0);
                        if (success) {
                            AppSettings.setSendHeartbeatErrReportNormal(false);
                        }
                    }
                });
            }
            SystemSettings.setAlarmTestHoldOk(true);
            SystemSettings.setAlarmTestType(getSwitchType());
        }
        // Uses the same 190 to 172800 window as scheduleReport but sends the test log together
        // with the switch type.
        if (AppSettings.isSendHeartbeatErrReportTest() && TimingTrigger.getLastElapsed() > 190 && TimingTrigger.getLastElapsed() < 172800) {
            Dispatcher.runOnHttpThread(new Runnable() {
                @Override
                public void run() {
                    if (TimingTrigger.getLastElapsed() == 0) {
                        return;
                    }
                    boolean success = ReportApi.uploadAlarmLog(true, getSwitchType());
                    if (success) {
                        AppSettings.setSendHeartbeatErrReportTest(false);
                    }
                }
            });
        }
    }

    public static void scheduleAll() {
        scheduleReport();
        scheduleUpdate();
    }
}
