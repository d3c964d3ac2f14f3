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

	// The topic of a comment is the moment it replies to: name is the replied moment,
	// id its author and url the author's name.

	public String getUplinkId() {
		return getTopicName();
	}

	public void setUplinkId(String uplinkId) {
		setTopicName(uplinkId);
	}

	public void setTopic(String topic) {
		setTopicName(topic);
	}

	public void setReplyMomentId(String momentId) {
		setTopicName(momentId);
	}

	public void setReplyUserId(int userId) {
		setTopicId(userId);
	}

	public void setReplyUserName(String userName) {
		setTopicUrl(userName);
	}
}
