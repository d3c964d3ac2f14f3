package common.widget.inputbox;

import android.content.res.ColorStateList;

/**
 * One function of the input box's function panel: what it does (type), its icon and label, and
 * how both look while the panel is in selected mode (no selected icon or colour keeps the normal
 * one).
 */
public class InputBoxItem {
    public int type;
    public int iconRes;
    public int selectedIconRes;
    public String text;
    public ColorStateList textColor;
    public ColorStateList selectedTextColor;
}
