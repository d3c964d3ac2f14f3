/*
 * Holds one menu row's text, optional id, optional colour and enabled flag for BottomMenuDialog.
 * Constructors that take resource ids resolve the string and colour through the application's
 * resources when the item is built, so the application must already be available.
 */
package couple.widget;

import app.AppState;

public class BottomMenuItem {
    /**
     * Stays 0 when a constructor without an id is used.
     */
    private int id;
    private String text;
    /**
     * -1 means the item has no colour of its own, and the adapter falls back to its default. An
     * opaque white resolved by the last constructor is also -1 and is handled the same way.
     */
    private int textColor = -1;
    private boolean enabled = true;

    public BottomMenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public BottomMenuItem(int textRes) {
        this.text = AppState.getApplication().getResources().getString(textRes);
    }

    public BottomMenuItem(int id, String text) {
        this.text = text;
        this.id = id;
    }

    public BottomMenuItem(int id, int textRes) {
        this.text = AppState.getApplication().getResources().getString(textRes);
        this.id = id;
    }

    public BottomMenuItem(int id, int textRes, int textColorRes, boolean enabled) {
        this.text = AppState.getApplication().getResources().getString(textRes);
        this.id = id;
        this.textColor = AppState.getApplication().getResources().getColor(textColorRes);
        this.enabled = enabled;
    }
}
