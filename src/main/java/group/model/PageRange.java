/*
 * Extends FriendInfo with a start-end int pair and the details of one request to join a group. The
 * user name is not a field of its own but the inherited nickname. Alternate setters such as
 * setRemarkP, setRemarkF, setTime and setState only forward to the named setters, so either name
 * writes the same field.
 */
package group.model;

import friend.model.FriendInfo;

public class PageRange extends FriendInfo {
    private int start;

    private int end;

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    // An application to join a group: end is the applicant, start the group.
    private String webPath;
    private String fileName;
    private long applyTime;
    /**
     * Both states are stored as given; nothing here checks or maps their values.
     */
    private int applyState;
    private int readState;

    /**
     * Reads the inherited nickname, so setUserName and setNickname both write the value returned
     * here.
     */
    public String getUserName() {
        return getNickname();
    }

    public void setUserName(String userName) {
        setNickname(userName);
    }

    /** Where the applicant's avatar file is on the server, and its name. */
    public String getWebPath() {
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    public void setRemarkP(String path) {
        setWebPath(path);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRemarkF(String fileName) {
        setFileName(fileName);
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setTime(long time) {
        setApplyTime(time);
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public void setState(int state) {
        setApplyState(state);
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }
}
