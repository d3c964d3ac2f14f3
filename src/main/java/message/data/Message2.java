/*
 * Models one chat message: identifying numbers, sender, type codes, state and times, plus an
 * ordered list of MessageData parts. The parts list is guarded by its own lock and handed out as
 * copies, so lookups, removals and JSON conversion work on snapshots and write back through
 * setDataList. toDataJson and parseData turn the parts into a JSON array of {type, id, data}
 * objects and back via MessageDataFactory. That same path carries the message across a Parcel and
 * lets the copy constructor rebuild its parts. Many accessors at the end are alternate names that
 * forward to the same fields.
 */
package message.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.widget.recyclerview.RecyclerItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息类
 */
public class Message2 implements Parcelable, Comparable<Message2>, RecyclerItem {
    /************************************************************
     * 以下是消息ID数据
     ************************************************************/
    /** 短消息编号 */
    private long smsId;
    /** 时间戳 */
    private long timestamp;
    /** 短消息的序列号 */
    private int seqId;
    /** 用户ID */
    private int userId;
    /** 用户名称 */
    private String userName = "";
    /** 短消息类型 */
    private int msgType = 0;

    /** 多媒体类型 */
    private int mediaType = 0;

    /** 收发类型 */
    private int ioType = 1;

    /** 状态 */
    private int state = 0;

    /** 是否被标记过 */
    private boolean flagged;
    /** 是否隐藏 */
    private boolean hidden = false;

    /** 离开时间 */
    private int leaveTime;

    /** 到达时间 */
    private int reachTime;

    /**
     * 消息描述
     * */
    private String description = "";

    /**
     * 消息数据列表
     */
    private final List<MessageData> dataList = new ArrayList<>();

    /**
     * Equality uses only smsId and seqId, so two copies with different data or state still compare
     * equal. hashCode uses the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Message2) {
            return smsId == ((Message2) o).getSmsId() && seqId == ((Message2) o).getSeqId();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit smsId into an int the way Long.hashCode does, then mixes in seqId:
        // smsId 5 and seqId 2 give 31*5+2 = 157.
        return 31 * (int) (smsId ^ (smsId >>> 32)) + seqId;
    }

    /**
     * Matches only parts whose id is 0, the default sub type.
     */
    public <E extends MessageData> E findData(Class<E> cls) {
        return findDataWithId(cls, 0);
    }

    public <E extends MessageData> E getData(Class<E> cls) {
        return findData(cls);
    }

    /**
     * A custom emoji whose file name is missing or blank can't be sent.
     */
    public boolean containsIllegalEmoji() {
        // Only the first ExpectFileData part is checked.
        ExpectFileData file = findData(ExpectFileData.class);
        return file != null && (file.getFileName() == null || file.getFileName().trim().isEmpty());
    }

    /**
     * Returns the first part in list order that is an instance of cls or a subclass and whose id
     * equals subType, or null if none is.
     */
    public <E extends MessageData> E findDataWithId(Class<E> cls, int subType) {
        List<MessageData> datas = getDataList();
        for (int i = 0; i < datas.size(); i++) {
            MessageData data = datas.get(i);
            if (cls.isAssignableFrom(data.getClass()) && data.getId() == subType) {
                return cls.cast(datas.get(i));
            }
        }
        return null;
    }

    /**
     * 获取消息的描述
     * */
    public String getDescription() {
        return description;
    }

    public int getIoType() {
        return ioType;
    }

