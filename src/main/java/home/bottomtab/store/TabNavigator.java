/*
 * Keeps the selected bottom tab in a static field and reports it in two ways. setCurrentTab stores
 * the id and then passes a mapped module code to SessionCommands.setStayModule. sendTabEvent logs
 * a per-tab event code through EventLogger.
 */
package home.bottomtab.store;

import app.session.SessionCommands;

import common.util.EventLogger;

public final class TabNavigator {

    private static int currentTab = 0;

    public static final TabNavigator INSTANCE = new TabNavigator();

    private TabNavigator() {}

    private final void notifyTabChange(int tabId) {
        SessionCommands.setStayModule(mapTabToCode(tabId));
    }

    public final void sendTabEvent(int tab) {
        // Only tabs 1 to 5 log anything; any other id is ignored.
        switch (tab) {
            case 1: EventLogger.log(0); break;
            case 2: EventLogger.log(300); break;
            case 3: EventLogger.log(200); break;
            case 4: EventLogger.log(500); break;
            case 5: EventLogger.log(400); break;
        }
    }

    public final int getCurrentTab() {
        return currentTab;
    }

    public final void setCurrentTab(int tabId) {
        currentTab = tabId;
        notifyTabChange(tabId);
    }

    /**
     * Tabs 1 to 5 map to 2, 3, 0, 1 and 4. Any other id, including the initial 0, gives -2.
     */
    private final int mapTabToCode(int tabId) {
        switch (tabId) {
            case 1: return 2;
            case 2: return 3;
            case 3: return 0;
            case 4: return 1;
            case 5: return 4;
            default: return -2;
        }
    }
}
