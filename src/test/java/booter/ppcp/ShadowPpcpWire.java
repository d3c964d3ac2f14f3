package booter.ppcp;

import android.content.Context;

import com.obdefen.manger.CallbackInterface;
import com.obdefen.manger.PPCPJNIInterface;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of the native PPCP client that records what is sent ("name params", in order).
 * setGKDomain is answered with {@link #gkReachable}; every other request with "".
 */
@Implements(PPCPJNIInterface.class)
public class ShadowPpcpWire {
    public static final List<String> sent = new ArrayList<>();
    public static volatile boolean gkReachable = true;

    @Implementation
    protected static boolean initInterface(CallbackInterface callback, String ip, int port, Context context, String mac) {
        return true;
    }

    @Implementation
    protected static String request(String action, String content) {
        synchronized (sent) {
            sent.add(action + " " + content);
        }
        return "setGKDomain".equals(action) ? String.valueOf(gkReachable) : "";
    }

    /** The requests sent so far under that name, waiting up to 10 s for the first one. */
    public static List<String> named(String name) throws InterruptedException {
        List<String> found = new ArrayList<>();
        for (int t = 0; t < 200 && found.isEmpty(); t++) {
            synchronized (sent) {
                for (String s : sent) {
                    if (s.startsWith(name + " ")) found.add(s.substring(name.length() + 1));
                }
            }
            if (found.isEmpty()) Thread.sleep(50);
        }
        return found;
    }
}
