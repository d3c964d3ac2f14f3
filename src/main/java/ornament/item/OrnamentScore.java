/*
 * Holds five integer attributes of one score entry and provides both a sort order and list-diff
 * matching. Items match by rank alone. Contents match only when all five fields are equal through
 * equals, and hashCode hashes the same five fields.
 */
package ornament.item;

import widget.list.filter.Matchable;

import java.io.Serializable;
import java.util.Objects;

public class OrnamentScore implements Comparable<OrnamentScore>, Serializable, Matchable {
    private int rank = 0;
    private int weight = 0;
    private int color = 0;
    private int size = 0;
    private int scale = 0;

    public boolean isUnranked() {
        return rank == 0;
    }

    public int getWeight() {
        return weight;
    }

    public int getColor() {
        return color;
    }

    @Override
    public int compareTo(OrnamentScore o) {
        // Unranked entries always sort first; two unranked entries compare as equal.
        if (this.rank == 0) {
            return o.rank == 0 ? 0 : -1;
        }

        if (o.rank == 0) {
            return 1;
        }

        // Ranked entries sort by rank descending, after all unranked ones. For example, ranks 2, 0
        // and 5 sort as 0, 5, 2.
        return Integer.compare(o.rank, this.rank);
    }

    public int getRank() {
        return rank;
    }

    public int getSize() {
        return size;
    }

    public int getScale() {
        return scale;
    }

    @Override
    public boolean areContentsTheSame(Matchable o) {
        return this.equals(o);
    }

    @Override
    public boolean areItemsTheSame(Matchable o) {
        if (!(o instanceof OrnamentScore)) return false;
        OrnamentScore v = (OrnamentScore) o;
        // Entries with equal ranks count as the same item even when the other fields differ; the
        // contents check then compares all fields.
        return this.rank == v.rank;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals an OrnamentScore.
        if (o == null || getClass() != o.getClass()) return false;
        OrnamentScore that = (OrnamentScore) o;
        return rank == that.rank &&
                weight == that.weight &&
                color == that.color &&
                size == that.size &&
                scale == that.scale;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rank, weight, color, size, scale);
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
