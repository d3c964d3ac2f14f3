/*
 * Serializable description of a purchasable product: id, name, description, price and coin count.
 * The payers read its name when creating an order and its price for the payment request.
 */
package shop.model;

import java.io.Serializable;

public class ProductInfo implements Serializable{
	
	/**
	 * A fixed version id keeps serialized instances compatible while the class fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String productId;
	private String productName;
	private String description;
	private double price;
	private int coinCount;

	public String getDescription() {
		return description;
	}

	public int getCoinCount() {
		return coinCount;
	}

	public double getPrice() {
		return price;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCoinCount(int coinCount) {
		this.coinCount = coinCount;
	}

	/**
	 * Accepts a value but stores nothing, so reserved data is dropped.
	 */
	public void setReserved(String reserved) {
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

}
