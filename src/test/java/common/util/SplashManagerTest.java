/*
 * Stores a two-entry ad list in AppSettings and asks SplashManager for the url of the ad that is
 * running now.
 */
package common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.AppState;
import common.config.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start screen asks for the current start page ad among the entries the server last sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashManagerTest {

    @After
    public void tearDown() {
        // Clears the stored ad list so it does not reach other tests.
        AppSettings.setStartPageAdInfo("");
    }

    @Test
    public void anEntryWithoutAStartTimeIsSkippedForTheNextRunningAd() {
        AppState.init(RuntimeEnvironment.getApplication());
        // Both entries end far in the future; only the second has a start time, and that time has
        // already passed.
        AppSettings.setStartPageAdInfo("["
                + "{\"start_time\":\"\",\"end_time\":\"2099-01-01 00:00:00\",\"file_name\":\"a.png\",\"url\":\"http://ad.example/a\"},"
                + "{\"start_time\":\"2000-01-01 00:00:00\",\"end_time\":\"2099-01-01 00:00:00\",\"file_name\":\"b.png\",\"url\":\"http://ad.example/b\"}"
                + "]");

        // The first entry comes first in the list yet is passed over, so a blank start time does
        // not count as running.
        assertEquals("http://ad.example/b", SplashManager.getCurrentSplashUrl());
    }
}
