/*
 * Round-trips AltData through buildJson and parseJson, and parses a hand-written array whose
 * second entry has no "ai". The expected result is that parsing stops at the broken entry, keeping
 * the entries before it and dropping the ones after it, and that a missing type reads as 0.
 */
package message.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mentions (@) a message carries, as they go over the wire and come back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AltDataTest {

    @Test
    public void mentionsComeBackAsTheyWereSent() {
        AltData sent = new AltData();
        sent.addItem(item(1001, "amy", 0));
        sent.addItem(item(1002, "bo", 2));

        AltData received = new AltData();
        received.parseJson(sent.buildJson());

        assertEquals(2, received.getItems().size());
        assertEquals(1001, received.getItems().get(0).id);
        assertEquals("amy", received.getItems().get(0).name);
        assertEquals(1002, received.getItems().get(1).id);
        assertEquals(2, received.getItems().get(1).altType);
    }

    @Test
    public void aBrokenMentionKeepsTheOnesBeforeItAndAMissingTypeIsZero() {
        AltData received = new AltData();
        // "ai" and "an" carry the id and the name; the third entry is valid, yet it must be
        // dropped because it follows the broken one.
        received.parseJson("[{\"ai\":7,\"an\":\"cy\"},{\"an\":\"no id\"},{\"ai\":9,\"an\":\"dee\"}]");

        assertEquals(1, received.getItems().size());
        assertEquals(7, received.getItems().get(0).id);
        assertEquals(0, received.getItems().get(0).altType);
    }

    /**
     * Builds an AltItem by setting its public fields.
     */
    private static AltData.AltItem item(int id, String name, int type) {
        AltData.AltItem item = new AltData.AltItem();
        item.id = id;
        item.name = name;
        item.altType = type;
        return item;
    }
}
