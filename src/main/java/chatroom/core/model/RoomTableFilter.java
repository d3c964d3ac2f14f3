/*
 * Holds the hall's chosen room type id and name and a list of label ids.
 */
package chatroom.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * 界面名称：直播大厅---所选类型/标签模型
 */
public class RoomTableFilter implements Serializable {

    private int mRoomTypeId;
    private String mRoomTypeName;
    private List<Integer> mLabels;

    public RoomTableFilter(int roomTypeId, String roomTypeName, List<Integer> labels) {
        mRoomTypeId = roomTypeId;
        mRoomTypeName = roomTypeName;
        // Keeps the caller's list itself, so later changes to that list show through getLabels.
        mLabels = labels;
    }

    public List<Integer> getLabels() {
        return mLabels;
    }

    @Override
    public String toString() {
        return "RoomTableFilter{" +
                "mRoomTypeId=" + mRoomTypeId +
                ", mRoomTypeName='" + mRoomTypeName + '\'' +
                ", mLabels=" + mLabels +
                '}';
    }
}
