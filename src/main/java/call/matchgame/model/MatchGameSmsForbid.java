package call.matchgame.model;


/**
 * Immutable value holding an end time and the remaining forbid duration; equality and hash use
 * both fields.
 */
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
	 * Bit 1 of i replaces j with 0, and bit 2 replaces j2 with 0; mask 3 yields (0, 0).
	 */
	public MatchGameSmsForbid(long j, long j2, int i, Object defaultConstructorMarker) {
		this((i & 1) != 0 ? 0 : j, (i & 2) != 0 ? 0 : j2);
	}

	public MatchGameSmsForbid() {
		this(0, 0, 3, null);
	}

	@Override
	public boolean equals(Object other) {
		boolean z = false;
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
			z = true;
		}
		return z;
	}

	@Override
	public int hashCode() {
		// Combines both fields, for example endDT 1 and leftForbidDuration 2 give 1*31 + 2 = 33.
		return (Long.hashCode(endDT) * 31) + Long.hashCode(leftForbidDuration);
	}

	@Override
	public String toString() {
		return "MatchGameSmsForbid(endDT=" + endDT + ", leftForbidDur=" + leftForbidDuration + ")";
	}
}
