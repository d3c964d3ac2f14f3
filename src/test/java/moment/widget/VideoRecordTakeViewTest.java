/*
 * Sends the shutter view a down event, a small move after 600 ms and then a cancel, and counts the
 * listener's callbacks. The hold should start one recording, and the cancel should end it with
 * exactly one release.
 */
package moment.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shutter button: a hold records, and the end of the hold stops the recording. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRecordTakeViewTest {

    @Test
    public void aHoldThatTheSystemCancelsStillEndsTheRecording() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRecordTakeView shutter = new VideoRecordTakeView(activity);
        activity.setContentView(shutter);
        // calls[0] counts long-press starts and calls[1] counts releases; an array lets the
        // anonymous listener write them.
        int[] calls = new int[2];
        shutter.setVideoRecordButtonListener(new VideoRecordTakeView.RecordActionListener() {
            @Override
            public void onPressRelease() {
                calls[1]++;
            }

            @Override
            public void onTakePhoto() {
            }

            @Override
            public void onLongPressStart() {
                calls[0]++;
            }
        });

        // Every event shares t as its down time, which is the gesture's start.
        long t = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The sleep lets 600 ms pass in real time as well as in the events' own times.
        Thread.sleep(600);
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 12, 10, 0));
        // The parent takes the gesture over, as a scroll or an incoming call does.
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t + 650, MotionEvent.ACTION_CANCEL, 12, 10, 0));
        // One second of looper time runs any delayed callbacks, so a late start or release is
        // still counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }
}
