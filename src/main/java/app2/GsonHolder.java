/*
 * Shares one Gson instance through a static field and getGson. INSTANCE holds no state of its own.
 */
package app2;

import com.google.gson.Gson;

public final class GsonHolder {
    public final static GsonHolder INSTANCE = new GsonHolder();

    public final static Gson gson = new Gson();

    private GsonHolder() {
    }

    public static Gson getGson(){
        return gson;
    }
}
