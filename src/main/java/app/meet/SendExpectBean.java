/*
 * Holds immutable content text with today's count, a free count and a gold amount, compared by
 * value over all four fields. Only todayCount and freeCount have getters; content and gold are
 * read back only through equals, hashCode and toString.
 */
package app.meet;

import kotlin.jvm.internal.Intrinsics;

public final class SendExpectBean {

    private final String content;
    private final int todayCount;
    private final int freeCount;
    private final int gold;

    /**
     * content may be null here; equals uses a null-aware comparison and hashCode maps null to 0.
     */
    public SendExpectBean(String content, int todayCount, int freeCount, int gold) {
        this.content = content;
        this.todayCount = todayCount;
        this.freeCount = freeCount;
        this.gold = gold;
    }

    public final int getFreeCount() {
        return this.freeCount;
    }

    public final int getTodayCount() {
        return this.todayCount;
    }

    // Default-argument constructor: each bit set in mask replaces the matching argument with its default.
    public SendExpectBean(String content, int todayCount, int freeCount, int gold, int mask, Object marker) {
        this((mask & 1) != 0 ? "" : content, (mask & 2) != 0 ? 0 : todayCount, (mask & 4) != 0 ? 0 : freeCount, (mask & 8) != 0 ? 0 : gold);
    }

    public SendExpectBean() {
        // Mask 15 defaults every field, so content becomes "" rather than null and all counts are
        // 0.
        this(null, 0, 0, 0, 15, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendExpectBean)) {
            return false;
        }
        SendExpectBean sendExpectBean = (SendExpectBean) obj;
        if (!Intrinsics.areEqual(this.content, sendExpectBean.content)) {
            return false;
        }
        if (this.todayCount != sendExpectBean.todayCount) {
            return false;
        }
        if (this.freeCount != sendExpectBean.freeCount) {
            return false;
        }
        return this.gold == sendExpectBean.gold;
    }

    @Override
    public int hashCode() {
        String content = this.content;
        // Example: null content, todayCount 1, freeCount 2 and gold 3 give ((0*31+1)*31+2)*31+3 =
        // 1026.
        return ((((((content == null ? 0 : content.hashCode()) * 31) + this.todayCount) * 31) + this.freeCount) * 31) + this.gold;
    }

    @Override
    public String toString() {
        return "SendExpectBean(content=" + this.content + ", todayCount=" + this.todayCount + ", freeCount=" + this.freeCount + ", gold=" + this.gold + ")";
    }
}
