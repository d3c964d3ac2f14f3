/*
 * Base record for a tracked event, holding an id, a source user id, a type, a time and an info
 * string. The fields are package-private, which is why MomentTrackInfo reads type directly. From
 * outside the package, id and info can be seen only through toString.
 */
package friend.model;

public  class TrackInfo {
    /** id*/
    int id;

    /** 来源用户id*/
    int srcId;

    /** 类型*/
    int type;

    /** 时间*/
    long time;

    /** 信息*/
    String info;

    public int getSrcId() {
        return srcId;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TrackInfo{" +
                "mId=" + id +
                ", mSrcId=" + srcId +
                ", mType=" + type +
                ", mTime=" + time +
                ", mInfo='" + info + '\'' +
                '}';
    }
}
