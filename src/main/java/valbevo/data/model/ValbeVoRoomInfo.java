/*
 * Holds the fields of one join request, all set once by the constructor and read back through
 * getters; nothing changes them afterwards. Besides the room and password it carries the user's
 * name, wealth, charm, online duration and gender exactly as the caller gives them.
 */
package valbevo.data.model;

/**
 * What a join request tells the server: the room (0 for any), its password, the user and whether
 * a new room is made.
 */
public class ValbeVoRoomInfo {
    private final int roomId;
    private final String pwd;
    private final String userName;
    private final boolean create;
    private final long wealth;
    private final int charm;
    private final int onlineDur;
    private final int gender;

    /**
     * Stores each argument as passed, with no checks; a null pwd or userName stays null.
     */
    public ValbeVoRoomInfo(int roomId, String pwd, String userName, boolean create, long wealth, int charm,
                           int onlineDur, int gender) {
        this.roomId = roomId;
        this.pwd = pwd;
        this.userName = userName;
        this.create = create;
        this.wealth = wealth;
        this.charm = charm;
        this.onlineDur = onlineDur;
        this.gender = gender;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isCreate() {
        return create;
    }

    public long getWealth() {
        return wealth;
    }

    public int getCharm() {
        return charm;
    }

    public int getOnlineDur() {
        return onlineDur;
    }

    public int getGender() {
        return gender;
    }
}
