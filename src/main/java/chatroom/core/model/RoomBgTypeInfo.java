/*
 * Groups room backgrounds under one type id and name. The background list is stored and returned
 * as the same reference, and it is null until setBgInfos is called.
 */
package chatroom.core.model;

import java.io.Serializable;
import java.util.List;

public class RoomBgTypeInfo implements Serializable {
    private int mTypeId;
    private String mTypeName;

    private List<RoomBgInfo> mBgInfos;

    public List<RoomBgInfo> getBgInfos() {
        return mBgInfos;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setBgInfos(List<RoomBgInfo> bgInfos) {
        this.mBgInfos = bgInfos;
    }

    public void setTypeId(int typeId) {
        this.mTypeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.mTypeName = typeName;
    }

    @Override
    public String toString() {
        // The nested list is printed through each RoomBgInfo's own toString.
        return "RoomBgTypeInfo{" +
                "mTypeId=" + mTypeId +
                ", mTypeName='" + mTypeName + '\'' +
                ", mBgInfos=" + mBgInfos +
                '}';
    }
}
