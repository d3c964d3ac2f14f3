/*
 * Opens the sign-in screen with no saved account and types a phone number through real key events.
 * setUp initialises the app statics and database, then resets the master and the login manager and
 * clears its cache, which leaves no account to offer. The test checks that the field keeps every
 * digit, that the clear button shows, and that the field stays focused with a non-zero width.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.TextView;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.ui.Finger;
import common.util.StoragePaths;

import database.DbConfig;

import login.auth.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sign-in screen on a first start: no saved account, so no arrow beside the phone field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginUITest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        DatabaseManager.init(new DbConfig(app));
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        MasterManager.resetMaster();
        LoginManager.reset();
        LoginManager.clearCache();
    }

    @Test
    public void aPhoneNumberTypedKeyByKeyStaysInItsField() {
        // as the guide starts it (LoginUI.launch(context, true, true))
        Intent intent = new Intent().putExtra("extra_has_return", true).putExtra("extra_can_switch", true);
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out before they are queried.
        LoginUI login = Robolectric.buildActivity(LoginUI.class, intent).setup().get();
        assertFalse("a saved account shows the arrow", login.findViewById(R.id.arrow).isShown());
        TextView phone = login.findViewById(R.id.et_account);
        Finger.tap(phone);
        // The virtual keyboard map turns each digit into its down and up key events, so the text
        // arrives as typing rather than as one setText call.
        KeyCharacterMap keyboard = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (KeyEvent key : keyboard.getEvents("13800000000".toCharArray())) {
            login.dispatchKeyEvent(key);
            // Idling after each key lets listeners run before the next key, as they would between
            // real keystrokes.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("13800000000", phone.getText().toString());
        // The clear button shows beside the field, which keeps room to show the number
        assertTrue(login.findViewById(R.id.clear).isShown());
        assertTrue(phone.isFocused() && phone.getWidth() > 0);
    }
}
