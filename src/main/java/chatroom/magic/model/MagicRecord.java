package chatroom.magic.model;

/**
 * A magic use as the room server reports it, filled with the names of the server's fields.
 */
public class MagicRecord extends MagicInfo {

    public void setBeMagicedId(int beMagicedId) {
        setBeMagickedId(beMagicedId);
    }

    public void setUserName(String userName) {
        setGiveName(userName);
    }

    public void setBeMagicedName(String beMagicedName) {
        setReceiveName(beMagicedName);
    }

    public void setMagicDt(int magicDt) {
        setMagicTime(magicDt);
    }
}
