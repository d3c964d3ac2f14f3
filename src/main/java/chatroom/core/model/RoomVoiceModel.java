/*
 * A voice clip for the room with an id, a display name, a file name and two flags saying whether
 * it is initialised and whether it is playing, all set and read through plain accessors.
 */
package chatroom.core.model;

import java.io.Serializable;

/**
 * 界面名称：房间语音模型
 */
public class RoomVoiceModel implements Serializable {

    private int mId;
    private String mVoiceName;
    private String mFileName;
    private boolean mIsInit;
    /**
     * Both flags start false and change only through setInit and setPlay; nothing here ties one to
     * the other.
     */
    private boolean mIsPlay;

    public String getFileName() {
        return mFileName;
    }

    public int getId() {
        return mId;
    }

    public String getVoiceName() {
        return mVoiceName;
    }

    public boolean isInit() {
        return mIsInit;
    }

    public boolean isPlay() {
        return mIsPlay;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setInit(boolean init) {
        mIsInit = init;
    }

    public void setPlay(boolean play) {
        mIsPlay = play;
    }

    public void setVoiceName(String voiceName) {
        mVoiceName = voiceName;
    }

    @Override
    public String toString() {
        return "RoomVoiceModel{" +
                "mId=" + mId +
                ", mVoiceName='" + mVoiceName + '\'' +
                ", mFileName='" + mFileName + '\'' +
                ", mIsPlay=" + mIsPlay +
                ", mIsInit=" + mIsInit +
                '}';
    }
}
