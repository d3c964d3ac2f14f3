/*
 * Holds an end time and a remaining forbid duration, which MatchEventListener.onSyncTime posts to
 * the match state LiveData. equals and hashCode both use both longs, so two instances holding the
 * same pair are equal and hash alike.
 */
package call.matchgame.model;


public final class MatchGameSmsForbid {
	private final long endDT;
	private final long leftForbidDuration;

	public MatchGameSmsForbid(long endDT, long leftForbidDuration) {
		this.endDT = endDT;
		this.leftForbidDuration = leftForbidDuration;
	}

	public final long getEndDt() {
		return endDT;
	}

	/**
	 * Bit 1 of mask replaces endDT with 0, and bit 2 replaces leftForbidDuration with 0; mask 3
	 * yields (0, 0).
	 */
	public MatchGameSmsForbid(long endDT, long leftForbidDuration, int mask, Object defaultConstructorMarker) {
		this((mask & 1) != 0 ? 0 : endDT, (mask & 2) != 0 ? 0 : leftForbidDuration);
	}

	public MatchGameSmsForbid() {
		// Mask 3 replaces both values with 0, whatever the first two arguments are.
		this(0, 0, 3, null);
	}

	@Override
	public boolean equals(Object other) {
		boolean equal = false;
		if (this == other) {
			return true;
		}
		if (!(other instanceof MatchGameSmsForbid)) {
			return false;
		}
		MatchGameSmsForbid matchGameSmsForbid = (MatchGameSmsForbid) other;
		if (endDT != matchGameSmsForbid.endDT) {
			return false;
		}
		if (leftForbidDuration == matchGameSmsForbid.leftForbidDuration) {
			equal = true;
		}
		return equal;
	}

	@Override
	public int hashCode() {
		// Example: endDT 1 and duration 2 give 1 * 31 + 2 = 33, because Long.hashCode of a small
		// non-negative long equals the value.
		return (Long.hashCode(endDT) * 31) + Long.hashCode(leftForbidDuration);
	}

	@Override
	public String toString() {
		return "MatchGameSmsForbid(endDT=" + endDT + ", leftForbidDur=" + leftForbidDuration + ")";
	}
}
