package cn.velmeria.common.torvedor.base.model;

/**
 * A special relation the user has set with a friend: the friend's id, the relation type and its
 * remark. Two entries are equal when they name the same friend.
 */
public class UserRelationFriend {
    private int relationId;
    private int relationType;
    private String relationRemark;

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getRelationRemark() {
        return relationRemark;
    }

    public void setRelationRemark(String relationRemark) {
        this.relationRemark = relationRemark;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserRelationFriend && ((UserRelationFriend) o).relationId == relationId;
    }

    @Override
    public int hashCode() {
        return relationId;
    }
}
