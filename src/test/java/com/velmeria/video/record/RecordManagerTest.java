/*
 * Checks on a Robolectric application that RecordManager's startRecordWithAudio returns false when
 * it gets a path under the cache folder, a default capture request, default RTP ports and null for
 * both of its last arguments.
 */
package com.velmeria.video.record;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.velmeria.video.chat.LMVideoMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Recording to a file needs the output params; without them nothing is started. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordManagerTest {

    @Test
    public void recordingToAFileWithoutParamsIsRefused() {
        RecordManager manager = RecordManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // Both trailing arguments are null, and a false return means nothing was begun.
        assertFalse(manager.startRecordWithAudio(RuntimeEnvironment.getApplication().getCacheDir() + "/record",
                new LMVideoMgr.CaptureRequest(), new LMVideoMgr.RtpPorts(), null, null));
    }
}
