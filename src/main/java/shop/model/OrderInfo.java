/*
 * Plain data holder for one payment order: ids, payment type, description, price, quantity, state,
 * time and URL. It is filled either by the full constructor or, for a subset of fields, through
 * setters after the no-argument constructor. Price, state, channelName, subject, orderTime and
 * notifyUrl have no setters, so they keep their defaults unless the long constructor is used.
 */
package shop.model;

public class OrderInfo{

	private String orderId;
    private String paymentType;
    private String description;
    private double price;
    private String merchantId;
    private String prepayId;
    private String subject;
    
    private String channelName;
    private int quantity;
	private int state;
    private String orderTime;
    private String notifyUrl;

    /**
     * Used by PrepayRecord.toOrderInfo, which then sets the order id, merchant, payment type,
     * prepay id and quantity.
     */
    public OrderInfo() {
    	
    }
    
    public String getOrderTime() {
    	return orderTime;
    }

    public int getState() {
        return state;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

	public int getQuantity() {
		return quantity;
	}

    public String getOrderId() {
        return orderId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSubject() {
        return subject;
    }

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }
    

	@Override
	public String toString() {
		// Shows only orderId and paymentType, which is what UnfinishedOrderManager logs for each
		// stored order.
		return "orderId::" + orderId + " paymentType" + paymentType;
	}

    
    /**
     * description is not a parameter, so it stays null when this constructor is used.
     */
    public OrderInfo(String orderId, String merchantId, String paymentType, double price, String prepayId, int quantity, String channelName, int state, String subject, String orderTime, String notifyUrl) {
        this.orderId = orderId;
        this.merchantId = merchantId;
        this.paymentType = paymentType;
        this.price = price;
        this.prepayId = prepayId;
        this.quantity = quantity;
        this.channelName = channelName;
        this.state = state;
        this.subject = subject;
        this.orderTime = orderTime;
        this.notifyUrl = notifyUrl;
    }
}
