package app;

/**
 * The process state of {@link app.AppState} under the name many callers use;
 * AppContextHolder.AppState reaches the same state.
 */
public class AppContextHolder extends app.AppState {

    /** Lets callers write AppContextHolder.AppState.getApplication() and the like. */
    public static class AppState extends app.AppState {
    }

    public static String string(int id) {
        return getString(id);
    }
}
