/*
 * Holds one parsed pet configuration: an integer token, action resources keyed by integer action
 * type, and event resource files keyed by event title. The parser fills it through putAction and
 * putEvent, and callers read it back through the getters.
 */
package pet.config;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 宠物配置信息
 */
public class PetConfig {

    private final SparseArray<PetResAction> actions = new SparseArray<PetResAction>();
    private final Map<String, PetResFile> events = new HashMap<String, PetResFile>();
    private int token; // 配置信息标示

    public void setToken(int token) {
        this.token = token;
    }

    public SparseArray<PetResAction> getActions() {
        return actions;
    }

    public Map<String, PetResFile> getEvents() {
        return events;
    }

    public int getToken() {
        return token;
    }

    /**
     * A second action with the same type replaces the first, so each type holds at most one
     * action.
     */
    public void putAction(int type, PetResAction action) {
        actions.put(type, action);
    }

    public void putEvent(String title, PetResFile resFile) {
        events.put(title, resFile);
    }
}
