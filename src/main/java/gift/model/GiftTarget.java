/*
 * Represents a selectable gift target by id, with a name that starts empty and a selection flag.
 * equals compares ids only, ignoring name and selection. Any other kind of object compares by
 * identity.
 */
package gift.model;

public class GiftTarget {

    private int id;

    private String name = "";
    private boolean selected;

    public GiftTarget(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GiftTarget) {
            return ((GiftTarget) obj).getId() == id;
        }
        return super.equals(obj);
    }

}
