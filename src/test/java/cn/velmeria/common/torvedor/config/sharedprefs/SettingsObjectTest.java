/*
 * Checks SettingsObject, which stores typed values under a preference name and notifies
 * subscribers of changes. A second instance with the same name reads the stored values back. A
 * subscriber registered for a key hears only the setter of its own value type.
 */
package cn.velmeria.common.torvedor.config.sharedprefs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings kept in shared preferences, with subscribers told of changes by value type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsObjectTest {

    @Test
    public void storedValuesPersistAndTypedSubscribersHearChanges() {
        SettingsObject settings = new SettingsObject(RuntimeEnvironment.getApplication(), "t1_settings");
        List<Object> heard = new ArrayList<>();
        SettingsObject.IntValueSubscriber onInt = (key, value) -> heard.add(key + "=" + value);
        SettingsObject.StringValueSubscriber onText = (key, value) -> heard.add(key + "=" + value);
        settings.addSubscriber("level", onInt);
        // The same subscriber is added twice, but heard still gets only one "level=3", so a
        // duplicate add does not double the notifications.
        settings.addSubscriber("level", onInt);
        settings.addSubscriber("nick", onText);

        settings.setInt("level", 3);
        settings.setString("nick", "pp");
        // Nobody subscribes to "mute", so this call adds nothing to heard.
        settings.setBoolean("mute", true);

        assertEquals(3, settings.getInt("level", 0));
        assertEquals(true, settings.getBoolean("mute", false));
        // A fresh instance with the same name reads "pp" back, so the value reached storage that
        // both instances share.
        SettingsObject reread = new SettingsObject(RuntimeEnvironment.getApplication(), "t1_settings");
        assertEquals("pp", reread.getString("nick", null));
        assertEquals(List.of("level=3", "nick=pp"), heard);

        settings.removeSubscriber("level", onInt);
        // One removal is enough despite the double add, because heard stays at two entries after
        // level changes to 4.
        settings.setInt("level", 4);
        assertEquals(2, heard.size());
    }
}
