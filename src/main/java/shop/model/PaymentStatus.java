package shop.model;

public class PaymentStatus {

	private boolean verified;
	private boolean success;

	public boolean isFinished() {
		return success && verified;
	}

	public boolean isVerified() {
		return verified;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/** The first recharge is done. */
	public boolean isFirstCharged() {
		return success;
	}

	/** The first-recharge offer is still open. */
	public boolean canRechargeSix() {
		return !success;
	}

	/** The first recharge is done and the second offer is still open. */
	public boolean canRechargeEighteen() {
		return success && !verified;
	}

	/** Both recharge offers are used. */
	public boolean isRecharged() {
		return isFinished();
	}

}
