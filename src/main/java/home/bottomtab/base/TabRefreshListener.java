/*
 * Callback told whether a tab should switch to its refresh display.
 */
package home.bottomtab.base;

public interface TabRefreshListener {

    void onRefreshChanged(boolean showRefresh);

}
