/*
 * Drives AudioModeManager's static state through files written at the path held in its private
 * configPath field. setUp gives the master an auth key, clears any pinned local audio mode and
 * resets the adapter. Each test then writes bytes to that path, loads them, and reads the token
 * and stream type of the adapter's AudioConfig. Content encrypted with the master's key gives the
 * file's token 42 and stream type 3. Pinning a mode gives the built-in token while the file stays,
 * and resetToDefault brings the file's config back. Content under another key leaves the built-in
 * config in use and the file deleted.
 */
package common.audio.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppState;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.phoneplus.audioadapter.model.AudioConfig;
import cn.velmeria.phoneplus.audioadapter.model.Encryption;
import common.config.SystemSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device's audio settings: the config the server made for this phone model (downloaded,
 * encrypted with the user's key) is used unless the user pinned one of the built-in cases, and a
 * file that can't be read is dropped for the built-in defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioModeManagerTest {
    /**
     * Token 42 and stream type 3 are the values that tell this config apart from the built-in one.
     * The speakerOn module gives it a function entry as well.
     */
    private static final String XML = "<xml><token id=\"42\"/><type name=\"" + AudioConfig.NAME_STREAMTYPE + "\" value=\"3\"/>"
            + "<module name=\"speakerOn\"><function name=\"setSpeakerphoneOn\" value=\"1\"/></module></xml>";
    /**
     * This is the token of the built-in config, seen whenever the download is not in effect.
     */
    private static final int BUILT_IN_TOKEN = 632;
    private File file;

    /** Where the manager keeps the download: fixed when the class is loaded, in the files folder of the test that was running then. */
    private static String downloadPath() throws Exception {
        // The field is private, so it is read by reflection. get(null) works because it is a
        // static field.
        Field path = AudioModeManager.class.getDeclaredField("configPath");
        path.setAccessible(true);
        return (String) path.get(null);
    }

    @Before
    public void setUp() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        // This is the key the first test encrypts with. Content encrypted with any other key
        // cannot be read.
        MasterManager.getMaster().setAuthKey("key1234");
        // Mode 0 means no case is pinned, so each test starts on the downloaded-or-default path.
        SystemSettings.setLocalAudioMode(0);
        file = new File(downloadPath());
        // The adapter is rebuilt after the settings change, so it does not keep the previous
        // test's config.
        AudioModeManager.resetAdapter(-1);
    }

    @After
    public void tearDown() {
        // The path is fixed for the class, so the file is removed to let the next test start with
        // no download.
        file.delete();
        SystemSettings.setLocalAudioMode(0);
    }

    private void download(byte[] content) throws Exception {
        // mkdirs creates the files folder if it is not there yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    @Test
    public void theDownloadedConfigIsUsedUnlessACaseIsPinned() throws Exception {
        download(Encryption.encrypt("key1234", XML.getBytes(StandardCharsets.UTF_8)));
        AudioModeManager.loadConfig();
        AudioConfig config = AudioModeManager.getAudioAdapter().getAudioConfig();
        assertEquals(42, config.getToken());
        assertEquals(3, config.getStreamType());

        // Pinning case 2 only takes effect once the adapter is reset on the next line.
        SystemSettings.setLocalAudioMode(2);
        AudioModeManager.resetAdapter(-1);
        assertEquals("a pinned case leaves the download unused", BUILT_IN_TOKEN, AudioModeManager.getAudioAdapter().getAudioConfig().getToken());
        assertTrue(file.exists());

        // As the next two checks show, resetToDefault both clears the pinned mode and switches
        // back to the downloaded config.
        AudioModeManager.resetToDefault();
        assertEquals(0, SystemSettings.getLocalAudioMode());
        assertEquals(42, AudioModeManager.getAudioAdapter().getAudioConfig().getToken());
    }

    @Test
    public void aFileThatCantBeReadIsDroppedForTheDefaults() throws Exception {
        // The key differs from the master's "key1234", so the content cannot be decrypted.
        download(Encryption.encrypt("another key", XML.getBytes(StandardCharsets.UTF_8)));
        AudioModeManager.loadConfig();

        assertFalse(file.exists());
        AudioConfig config = AudioModeManager.getAudioAdapter().getAudioConfig();
        assertEquals(BUILT_IN_TOKEN, config.getToken());
        // Stream type 0 belongs to the built-in config, unlike the file's 3.
        assertEquals(0, config.getStreamType());
    }
}
