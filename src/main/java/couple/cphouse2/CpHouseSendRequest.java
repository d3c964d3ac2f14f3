/*
 * Request type built from message text and a couple id; it declares no fields.
 */
package couple.cphouse2;

public class CpHouseSendRequest {
    public CpHouseSendRequest(String message, long cpId) {
    }
}
