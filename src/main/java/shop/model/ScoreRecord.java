/*
 * Data holder for one score entry with rank, level, millisecond timestamp, score and label.
 */
package shop.model;

public class ScoreRecord {

	private int rank;
	private int level;
	private long timestampMs;
	private double score;
	private String label;

	public double getScore() {
		return score;
	}

	public String getLabel() {
		return label;
	}

	public int getRank() {
		return rank;
	}

	public int getLevel() {
		return level;
	}

	public long getTimestampMs() {
		return timestampMs;
	}

	/**
	 * This setter and setReservedRank take a value and discard it; only the five fields above are
	 * stored.
	 */
	public void setReservedTimestamp(long reservedTimestamp) {
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setReservedRank(int reservedRank) {
	}

	public void setTimestampMs(long timestampMs) {
		this.timestampMs = timestampMs;
	}

}
