/*
 * Holds two strings fixed at construction; there are no setters, and either string may be null.
 */
package moment.model;

public class StringPair {
	private String first;

	private String second;

	public StringPair(String first, String second) {
		super();
		this.first = first;
		this.second = second;
	}

	public String getSecond() {
		return second;
	}

	public String getFirst() {
		return first;
	}
}
