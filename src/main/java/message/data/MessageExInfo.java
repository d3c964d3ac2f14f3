/*
 * Immutable value holding a user id, a type, a module code and a sequence id, compared and hashed
 * on all four fields.
 */
package message.data;

/**
 * 消息附加信息
 * 
 */
public final class MessageExInfo {
    /** 用户ID */
    private final int userId;

    private final int type;

    private final int fromModule;

    private final long seqId;

    /**
     * All four fields default to 0.
     */
    public MessageExInfo() {
        this(0, 0, 0, 0L);
    }

    public MessageExInfo(int userId, int type, int fromModule, long seqId) {
        this.userId = userId;
        this.type = type;
        this.fromModule = fromModule;
        this.seqId = seqId;
    }

    public final int getFromModule() {
        return fromModule;
    }

    public final long getSeqId() {
        return seqId;
    }

    /**
     * Another name for getSeqId.
     */
    public final long getRefSeqId() {
        return getSeqId();
    }

    public final int getType() {
        return type;
    }

    public final int getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null.
        if (!(o instanceof MessageExInfo)) {
            return false;
        }
        MessageExInfo other = (MessageExInfo) o;
        if (userId != other.userId) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        if (fromModule != other.fromModule) {
            return false;
        }
        return seqId == other.seqId;
    }

    @Override
    public int hashCode() {
        // Folds the four fields with factor 31: userId 1, type 2, fromModule 3 and seqId 4 give
        // ((1*31+2)*31+3)*31+4 = 31810.
        return ((userId * 31 + type) * 31 + fromModule) * 31 + Long.hashCode(seqId);
    }

    @Override
    public String toString() {
        return "MessageExInfo(userId=" + userId + ", type=" + type + ", fromModule=" + fromModule + ", seqId=" + seqId + ")";
    }
}
