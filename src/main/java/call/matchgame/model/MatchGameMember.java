/*
 * Serializable record of one player: id, seat, calling value, liked user, the users who like this
 * one, and display data such as avatar, role and position. Every field except userId and userSeat
 * can be changed through setters, and some setters return this so calls can be chained.
 * selectedUserId starts at -1.
 */
package call.matchgame.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchGameMember implements Serializable {
	private static final long serialVersionUID = 9004842896096796857L;

	private int userId;
	private boolean disliked = false;

	private int likeUserId;
	/**
	 * addLikeMe keeps this list free of duplicates, but getLikeMeList returns the list itself, so
	 * callers that change it directly skip that check.
	 */
	private List<Integer> likeMeList = new ArrayList<>();

	private int calling;
	private int roleId = 0;

	private int uiX;
	private int uiY;
	private int avatar;
	private int userSeat;
	private int selectedUserId;

	/**
	 * NONE is 0 because it is not initialised, and ACTIVE is 1. Both are used as values for
	 * calling, and NONE also serves as the default seat.
	 */
	public static class MemberType {
		public static int NONE;
		public static int ACTIVE = 1;
	}

	/**
	 * Delegates with MemberType.NONE as the seat, so the member gets seat 0, calling 0 and
	 * selectedUserId -1.
	 */
	public MatchGameMember(int userId) {
		this(userId, MemberType.NONE);
	}

	public void addLikeMe(int likeMe) {
		if (!likeMeList.contains(likeMe)) {
			likeMeList.add(likeMe);
		}
	}

	public List<Integer> getLikeMeList() {
		return likeMeList;
	}

	public int getLikeUserId() {
		return likeUserId;
	}

	public int getSelectedUserId() {
		return selectedUserId;
	}

	public int getAvatar() {
		return avatar;
	}

	public int getRoleId() {
		return roleId;
	}

	public int getUiX() {
		return uiX;
	}

	public int getUiY() {
		return uiY;
	}

	public int getUserId() {
		return userId;
	}

	public int getUserSeat() {
		return userSeat;
	}

	public int isCalling() {
		return calling;
	}

	public boolean isDisliked() {
		return disliked;
	}

	public void removeLikeMe(int likeMe) {
		// The cast selects List.remove(Object), which removes the first entry equal to likeMe.
		// Without it, remove(int) would treat the id as an index.
		this.likeMeList.remove((Object) likeMe);
	}

	public void setCalling(int isCalling) {
		this.calling = isCalling;
	}

	public void setDisliked(boolean disliked) {
		this.disliked = disliked;
	}

	public void setLikeUserId(int likeUserId) {
		this.likeUserId = likeUserId;
	}

	public MatchGameMember setSelectedUserId(int selectedUserId) {
		this.selectedUserId = selectedUserId;
		return this;
	}

	public void setAvatar(int avatar) {
		this.avatar = avatar;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public MatchGameMember setUiX(int uIX) {
		this.uiX = uIX;
		return this;
	}

	public MatchGameMember setUiY(int uIY) {
		this.uiY = uIY;
		return this;
	}

	@Override
	public String toString() {
		return "MatchGameMember{" +
				"mUserId=" + userId +
				", mUserSeat=" + userSeat +
				", mIsCalling=" + calling +
				", mIsDisliked=" + disliked +
				", mLikeUser=" + likeUserId +
				", mLikeMeList=" + likeMeList +
				", mRoleId=" + roleId +
				", mUIx=" + uiX +
				", mUIy=" + uiY +
				'}';
	}

	public MatchGameMember(int userId, int userSeat) {
		this(userId, userSeat, MemberType.NONE);
	}

	public MatchGameMember(int userId, int userSeat, int isCalling) {
		this.userId = userId;
		this.userSeat = userSeat;
		this.calling = isCalling;
		this.selectedUserId = -1;
	}
}
