/*
 * Wraps an int user id so that two instances compare equal by that id. Against any other type,
 * equals falls back to Object identity.
 */
package moment.model;

public class UserId {
	private int userId;

	public UserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof UserId) {
			UserId user = (UserId) o;
			if (user == null) {
				return false;
			} else {
				return user.getUserId() == userId;
			}
		} else {
			return super.equals(o);
		}
	}
}
