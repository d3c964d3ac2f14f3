package moment.model;

import java.io.Serializable;

/**
 * Topic name, id and link. Only the name getter turns null into "".
 */
public class TopicInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    // 话题名称
    private String mTopicName;
    // 话题ID
    private int mTopicId;

	private String mTopicUrl;
	// 获取话题名
	public String getTopicName() {
		return (mTopicName == null) ? "" : mTopicName;
	}

	// 获取话题ID
	public int getTopicId() {
		return mTopicId;
	}

	public String getTopicUrl() {
		return mTopicUrl;
	}

	// 赋值话题
	public void setTopicName(String topicName) {
		mTopicName = topicName;
	}

	// 赋值话题ID
	public void setTopicId(int topicId) {
		mTopicId = topicId;
	}

	public void setTopicUrl(String topicUrl) {
		mTopicUrl = topicUrl;
	}
}
