package moment.model;

import java.io.Serializable;

/**
 * Attachment plus its display size and local path. The maximum count defaults to 10.
 */
public class AttachItem implements Serializable {
    private static final long serialVersionUID = 1L;

	// 相册图片
	private AttachInfo mAttach;
	// 照片宽
	private int mWidth;
	// 照片高
	private int mHeight;
	// 存放路径
	private String mPath;
	// 最大个数
	private int mMaxCount = 10;

    public AttachInfo getAttach() {
        return mAttach;
    }

    public int getWidth() {
        return mWidth;
    }

    public String getPath() {
        return mPath;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setAttach(AttachInfo attach) {
        mAttach = attach;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * While an upload is shown, the path holds the id of the moment being sent.
     */
    public String getTargetId() {
        return mPath;
    }

    public void setTargetId(String momentId) {
        mPath = momentId;
    }

    /**
     * While an upload is shown, the maximum count holds its progress in percent.
     */
    public void setProgress(int progress) {
        mMaxCount = progress;
    }
}
