/*
 * Plain holder for one membership query answer, with peer id, membership state, end date and
 * remaining duration as ints, filled through setters.
 */
package vip.query;

/**
 * 查询用户会员状态信息
 */
public class VipQueryInfo {
    private int peerId;
    /** 会员状态 **/
    private int memberShipState;
    /** 会员到期日期 **/
    private int endDt;
    /** 剩余时长 **/
    private int leftDur;

    public int getLeftDur() {
        return leftDur;
    }

    public int getMemberShipState() {
        return memberShipState;
    }

    public int getPeerId() {
        return peerId;
    }

    public void setEndDt(int endDt) {
        this.endDt = endDt;
    }

    public void setLeftDur(int leftDur) {
        this.leftDur = leftDur;
    }

    public void setMemberShipState(int memberShipState) {
        this.memberShipState = memberShipState;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    @Override
    public String toString() {
        // The labels peerID and endDT differ in case from the field names.
        return "VipQueryInfo{" +
                "peerID=" + peerId +
                ", memberShipState=" + memberShipState +
                ", endDT=" + endDt +
                ", leftDur=" + leftDur +
                '}';
    }
}
