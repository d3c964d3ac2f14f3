/*
 * Mutable holder for one chat scene's settings: ids, URLs, text, type, state, token, weight,
 * background-music flag, force-update flag and optional SVGA details. Download progress is stored
 * in two data-binding observables that setProgress keeps in step, so bound views update both the
 * number and its percent label.
 */
package message.scene;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class ChatSceneInfo {

    private int mId;
    private String mUrl;
    private String mImgUrl;
    private String mText;
    /**
     * This value is returned by both getDownloaded and getDownloadStatus.
     */
    private int mDownloaded;
    private int mType;
    private String mLocalName;
    private int mState;
    /**
     * Stays null until setSvgaInfo is called.
     */
    private ChatSceneSvgaInfo mChatSceneSvgaInfo;
    private int mToken;

    /**
     * These observables are final and are changed in place, so views bound to them once keep
     * getting updates.
     */
    private final ObservableInt mProgress = new ObservableInt(0);

    /**
     * Starts as "0%" to match the initial progress of 0.
     */
    private final ObservableField<String> mProgressText = new ObservableField<>("0%");

    private int mWeight;

    private int mHaveBgMusic;

    /**
     * No code here reads or changes this flag except through its getter and setter.
     */
    private boolean mForceUpdate;

    public void setType(int type) {
        this.mType = type;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setWeight(int weight) {
        mWeight = weight;
    }

    public ChatSceneSvgaInfo getSvgaInfo() {
        return mChatSceneSvgaInfo;
    }

    public int getDownloaded() {
        return mDownloaded;
    }

    public int getHaveBgMusic() {
        return mHaveBgMusic;
    }

    public int getId() {
        return mId;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getLocalName() {
        return mLocalName;
    }

    public ObservableInt getProgress() {
        return mProgress;
    }

    public ObservableField<String> getProgressText() {
        return mProgressText;
    }

    public int getState() {
        return mState;
    }

    public String getText() {
        return mText;
    }

    public int getToken() {
        return mToken;
    }

    public int getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getWeight() {
        return mWeight;
    }

    public boolean isForceUpdate() {
        return mForceUpdate;
    }

    public void setSvgaInfo(ChatSceneSvgaInfo chatSceneSvgaInfo) {
        this.mChatSceneSvgaInfo = chatSceneSvgaInfo;
    }

    public void setDownloaded(int downloaded) {
        this.mDownloaded = downloaded;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.mForceUpdate = forceUpdate;
    }

    public void setHaveBgMusic(int haveBgMusic) {
        this.mHaveBgMusic = haveBgMusic;
    }

    public void setId(int id) {
        this.mId = id;
    }


    public void setImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public void setLocalName(String localName) {
        this.mLocalName = localName;
    }

    /**
     * Both observables are set from the same value, so 45 gives 45 and "45%". The value is not
     * clamped, so 150 would show "150%".
     */
    public void setProgress(int progress) {
        this.mProgress.set(progress);
        this.mProgressText.set(progress + "%");
    }

    public void setState(int state) {
        this.mState = state;
    }


    public void setText(String text) {
        this.mText = text;
    }

    public void setToken(int token) {
        this.mToken = token;
    }

    /**
     * Prints the mProgress observable object rather than its number, and leaves out mProgressText.
     */
    @Override
    public String toString() {
        return "ChatSceneInfo{" +
                "mId=" + mId +
                ", mUrl='" + mUrl + '\'' +
                ", mImgUrl='" + mImgUrl + '\'' +
                ", mText='" + mText + '\'' +
                ", mDownloaded=" + mDownloaded +
                ", mType=" + mType +
                ", mLocalName='" + mLocalName + '\'' +
                ", mState=" + mState +
                ", mChatSceneSvgaInfo=" + mChatSceneSvgaInfo +
                ", mToken=" + mToken +
                ", mProgress=" + mProgress +
                ", mWeight=" + mWeight +
                ", mHaveBgMusic=" + mHaveBgMusic +
                ", mForceUpdate=" + mForceUpdate +
                '}';
    }

    /**
     * The scene's download state: 0 not on the device, 1 ready, 2 downloading.
     */
    public int getDownloadStatus() {
        return mDownloaded;
    }
}
