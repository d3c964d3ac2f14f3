/*
 * Holds a named entry with rank, count and position, and orders entries by rank from highest to
 * lowest.
 */
package common.music.model;

public class RankedItem implements Comparable<RankedItem> {
    private String name;
    private int rank;
    private int count;
    private int position;

    @Override
    public int compareTo(RankedItem another) {
        // Arguments are swapped for descending order: rank 5 against 3 gives compare(3, 5) = -1,
        // so 5 sorts first; Integer.compare also avoids subtraction overflow.
        return Integer.compare(another.getRank(), rank);
    }

    public int getRank() {
        return rank;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
