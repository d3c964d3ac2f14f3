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

}
