/*
 * Mutable holder that pairs an attachment with a timestamp and an integer type.
 */
package profile.model;

import moment.model.AttachInfo;

public class MomentRecord {

    private long timestamp;
    private int type;
    private AttachInfo moment;

    public AttachInfo getMoment() {
        return moment;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void setMoment(AttachInfo moment) {
        this.moment = moment;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The body is empty: it does not store the argument or change the type, and only setType does
     * that.
     */
    public void onTypeChanged(int type) {

    }
}
