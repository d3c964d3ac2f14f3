/*
 * Describes one locker entry by four final values: locker id, product id, product count and left
 * duration. A product and a message can be attached later. equals and hashCode read only the four
 * final values, so attaching a product or message never changes equality or the hash.
 */
package gift.model;

public final class GiftLocker {

    private final long lockerId;
    private final int productId;
    private final int productCount;
    private final int leftDuration;
    /**
     * Stays null until setProduct is called. It is not part of equals, hashCode or toString.
     */
    private GiftRankMember product;
    private String message;

    public GiftLocker(long lockerId, int productId, int productCount, int leftDuration) {
        this.lockerId = lockerId;
        this.productId = productId;
        this.productCount = productCount;
        this.leftDuration = leftDuration;
    }

    public final String getMessage() {
        return message;
    }

    public final int getLeftDuration() {
        return leftDuration;
    }

    public final long getLockerId() {
        return lockerId;
    }

    public final GiftRankMember getProduct() {
        return product;
    }

    public final int getProductCount() {
        return productCount;
    }

    public final int getProductId() {
        return productId;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setProduct(GiftRankMember giftRankMember) {
        product = giftRankMember;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GiftLocker) {
                GiftLocker giftLocker = (GiftLocker) obj;
                return lockerId == giftLocker.lockerId && productId == giftLocker.productId && productCount == giftLocker.productCount && leftDuration == giftLocker.leftDuration;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the four values with factor 31 in int arithmetic, wrapping on overflow. For
        // example, lockerId 1, productId 2, count 3 and duration 4 give ((1*31+2)*31+3)*31+4 =
        // 31810.
        return (((((Long.hashCode(lockerId) * 31) + productId) * 31) + productCount) * 31) + leftDuration;
    }

    public String toString() {
        return ("GiftLocker(lockerId=" + lockerId + ", productId=" + productId) + ", productCount=" + productCount + ", leftDuration=" + leftDuration + ")";
    }
}
