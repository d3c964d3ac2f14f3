/*
 * Mutable description of one file transfer: kind, name, owning user, assist text, commit time,
 * local path, thread id, position index and length. String fields start as empty strings, so
 * getters and toString give "" rather than null until a setter runs, unless null is passed in.
 */
package common.model;

public class FileTransferInfo {
    protected int type;
    protected String name = "";
    protected int userId;
    protected String assist = "";
    protected long commitDate;
    protected String localPath = "";
    /**
     * threadId and index are protected and have no setters in this class, so only subclasses or
     * code in this package can change them.
     */
    protected String threadId = "";
    protected int index;
    private int length;

    @Override
    public String toString() {
        // Prints each field as name(value), joined by spaces. A fresh instance starts with
        // "threadId() type(0) index(0) name()".
        return "threadId(" + threadId + ") " +
                "type(" + type + ") " +
                "index(" + index + ") " +
                "name(" + name + ") " +
                "userId(" + userId + ") " +
                "assist(" + assist + ") " +
                "commitDate(" + commitDate + ") " +
                "localPath(" + localPath + ") " +
                "length(" + length + ")";
    }

    public int getLength() {
        return length;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setAssist(String assist) {
        this.assist = assist;
    }

    public void setCommitDate(long commitDate) {
        this.commitDate = commitDate;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
