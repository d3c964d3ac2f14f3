/*
 * Holds a current and a total progress count together with a list of record cards, compared by
 * value over all three. The list reference is stored as given, so changes made through
 * getRecordCards or by the caller show up in equals, hashCode and toString.
 */
package app.meet;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ExpectRecordStatus {

    private final int curProgress;
    private final int totalProgress;
    private final List<RecordCard> recordCards;

    /**
     * recordCards must be non-null; a null list fails the Kotlin parameter check at once.
     */
    public ExpectRecordStatus(int curProgress, int totalProgress, List<RecordCard> recordCards) {
        Intrinsics.checkNotNullParameter(recordCards, "recordCards");
        this.curProgress = curProgress;
        this.totalProgress = totalProgress;
        this.recordCards = recordCards;
    }

    public final int getCurProgress() {
        return this.curProgress;
    }

    public final List<RecordCard> getRecordCards() {
        return this.recordCards;
    }

    // Default-argument constructor: each bit set in mask replaces the matching argument with its default.
    public ExpectRecordStatus(int curProgress, int totalProgress, List recordCards, int mask, Object marker) {
        this((mask & 1) != 0 ? 0 : curProgress, (mask & 2) != 0 ? 0 : totalProgress, (mask & 4) != 0 ? new ArrayList() : recordCards);
    }

    public ExpectRecordStatus() {
        // Mask 7 defaults all three fields, giving 0 of 0 progress and a new empty ArrayList for
        // each instance, so default instances never share a list.
        this(0, 0, null, 7, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpectRecordStatus)) {
            return false;
        }
        ExpectRecordStatus expectRecordStatus = (ExpectRecordStatus) obj;
        if (this.curProgress != expectRecordStatus.curProgress) {
            return false;
        }
        if (this.totalProgress != expectRecordStatus.totalProgress) {
            return false;
        }
        return Intrinsics.areEqual(this.recordCards, expectRecordStatus.recordCards);
    }

    @Override
    public int hashCode() {
        // Example: curProgress 3, totalProgress 10 and an empty list (list hash 1) give
        // (3*31+10)*31+1 = 3194.
        return (((this.curProgress * 31) + this.totalProgress) * 31) + this.recordCards.hashCode();
    }

    @Override
    public String toString() {
        return "ExpectRecordStatus(curProgress=" + this.curProgress + ", totalProgress=" + this.totalProgress + ", recordCards=" + this.recordCards + ")";
    }
}
