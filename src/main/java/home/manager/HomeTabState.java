package home.manager;

/**
 * Process-wide flag of whether the home (room) tab is the active page; a tab that comes to the
 * front clears it.
 */
public final class HomeTabState {

    private static final HomeTabState INSTANCE = new HomeTabState();

    private volatile boolean active;

    private HomeTabState() {
    }

    public static HomeTabState getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
