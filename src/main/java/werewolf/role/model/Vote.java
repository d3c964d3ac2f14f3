package werewolf.role.model;

/**
 * One vote: who voted and for whom (0 for an abstention).
 */
public class Vote {
    private final int voterId;
    private final int targetId;

    public Vote(int voterId, int targetId) {
        this.voterId = voterId;
        this.targetId = targetId;
    }

    public int getVoterId() {
        return this.voterId;
    }

    public int getOperatorId() {
        return this.voterId;
    }

    public int getTargetId() {
        return this.targetId;
    }
}
