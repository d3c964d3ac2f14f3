/*
 * Mutable description of one room background: id, name, address, update time, type id and name,
 * and a list of magic info entries. Setters store values as given without checks. The list setter
 * keeps the caller's list itself, so later changes to that list show here.
 */
package chatroom.core.model;

import java.io.Serializable;
import java.util.List;

public class RoomBgInfo implements Serializable {
    private int mRoomBgId;          // 房间背景ID
    private String mBackgroundName; // 背景名称
    private String mBackgroundUrl;  // 背景地址
    private String mUpdateTime;     // 更新时间
    private int mBgTypeId;          // 背景类型ID
    private String mBgTypeName;     // 背景类型名称

    /**
     * Null until setMagicInfoList is called, and getMagicInfoList returns the stored list, not a
     * copy.
     */
    private List<MagicInfo> mMagicInfoList; // 魔法信息列表

    public String getBackgroundName() {
        return mBackgroundName;
    }

    public int getBgTypeId() {
        return mBgTypeId;
    }

    public String getBgTypeName() {
        return mBgTypeName;
    }

    public List<MagicInfo> getMagicInfoList() {
        return mMagicInfoList;
    }

    public int getRoomBgId() {
        return mRoomBgId;
    }

    public void setBackgroundName(String backgroundName) {
        this.mBackgroundName = backgroundName;
    }

    public void setBgTypeId(int bgTypeId) {
        this.mBgTypeId = bgTypeId;
    }

    public void setBgTypeName(String bgTypeName) {
        this.mBgTypeName = bgTypeName;
    }

    public void setMagicInfoList(List<MagicInfo> magicInfoList) {
        this.mMagicInfoList = magicInfoList;
    }

    public void setRoomBgId(int roomBgId) {
        this.mRoomBgId = roomBgId;
    }

    public void setUpdateTime(String updateTime) {
        this.mUpdateTime = updateTime;
    }

    @Override
    public String toString() {
        // Prints every field, including mBackgroundUrl and mUpdateTime, which have no getters
        // here.
        return "RoomBgInfo{" +
                "mRoomBgId=" + mRoomBgId +
                ", mBackgroundName='" + mBackgroundName + '\'' +
                ", mBackgroundUrl='" + mBackgroundUrl + '\'' +
                ", mUpdateTime='" + mUpdateTime + '\'' +
                ", mBgTypeId=" + mBgTypeId +
                ", mBgTypeName='" + mBgTypeName + '\'' +
                ", mMagicInfoList=" + mMagicInfoList +
                '}';
    }
}
