/*
 * Pairs a peer id with a remind flag. fromJson treats _isRemind equal to 1 as true and any other
 * or missing value as false.
 */
package friend.model;

import org.json.JSONObject;

public class RemindInfo {
    int peerId;
    boolean remind;

    public RemindInfo(int peerId,boolean remind,long insertTime){
        this.peerId = peerId;
        this.remind = remind;


    }

    public static RemindInfo fromJson(JSONObject jsonObject){
        int peerId = jsonObject.optInt("_peerID");
        boolean remind = jsonObject.optInt("_isRemind")==1;
        long insertTime = jsonObject.optLong("_insertDT");
        return new RemindInfo(peerId, remind,insertTime);
    }

    public int getPeerId() {
        return peerId;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    /**
     * Equality and hashing both use only peerId, so two entries for the same peer match in sets
     * and maps whatever their remind flags are.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof RemindInfo && obj!=null){
            return ((RemindInfo)obj).getPeerId()==peerId;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return peerId;
    }
}
