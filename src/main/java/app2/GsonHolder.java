package app2;

import com.google.gson.Gson;

public final class GsonHolder {
    /**
     * Eager singleton; the shared Gson is static, so every caller gets the same instance.
     */
    public final static GsonHolder instance = new GsonHolder();

    private final static Gson gson = new Gson();

    private GsonHolder() {
    }

    public final Gson getGson(){
        return gson;
    }
}
