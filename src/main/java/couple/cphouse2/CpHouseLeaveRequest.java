/*
 * Request type built from a couple id and message text; it declares no fields.
 */
package couple.cphouse2;

public class CpHouseLeaveRequest {
    public CpHouseLeaveRequest(long cpId, String message) {
    }
}
