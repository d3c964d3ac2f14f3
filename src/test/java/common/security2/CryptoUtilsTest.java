/*
 * Checks that a password encrypted with a device key is stored as upper-case hex and decrypts
 * back, and how key length and a wrong key are handled.
 */
package common.security2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The saved login password: AES under a device key, kept as upper-case hex. */
public class CryptoUtilsTest {

    @Test
    public void passwordRoundTripsThroughUpperHex() {
        String stored = CryptoUtils.encryptAes("Passw0rd-123!", "1234567");

        // 32 hex digits are 16 bytes, which is one AES block for this 13-character password.
        assertTrue(stored, stored.matches("[0-9A-F]{32}"));
        assertEquals("Passw0rd-123!", CryptoUtils.decryptAes(stored, "1234567"));
        assertEquals("Passw0rd-123!", CryptoUtils.decryptAes(stored.toLowerCase(), "1234567"));
    }

    @Test
    public void keyIsCutToSixteenBytesAndAWrongKeyGivesTheTextBack() {
        // Only the first 16 of these 19 key characters count, so the cut key decrypts on the next
        // line.
        String stored = CryptoUtils.encryptAes("secret", "0123456789abcdefXYZ");

        assertEquals("secret", CryptoUtils.decryptAes(stored, "0123456789abcdef"));
        assertNotEquals(stored, CryptoUtils.encryptAes("secret", "0123456789abcdeX"));
        // Decrypting with a different key returns the stored string unchanged rather than
        // throwing.
        assertEquals(stored, CryptoUtils.decryptAes(stored, "another-device"));
    }
}
