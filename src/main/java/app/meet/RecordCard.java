/*
 * Holds an immutable record card: id, name, level, rank, count, price, duration, a room tag and a
 * tag list that starts empty. Equality and hashing use only cardId, so cards with the same id
 * match regardless of their other values.
 */
package app.meet;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecordCard {

    private final long cardId;
    private final String cardName;
    private final int cardLevel;
    private final int rank;
    private final int count;
    private final int price;
    private final int duration;
    private final String roomTag;
    private final List<Integer> tags;

    // The third and fourth arguments are accepted but not stored.
    public RecordCard(long cardId, String cardName, int unusedValue, int unusedExtra, int cardLevel, int rank, int count, int price, int duration, String roomTag) {
        // roomTag must be non-null, while cardName may be null.
        Intrinsics.checkNotNullParameter(roomTag, "roomTag");
        this.cardId = cardId;
        this.cardName = cardName;
        this.cardLevel = cardLevel;
        this.rank = rank;
        this.count = count;
        this.price = price;
        this.duration = duration;
        this.roomTag = roomTag;
        // Each card gets its own empty list; getTags hands out this same mutable list, so changes
        // made through it stay on the card.
        this.tags = new ArrayList();
    }

    public final int getPrice() {
        return this.price;
    }

    public final int getCardLevel() {
        return this.cardLevel;
    }

    public final List<Integer> getTags() {
        return this.tags;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getCardName() {
        return this.cardName;
    }

    public final long getCardId() {
        return this.cardId;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getRoomTag() {
        return this.roomTag;
    }

    public final int getRank() {
        return this.rank;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares cardId only, consistent with hashCode below.
        return obj != null && this.cardId == ((RecordCard) obj).cardId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.cardId);
    }

    // Default-argument constructor: each bit set in mask replaces the matching argument with its default.
    public RecordCard(long cardId, String cardName, int unusedValue, int unusedExtra, int cardLevel, int rank, int count, int price, int duration, String roomTag, int mask, Object marker) {
        // duration falls back to 1 rather than 0, and the two string fields fall back to "".
        this((mask & 1) != 0 ? 0 : cardId, (mask & 2) != 0 ? "" : cardName, (mask & 4) != 0 ? 0 : unusedValue, (mask & 8) != 0 ? 0 : unusedExtra, (mask & 16) != 0 ? 0 : cardLevel, (mask & 32) != 0 ? 0 : rank, (mask & 64) != 0 ? 0 : count, (mask & 128) != 0 ? 0 : price, (mask & 256) != 0 ? 1 : duration, (mask & 512) != 0 ? "" : roomTag);
    }

    public RecordCard() {
        // Mask 1023 sets all ten bits, giving cardId 0, an empty name and room tag, duration 1 and
        // every other number 0.
        this(0, null, 0, 0, 0, 0, 0, 0, 0, null, 1023, null);
    }
}
