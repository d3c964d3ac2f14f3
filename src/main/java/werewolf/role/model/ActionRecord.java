package werewolf.role.model;

/**
 * A gift given in a game: the gift id, the giver and the receiver.
 */
public class ActionRecord {
    private final int giftId;
    private final int sourceId;
    private final int targetId;

    public ActionRecord(int giftId, int sourceId, int targetId) {
        this.giftId = giftId;
        this.sourceId = sourceId;
        this.targetId = targetId;
    }

    public int getGiftId() {
        return this.giftId;
    }

    public int getSourceId() {
        return this.sourceId;
    }

    public int getGiverId() {
        return this.sourceId;
    }

    public int getTargetId() {
        return this.targetId;
    }

    public int getReceiverId() {
        return this.targetId;
    }
}
