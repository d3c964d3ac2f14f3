/*
 * Serializable record of a reward, holding a user id and name, a product id, a moment id and a
 * commit time.
 */
package moment.model;

import java.io.Serializable;

public class RewardInfo2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private long	commitDt;
	private int		productId;
	private String	momentId;
	private String	userName;
	private int     userId;

	public long getCommitDt() {
		return commitDt;
	}

	public String getMomentId() {
		return momentId;
	}

	public int getProductId() {
		return productId;
	}

	public int getUserId() {
		return userId;
	}

	public void setCommitDt(long commitDt) {
		this.commitDt = commitDt;
	}

	/**
	 * Two records are equal only when user id, product id and moment id all match. User name and
	 * commit time are ignored, and a record whose moment id is null is equal to no record, itself
	 * included.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof RewardInfo2) {
			RewardInfo2 info = (RewardInfo2) o;
			return this.userId==info.getUserId()&&(this.momentId != null && this.momentId.equals(info.getMomentId()))
					&& (this.productId==info.getProductId());
		}
		return false;
	}

	public void setMomentId(String momentId) {
		this.momentId = momentId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}

	@Override
	public String toString() {
		return "RewardInfo:{"
				+ "mUserId:" + userId
				+ ", mUserName:" + userName
				+ ", mProductId:" + productId
				+ ", mMomentId:" + momentId
				+ ", mCommitDT:" + commitDt + "}";
	}
}
