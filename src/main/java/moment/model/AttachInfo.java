/*
 * Describes one attachment of a moment: owner, moment id, index, type, name, size, commit time, an
 * extra string and an upload state that starts at -2. Equality and hashing use only the owner,
 * moment id, type and name. Two records that differ only in index, size, time, extra text or
 * upload state therefore count as the same attachment in sets and maps.
 */
package moment.model;

import java.io.Serializable;

public class AttachInfo implements Serializable {
    private static final long serialVersionUID = 1L;

	private int mUserId; // 用户ID
	private String mMomentId; // 朋友圈ID
	private int mAttachIDX; // 附件下标
	private int mAttachType; // 附件类型
	private String mAttachName; // 附件名
	private float mAttachSize; // 文件大小
	private long mCommitDT; // 提交日期
	private String mAsstst=""; // 附加信息
	private int mUploadState=-2; // 上传状态

    public String getAssist() {
        return mAsstst;
    }

    public int getAttachIdx() {
        return mAttachIDX;
    }

    public String getAttachName() {
        return mAttachName;
    }

    public float getAttachSize() {
        return mAttachSize;
    }

    public int getAttachType() {
        return mAttachType;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        // The exact-class test means a subclass instance never equals an AttachInfo, even when
        // every field matches.
        if (o != null && AttachInfo.class == o.getClass()) {
            AttachInfo that = (AttachInfo) o;
            if(this.mUserId != that.mUserId) {
                return false;
            } else if(this.mAttachType != that.mAttachType) {
                return false;
            } else {
                // Null-safe comparison: two null moment ids match, while a null and a non-null id
                // do not; the name check below follows the same rule.
                if(this.mMomentId != null) {
                    if(!this.mMomentId.equals(that.mMomentId)) {
                        return false;
                    }
                } else if(that.mMomentId != null) {
                    return false;
                }
                return this.mAttachName != null?this.mAttachName.equals(that.mAttachName):that.mAttachName == null;
            }
        } else {
            return false;
        }
    }

    public long getCommitDT() {
        return mCommitDT;
    }

    public String getMomentId() {
        return mMomentId;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals compares, so equal records hash alike. Example:
        // user 3, null id and name, type 0 gives 10, then 310, 9610, 297910.
        int result = this.mUserId + 7;
        result = 31 * result + (this.mMomentId != null?this.mMomentId.hashCode():0);
        result = 31 * result + this.mAttachType;
        result = 31 * result + (this.mAttachName != null?this.mAttachName.hashCode():0);
        return result;
    }

    public int getUploadState() {
        return mUploadState;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setAssist(String assist) {
        mAsstst = assist;
    }

    public void setAttachIdx(int attachIdx) {
        mAttachIDX = attachIdx;
    }

    public void setAttachName(String attachName) {
        mAttachName = attachName;
    }

    public void setAttachSize(float attachSize) {
        mAttachSize = attachSize;
    }

    public void setAttachType(int attachType) {
        mAttachType = attachType;
    }

    public void setCommitDT(long commitDT) {
        mCommitDT = commitDT;
    }

    public void setMomentId(String momentId) {
        mMomentId = momentId;
    }

    public void setUploadState(int uploadState) {
        mUploadState = uploadState;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    @Override
    public String toString() {
        // Prints every field, including the ones equals ignores, for logging.
        final StringBuffer sb = new StringBuffer("AttachInfo{");
        sb.append("mUserId=").append(mUserId);
        sb.append(", mMomentId='").append(mMomentId).append('\'');
        sb.append(", mAttachIDX=").append(mAttachIDX);
        sb.append(", mAttachType=").append(mAttachType);
        sb.append(", mAttachName='").append(mAttachName).append('\'');
        sb.append(", mAttachSize=").append(mAttachSize);
        sb.append(", mCommitDT=").append(mCommitDT);
        sb.append(", mAsstst='").append(mAsstst).append('\'');
        sb.append(", mUploadState=").append(mUploadState);
        sb.append('}');
        return sb.toString();
    }
}
