/*
 * Collects GiftCountEntry items under one group id. Each addEntry call appends a new entry, so a
 * repeated gift id becomes a second entry. getEntries hands out the live list.
 */
package gift.model;

import java.util.ArrayList;
import java.util.List;

public class GiftGroup {

    private List<GiftCountEntry> entries;
    private int id;

    public GiftGroup(int id) {
        this.id = id;
        entries = new ArrayList<>();
    }

    public void addEntry(int id, int count) {
        entries.add(new GiftCountEntry(id, count));
    }

    public int getId() {
        return id;
    }

    public List<GiftCountEntry> getEntries() {
        return entries;
    }
}
