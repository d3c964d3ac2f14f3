/*
 * Round-trips LongTextAttachmentData through buildJson and parseJson with a text holding a newline
 * and a tab, and expects the same string back.
 */
package message.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A long text message, as it goes over the wire and comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LongTextAttachmentDataTest {

    @Test
    public void aTextWithLineBreaksComesBackAsItWasSent() {
        LongTextAttachmentData sent = new LongTextAttachmentData();
        sent.setContent("Hi all,\n\tsee you at eight.");

        LongTextAttachmentData received = new LongTextAttachmentData();
        received.parseJson(sent.buildJson());

        assertEquals("Hi all,\n\tsee you at eight.", received.getContent());
    }
}
