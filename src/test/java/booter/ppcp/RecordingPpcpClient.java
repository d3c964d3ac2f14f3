package booter.ppcp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of PpcpClient (use with @Config(shadows=...)): every request the app sends is kept
 * here as its name and JSON parameters, and answered with an empty string as an unreachable
 * server would.
 */
@Implements(PpcpClient.class)
public class RecordingPpcpClient {
    // Requests come from the app's own threads too.
    public static final List<String> names = Collections.synchronizedList(new ArrayList<>());
    public static final List<JSONObject> params = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    protected static synchronized String request(String name, String json) throws Exception {
        names.add(name);
        params.add(json.isEmpty() ? new JSONObject() : new JSONObject(json));
        return "";
    }

    public static synchronized void clear() {
        names.clear();
        params.clear();
    }

    /** The parameters of the last request of that name, or null. */
    public static synchronized JSONObject last(String name) {
        int i = names.lastIndexOf(name);
        return i < 0 ? null : params.get(i);
    }
}
