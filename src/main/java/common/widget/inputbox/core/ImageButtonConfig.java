/*
 * Holds the settings for one image button in the input bar: icon resource, id, enabled and checked
 * flags and a View visibility constant. The setters return the same object so that calls can be
 * chained.
 */
package common.widget.inputbox.core;

import android.view.View;

public class ImageButtonConfig {
    /**
     * 图标
     */
    public int iconRes;
    /**
     * Id
     */
    private int id;
    /**
     * 状态
     */
    private boolean enabled = true;
    private boolean checked = false;
    private int visibility;

    /**
     * Short form: enabled, not checked, and View.VISIBLE.
     */
    public ImageButtonConfig(int iconRes, int id) {
        this(iconRes, id, true, false, View.VISIBLE);
    }

    public ImageButtonConfig(int iconRes, int id, boolean enabled, boolean checked, int visibility) {
        this.iconRes = iconRes;
        this.id = id;
        this.enabled = enabled;
        this.checked = checked;
        this.visibility = visibility;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getVisibility() {
        return visibility;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only this object; ImageButtonState.setEnabled also updates the matching ImageView.
     */
    public ImageButtonConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ImageButtonConfig setVisibility(int visibility) {
        this.visibility = visibility;
        return this;
    }
}
