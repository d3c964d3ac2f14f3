/*
 * Records one gift event pushed to all rooms: the giver's id and name, the receiver's id and name,
 * a product id, a receive time value and a give-module value. No setters exist, so every value is
 * fixed by the constructor.
 */
package chatroom.core.model;

import java.io.Serializable;

/**
 * Model：全世界房间消息推送类
 *
 * @description 全世界房间：某某送了某某礼物的Model
 */
public class AllRoomReceiveGiftModel implements Serializable {
    private int mGiverId;
    private String mGiverName;
    private int mReceiveId;
    private String mReceiveName;
    private int mProductId;
    private int mReceiveDt;
    private int mGiveModule;

    /**
     * Names are stored as given, so a null name is kept and prints as null in toString. Getters
     * cover the ids, the names and the product; receiveDt and giveModule appear only in the text
     * form.
     */
    public AllRoomReceiveGiftModel(int giverId, String giverName, int receiveId,
                                   String receiveName, int productId, int receiveDt, int giveModule) {
        this.mGiverId = giverId;
        this.mGiverName = giverName;
        this.mReceiveId = receiveId;
        this.mReceiveName = receiveName;
        this.mProductId = productId;
        this.mReceiveDt = receiveDt;
        this.mGiveModule = giveModule;
    }

    public int getGiverId() {
        return mGiverId;
    }

    public String getGiverName() {
        return mGiverName;
    }

    public int getProductId() {
        return mProductId;
    }

    public int getReceiveId() {
        return mReceiveId;
    }

    public String getReceiveName() {
        return mReceiveName;
    }


    @Override
    public String toString() {
        return "AllRoomReceiveGiftModel{" +
                "mGiverId=" + mGiverId +
                ", mGiverName='" + mGiverName + '\'' +
                ", mReceiveId=" + mReceiveId +
                ", mReceiveName='" + mReceiveName + '\'' +
                ", mProductId=" + mProductId +
                ", mReceiveDt=" + mReceiveDt +
                ", mGiveModule=" + mGiveModule +
                '}';
    }
}
