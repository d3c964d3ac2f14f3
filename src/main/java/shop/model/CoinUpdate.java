package shop.model;

/**
 * One balance update from the server. A field holding Integer.MIN_VALUE was not sent and is left
 * as it is.
 */
public class CoinUpdate {

	private final int goldCoinCount;
	private final int goldBeanCount;
	private final int bindCoinCount;
	private final int expireCoinCount;
	private final int successFlag;
	private final int verifyFlag;
	private final int pointsCount;
	private final int cash;
	private final int shardCount;
	private final int rewardCount;

	public CoinUpdate(int goldCoinCount, int goldBeanCount, int bindCoinCount, int expireCoinCount,
					  int successFlag, int verifyFlag, int pointsCount, int cash, int shardCount, int rewardCount) {
		this.goldCoinCount = goldCoinCount;
		this.goldBeanCount = goldBeanCount;
		this.bindCoinCount = bindCoinCount;
		this.expireCoinCount = expireCoinCount;
		this.successFlag = successFlag;
		this.verifyFlag = verifyFlag;
		this.pointsCount = pointsCount;
		this.cash = cash;
		this.shardCount = shardCount;
		this.rewardCount = rewardCount;
	}

	public int getGoldCoinCount() {
		return goldCoinCount;
	}

	public int getGoldBeanCount() {
		return goldBeanCount;
	}

	public int getBindCoinCount() {
		return bindCoinCount;
	}

	public int getExpireCoinCount() {
		return expireCoinCount;
	}

	/** has_first_reward: 0 once the first recharge is done. */
	public int getSuccessFlag() {
		return successFlag;
	}

	/** has_second_reward: 0 once the second recharge is done. */
	public int getVerifyFlag() {
		return verifyFlag;
	}

	public int getPointsCount() {
		return pointsCount;
	}

	public int getCash() {
		return cash;
	}

	public int getShardCount() {
		return shardCount;
	}

	public int getRewardCount() {
		return rewardCount;
	}
}
