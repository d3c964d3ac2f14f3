/*
 * Titled group of SlotTag items, enabled by default, whose list starts empty and non-null.
 */
package app.accompany.model;

import java.util.ArrayList;
import java.util.List;

public class SlotGroup {


    public String title;
    public String content;
    public List<SlotTag> items;
    public boolean enabled = true;

    public SlotGroup() {
        items = new ArrayList<>();
    }

}
