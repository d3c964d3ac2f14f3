/*
 * A data holder for one apply record: ids of both sides, reach time, attachment file name and
 * paths, state and type fields, and a remark. Only beApplyId has a getter, and toString writes
 * every field into one line.
 */
package call.log;

public class ApplyRecord
{
	private int			applyId;
	private long		 reachTime;
	private String		 fileName;
	private String		 webPath;
	private int			applyState;
	private int			attachType;
	private String		 localPath;
	private int			readState;
	private int			beApplyId;
	private String		 remark;
	private int			applyType;
	
	public int getBeApplyId() {
		return beApplyId;
	}
	
	@Override
	public String toString()
	{
		// Every label except the first carries an m prefix.
		return ApplyRecord.class.getSimpleName() + ",ApplyId=" + applyId + ", mBeApplyId = " + beApplyId
				+ ", mReachTime = " + reachTime + ", mFileName = " + fileName + ", mWebPath = "
				+ webPath + ", mApplyState = " + applyState + ", mAttachType = " + attachType
				+ ", mLocalPath = " + localPath + ", mReadState = " + readState + ", mApplyType = "
				+ applyType + ", mRemark = " + remark;
	}

}
