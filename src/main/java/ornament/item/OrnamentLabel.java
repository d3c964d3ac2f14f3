/*
 * Pairs an integer id with a text label. The three-argument constructor ignores its ornament type,
 * and the no-argument constructor leaves id 0 and label null.
 */
package ornament.item;

public class OrnamentLabel {
    private int id;
    private String label;

    public OrnamentLabel() {
    }

    public OrnamentLabel(int id, String label, int ornamentType) {
        this.id = id;
        this.label = label;
    }

    public void clearSlot(int slot) {
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setId(int id) {
        this.id = id;
    }
}
