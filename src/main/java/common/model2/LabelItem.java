/*
 * Label entry with an id and text plus order, weight, rank, hint, total and a checked flag.
 * Equality and hashing use only id and label, while sorting uses only order. So two unequal items
 * can still compare as zero.
 */
package common.model2;

import java.util.Objects;

public class LabelItem implements Comparable<LabelItem> {

    private int id;

    private String label;

    private int order;

    private int rank;

    private String hint;

    private int total;

    private int weight;

    private boolean checked = false;

    /**
     * Default item: id 0 and an empty label. The numeric fields stay 0, hint stays null and
     * checked stays false.
     */
    public LabelItem() {
        this.id = 0;
        this.label = "";
    }

    public LabelItem(int id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Full constructor. Its argument order puts weight before hint, rank and total, which differs
     * from the order the fields are declared in.
     */
    public LabelItem(int id, String label, int order, int weight, String hint, int rank, int total) {
        this.id = id;
        this.label = label;
        this.order = order;
        this.weight = weight;

        this.hint = hint;
        this.rank = rank;
        this.total = total;
    }

    public LabelItem(int id, String label, int order, int weight) {
        this.id = id;
        this.label = label;
        this.order = order;
        this.weight = weight;
    }

    /**
     * The only way to start an item checked, since no setter changes checked afterwards.
     */
    public LabelItem(boolean checked, int id, String label, int order, int weight) {
        this.checked = checked;
        this.id = id;
        this.label = label;
        this.order = order;
        this.weight = weight;
    }


    public int getWeight() {
        return weight;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || LabelItem.class != object.getClass()) {
            return false;
        }

        LabelItem labelItem = (LabelItem) object;

        // Objects.equals lets two null labels match. Order, weight, rank, hint, total and checked
        // take no part in the comparison.
        return this.id == labelItem.id && Objects.equals(this.label, labelItem.label);
    }

    @Override
    public int compareTo(LabelItem tagItem) {
        return Integer.compare(order, tagItem.order);
    }

    public int getTotal() {
        return total;
    }

    public String getHint() {
        return hint;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items always produce equal
        // hash codes.
        return Objects.hash(id, label);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public String toString() {
        return "LabelId : " + id + "   LabelName : " + label;
    }
}
