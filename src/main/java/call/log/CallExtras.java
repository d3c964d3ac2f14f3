/*
 * A mutable holder for an in-call status: an id, start time, count, level and display text, each
 * with a plain getter and setter. The four onMessage methods have empty bodies, so calling them
 * changes nothing.
 */
package call.log;

/**
 * <p>Title: 通话中状态</p>
 */
public class CallExtras {
	private Long extraId;
	private long startTime;
	private int count;
	private int level;
	/**
	 * The text starts as an empty string, so getText returns null only after setText(null).
	 */
	private CharSequence text = "";

	public CharSequence getText() {
		return text;
	}

	public Long getExtraId() {
		return extraId;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getCount() {
		return count;
	}

	public int getLevel() {
		return level;
	}

	public void setText(CharSequence text) {
		this.text = text;
	}

	public void setExtraId(Long extraId) {
		this.extraId = extraId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void onMessageText(String text) {
	}

	public void onMessageCode(int code) {
	}

	public void onMessageFlag(int flag) {
	}

	public void onMessageCount(int count) {
	}
}
