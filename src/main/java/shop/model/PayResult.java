package shop.model;

/**
 * Payment keys the server hands out for an order: the Alipay partner, seller and RSA key, and
 * the WeChat pay partner id and signing key.
 */
public class PayResult {

	private String alipayPartner;
	private String alipaySeller;
	private String alipayRsaPrivate;
	private String wxpayPartner;
	private String wxpayPartnerId;
	private String rsaPrivateKey;

	public String getPartner() {
		return alipayPartner;
	}

	public String getSeller() {
		return alipaySeller;
	}

	public String getPrivateKey() {
		return alipayRsaPrivate;
	}

	public String getPartnerId() {
		return wxpayPartnerId;
	}

	public String getSignKey() {
		return wxpayPartner;
	}

	public String getRsaPrivateKey() {
		return rsaPrivateKey;
	}

	public void setAlipayPartner(String alipayPartner) {
		this.alipayPartner = alipayPartner;
	}

	public void setAlipaySeller(String alipaySeller) {
		this.alipaySeller = alipaySeller;
	}

	public void setAlipayRsaPrivate(String alipayRsaPrivate) {
		this.alipayRsaPrivate = alipayRsaPrivate;
	}

	public void setWxpayPartner(String wxpayPartner) {
		this.wxpayPartner = wxpayPartner;
	}

	public void setWxpayPartnerId(String wxpayPartnerId) {
		this.wxpayPartnerId = wxpayPartnerId;
	}

	public void setRsaPrivateKey(String rsaPrivateKey) {
		this.rsaPrivateKey = rsaPrivateKey;
	}
}
