/*
 * Holds a single heat score. copy, copyFrom and update all take src's score, and getCount and the
 * share-number accessors read and write that same value.
 */
package moment.model;

import java.io.Serializable;

public class ScoreInfo implements Serializable {
    private static final long serialVersionUID = 1L;
	// 分数
	private int mScore;

	// 赋值
	public void copy(ScoreInfo src) {
		mScore = src.getScore();
	}

	// 获取分数
	public int getScore() {
		return mScore;
	}

	// 赋值分数
	public void setScore(int score) {
		mScore = score;
	}

	public void copyFrom(ScoreInfo src) {
		copy(src);
	}

	public void update(ScoreInfo src) {
		copy(src);
	}

	public int getCount() {
		return getScore();
	}

	/** The heat is counted by shares. */
	public int getShareNum() {
		return getScore();
	}

	public void setShareNum(int shareNum) {
		setScore(shareNum);
	}
}
