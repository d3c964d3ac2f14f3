package couple.memo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.cpp.response.CoupleResponse;
import booter.ppcp.RecordingPpcpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The couple house capture's timer: it counts from the duration of the couple of the user it asked about. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CoupleTimerViewModelTest {
    private final CoupleTimerViewModel timer = new CoupleTimerViewModel();

    @After
    public void tearDown() {
        timer.stopTimer();
    }

    @Test
    public void theTimerCountsFromTheDurationOfTheQueriedUsersCouple() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // As the capture screens start it, with the user's id
        timer.startTimer(1000);
        CoupleResponse.onQueryCouple(0, "{\"_coupleID\":777,\"_beQueryID\":1000,\"_peerID\":3002,\"_duration\":"
                + (2 * 86400 + 60) + "}");
        for (int i = 0; i < 100 && timer.getDaysLiveData().getValue() != 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals(2, (int) timer.getDaysLiveData().getValue());
    }
}
