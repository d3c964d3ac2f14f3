/*
 * Holds the prepay data returned for a WeChat order (prepay id, pay signature, extData, merchant
 * and quantity) and converts it into an OrderInfo for the unfinished-order table.
 */
package shop.model;

public class PrepayRecord {

	private String prepayId;
	private String merchantId;
	private String paySign;
	private String extData;
	private int quantity;

	public String getExtData() {
		return extData;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getPaySign() {
		return paySign;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setPaySign(String paySign) {
		this.paySign = paySign;
	}

	/**
	 * extData becomes the order id and the payment type is fixed to "weixinpay", so
	 * UnfinishedOrderManager will re-query this order later; price and the other fields stay at
	 * their defaults.
	 */
	public OrderInfo toOrderInfo( ) {

		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setOrderId(extData);
		orderInfo.setMerchantId(merchantId);
		orderInfo.setPaymentType("weixinpay");
		orderInfo.setPrepayId(prepayId);
		orderInfo.setQuantity(quantity);
		return orderInfo;
	}

}
