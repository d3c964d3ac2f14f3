/*
 * Serializable data holder for a topic. It keeps text fields (title, description, label, cover,
 * theme and insert date, all as strings), the counters commentNum, momentNum, partakeNum and
 * visitNum, and a recommend flag. The fields are filled through setters.
 */
package moment.model;

import java.io.Serializable;

public final class TopicInfo2 implements Serializable {
	private String	description;
	private String	coverUrl;
	/**
	 * insertDt is kept as the raw string; nothing in this class parses it.
	 */
	private String	insertDt;
	private String	label;
	private String	themeUrl;
	private String	title;
	private int		commentNum;
	/**
	 * isRecommend can be set but has no getter, so its value can only be seen through toString.
	 */
	private int		isRecommend;
	private int		momentNum;
	private int		partakeNum;
	private int		topicId;
	private int		visitNum;

	/**
	 * Leaves every field at its default, null for strings and 0 for counters.
	 */
	public TopicInfo2() {
	}

	/**
	 * Sets only title, description and topic id; every other field keeps its default.
	 */
	public TopicInfo2(String title, String description, int topicId) {
		this.title = title;
		this.description = description;
		this.topicId = topicId;
	}

	final public String getDescription() {
		return this.description;
	}

	final public String getCoverUrl() {
		return this.coverUrl;
	}

	final public String getInsertDt() {
		return this.insertDt;
	}

	final public String getLabel() {
		return this.label;
	}

	final public int getMomentNum() {
		return this.momentNum;
	}

	final public int getPartakeNum() {
		return this.partakeNum;
	}

	final public int getCommentNum() {
		return commentNum;
	}

	final public String getThemeUrl() {
		return this.themeUrl;
	}

	final public String getTitle() {
		return this.title;
	}

	final public int getTopicId() {
		return this.topicId;
	}

	final public int getVisitNum() {
		return this.visitNum;
	}

	final public void setDescription(String description) {
		this.description = description;
	}

	final public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	final public void setInsertDt(String insertDt) {
		this.insertDt = insertDt;
	}

	final public void setLabel(String lable) {
		this.label = lable;
	}

	final public void setMomentNum(int momentNum) {
		this.momentNum = momentNum;
	}

	final public void setPartakeNum(int partakeNum) {
		this.partakeNum = partakeNum;
	}

	final public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	final public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	final public void setThemeUrl(String themeUrl) {
		this.themeUrl = themeUrl;
	}

	final public void setTitle(String title) {
		this.title = title;
	}

	final public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	final public void resetIsRecommend(int isRecommend) {
	}

	final public void setVisitNum(int visitNum) {
		this.visitNum = visitNum;
	}

	/**
	 * Covers most fields but leaves out coverUrl and commentNum.
	 */
	@Override
	public String toString() {
		return "TopicInfo{mTopicID=" + topicId +
				", mTitle='" + title + '\'' +
				", mLabel=" + label +
				", mDescription='" + description + '\'' +
				", mVisitNum=" + visitNum +
				", mMomentNum=" + momentNum +
				", mPartakeNum=" + partakeNum +
				", mIsRecommend=" + isRecommend +
				", mInsertDt='" + insertDt + '\'' +
				", mThemeUrl='" + themeUrl + '\'' +
				'}';
	}
}