    public int getLeaveTime() {
        return leaveTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getNickName() {
        return getUserName();
    }

    public int getMessageType() {
        return getMsgType();
    }

    public int getMsgType() {
        return msgType;
    }

    public int getReachTime() {
        return reachTime;
    }

    public int getSeqId() {
        return seqId;
    }

    public int getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * 消息数据转换成json格式
     */
    public String toDataJson() {
        try {
            // 转成json数组
            JSONArray jsonArray = new JSONArray();
            List<MessageData> msgDataList = getDataList();
            for (int i = 0; i < msgDataList.size(); i++) {
                MessageData data = msgDataList.get(i);
                // Null parts are skipped, so they leave no entry in the array.
                if (data == null) {
                    continue;
                }
                // 每一段数据转为json对象
                JSONObject msgDataJson = new JSONObject();
                // The data value is the part's buildJson string, stored as a JSON string rather
                // than a nested object; MessageDataFactory parses it back with new JSONObject.
                msgDataJson.put("type", data.getType());
                msgDataJson.put("id", data.getId());
                msgDataJson.put("data", data.buildJson());
                // 把json对象添加到json数组
                jsonArray.put(msgDataJson);
            }
            // 返回json数组的json字符串
            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the whole result is an empty string, not a partial array.
            return "";
        }
    }

    public <E extends MessageData> boolean hasData(Class<E> cls) {
        return findData(cls) != null;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setIoType(int ioType) {
        this.ioType = ioType;
    }

    public void setLeaveTime(int leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setReachTime(int reachTime) {
        this.reachTime = reachTime;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 判断当前消息是否在发送或接收中
     */
    public boolean isInProgress() {
        // State 11 is also the value isSendFailed tests, so a failed message counts as in progress
        // here too.
        return (state == 3 || state == 11);
    }

    public void addData(MessageData data) {
        // Null parts are dropped, so addData itself never adds null.
        if (data != null) {
            // Locks on the list itself, the same monitor that getDataList and setDataList use.
            synchronized (dataList) {
                dataList.add(data);
            }
        }
    }

    /**
     * 移除与给定数据相等的数据
     */
    public void removeData(MessageData data) {
        // Removes every part whose equals accepts data, not just the first; for CallRecordData
        // that means the same result and duration.
        List<MessageData> datas = getDataList();

        Iterator<MessageData> iterator = datas.iterator();
        while (iterator.hasNext()) {
            MessageData messageData = iterator.next();
            if (messageData.equals(data)) {
                iterator.remove();
            }
        }
        setDataList(datas);
    }

    /**
     * 通过类型来移除数据
     */
    public <E extends MessageData> void removeData(Class<E> cls) {
        removeDataOfType(cls);
    }

    public <E extends MessageData> void removeDataOfType(Class<E> cls) {
        List<MessageData> datas = getDataList();

        Iterator<MessageData> iterator = datas.iterator();
        while (iterator.hasNext()) {
            MessageData data = iterator.next();
            // isAssignableFrom also removes parts of any subclass of cls, whatever their id.
            if (cls.isAssignableFrom(data.getClass())) {
                iterator.remove();
            }
        }
        setDataList(datas);
    }

    public <E extends MessageData> List<E> findAllData(Class<E> cls) {
        return findAllDataWithId(cls, 0);
    }

    /**
     * Works like findDataWithId but collects every match in list order, and returns an empty list,
     * never null, when none match. The unchecked cast holds because each added part passed
     * isAssignableFrom.
     */
    @SuppressWarnings("unchecked")
    public <E extends MessageData> List<E> findAllDataWithId(Class<E> cls, int subType) {
        List<E> list = new ArrayList<>();
        List<MessageData> datas = getDataList();
        for (int i = 0; i < datas.size(); i++) {
            MessageData data = datas.get(i);
            if (cls.isAssignableFrom(data.getClass()) && data.getId() == subType) {
                list.add((E) datas.get(i));
            }
        }
        return list;
    }

    public List<MessageData> getDataList() {
        synchronized (dataList) {
            // Returns a new list copied under the lock, so callers can iterate or change it
            // without touching the message's own list.
            return new ArrayList<>(dataList);
        }
    }

    public void setDataList(List<MessageData> dataList) {
        synchronized (this.dataList) {
            // Clears the list and then copies in the given parts, which is how the snapshot-based
            // removal methods store their result.
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
    }

    @Override
    public int compareTo(Message2 another) {
        // The arguments are swapped, so sorting puts the higher seqId first: seqIds 5 and 9 sort
        // as 9, 5.
        return Integer.compare(another.getSeqId(), getSeqId());
    }


    public long getSmsId() {
        return smsId;
    }

    public boolean isSendFailed() {
        return state == 11;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isHidden() {
        return hidden;
    }


    public boolean isFlagged() {
        return flagged;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setSmsId(long smsId) {
        this.smsId = smsId;
    }

    public static final Creator<Message2>
            CREATOR = new Creator<Message2>() {
        // Rebuilds a message from a parcel written by writeToParcel.
        @Override
        public Message2 createFromParcel(Parcel in) {
            return new Message2(in);
        }

        @Override
        public Message2[] newArray(int size) {
            return new Message2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reading order in Message2(Parcel). timestamp,
        // flagged and hidden are not written, so a message read back holds their defaults.
        dest.writeLong(smsId);
        dest.writeInt(seqId);
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeInt(msgType);
        dest.writeInt(mediaType);
        dest.writeInt(ioType);
        dest.writeInt(state);
        dest.writeInt(leaveTime);
        dest.writeInt(reachTime);
        dest.writeString(description);
        //写本地数据
        dest.writeString(toDataJson());
    }

    protected Message2(Parcel in) {
        smsId = in.readLong();
        seqId = in.readInt();
        userId = in.readInt();
        userName = in.readString();
        msgType = in.readInt();
        mediaType = in.readInt();
        ioType = in.readInt();
        state = in.readInt();
        leaveTime = in.readInt();
        reachTime = in.readInt();
        description = in.readString();
        String dataJson = in.readString();
        // Parts come back through parseData, so each one is a fresh object built by
        // MessageDataFactory.
        parseData(dataJson);
    }

    /**
     * Appends to any parts already present rather than replacing them. Entries the factory can't
     * map are skipped, and on a JSON error the parts added before it stay.
     */
    public void parseData(String dataJson) {
        try {
            JSONArray jsonArray = new JSONArray(dataJson);
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MessageData data = MessageDataFactory.createData(jsonObject);
                if (data != null) {
                    addData(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Message2() {
    }

    public Message2(Message2 msg2, boolean copyDataFromJson) {
        this.setSmsId(msg2.getSmsId());
        this.setSeqId(msg2.getSeqId());
        this.setUserId(msg2.getUserId());
        this.setUserName(msg2.getUserName());
        this.setMsgType(msg2.getMsgType());
        this.setMediaType(msg2.getMediaType());
        this.setIoType(msg2.getIoType());
        this.setState(msg2.getState());
        this.setLeaveTime(msg2.getLeaveTime());
        this.setReachTime(msg2.getReachTime());
        this.setDescription(msg2.getDescription());
        // With copyDataFromJson the parts are rebuilt as new objects from JSON; otherwise the new
        // message holds the same part objects in its own list. timestamp, flagged and hidden are
        // not copied.
        if (copyDataFromJson) {
            this.parseData(msg2.toDataJson());
        } else
            this.setDataList(msg2.getDataList());
    }

    @Override
    public String toString() {
        return "Message{" +
                "mSmsId=" + smsId +
                ", mSeqId=" + seqId +
                ", mUserId=" + userId +
                ", mUserName='" + userName + '\'' +
                ", mMsgType=" + msgType +
                ", mMediaType=" + mediaType +
                ", mIOType=" + ioType +
                ", mState=" + state +
                ", mLeaveDT=" + leaveTime +
                ", mReachDT=" + reachTime +
                ", mDescription='" + description + '\'' +
                '}';
    }

    // ---- the names other callers use for the fields above ----

    /** The other party of the chat: the sender of an incoming message. */
    public int getSenderId() {
        return getUserId();
    }

    public void setSenderId(int senderId) {
        setUserId(senderId);
    }

    public void setSenderName(String senderName) {
        setUserName(senderName);
    }

    /** The item's user. */
    public int getItemId() {
        return getUserId();
    }

    /** The time the message left, in seconds. */
    public int getSendtime() {
        return getLeaveTime();
    }

    /**
     * setSendtime, setSendTime and setSendDt all write leaveTime.
     */
    public void setSendtime(int time) {
        setLeaveTime(time);
    }

    public void setSendTime(int time) {
        setLeaveTime(time);
    }

    public void setSendDt(int time) {
        setLeaveTime(time);
    }

    public int getSmsState() {
        return getState();
    }

    public void setSmsState(int state) {
        setState(state);
    }

    public void setStatus(int state) {
        setState(state);
    }

    /**
     * setSmsType, setChatType, setMessageType and setSendType all write msgType.
     */
    public void setSmsType(int type) {
        setMsgType(type);
    }

    public void setChatType(int type) {
        setMsgType(type);
    }

    public void setMessageType(int type) {
        setMsgType(type);
    }

    public void setSendType(int type) {
        setMsgType(type);
    }

    public void setSubType(int mediaType) {
        setMediaType(mediaType);
    }

    public long getMessageId() {
        return getSmsId();
    }

    /** 0 sent by the master, 1 received. */
    public int getDirection() {
        return getIoType();
    }

    public void setDirection(int direction) {
        setIoType(direction);
    }

    /**
     * Returns ioType, the same value getDirection returns.
     */
    public int getContentType() {
        return getIoType();
    }

    public <E extends MessageData> E getAttachment(Class<E> cls) {
        return findData(cls);
    }

    public <E extends MessageData> E getDataByClass(Class<E> cls) {
        return findData(cls);
    }

    public <E extends MessageData> boolean hasAttachment(Class<E> cls) {
        return hasData(cls);
    }
}
