/*
 * Describes one member inside a room, built on AudienceItem, which supplies the user id and
 * audience info. It tracks join time, status, solo mode, forbid requests, speak state, gift, like
 * and magic counts, wealth, online status and a set of video flags whose setters interact: sharing
 * video clears the invited flag, and setting the shown flag clears the override flag.
 * startCountdown asks ChatTimeParser for a delay for this user and, when there is one, posts a
 * delayed task to a Handler. That task ends the countdown and sends a message through
 * MessageProxy.
 */
package chatroom.core.model;

import android.os.Handler;

import chatroom.core.room.ChatTimeParser;

import cn.velmeria.common.torvedor.utils.MessageProxy;

/**
 * 用户信息（房间内成员信息）
 */
public class MemberInfo extends AudienceItem implements RoomResult {

    private String userName;
    private int joinTime;
    private int memberStatus;
    private boolean inSoloMode;
    private boolean applyCancelForbid;
    /**
     * The copy constructor hands this same SpeakState object to the copy, so a speak-state change
     * shows on both members.
     */
    private SpeakState speakState = new SpeakState();
    private int forbidSpeak;
    private boolean receiveNotice = false;
    private int likeCount;
    private int actionId;
    private int receiveGiftNumber;
    private int giveGiftNumber;
    private int magicCount;
    private int beMagicedCount;
    private MemberWealthInfo memberWealthInfo;
    private boolean videoFullscreen;
    /**
     * Starts true, unlike the other video flags, which start false.
     */
    private boolean videoHiddenFlag = true;
    private boolean sharingVideo = false;
    private boolean videoInvited = false;
    private boolean videoShownFlag = false;
    private boolean videoOverrideFlag;
    private boolean countdownActive = false;

    /**
     * Volatile, so a status written on one thread is seen by reads on another without locking; the
     * other fields have no such guarantee.
     */
    private volatile int onlineStatus = 0;

    public void setApplyCancelForbid(boolean applyCancelForbid) {
        this.applyCancelForbid = applyCancelForbid;
    }

    public void setBeMagicedCount(int beMagicedCount) {
        this.beMagicedCount = beMagicedCount;
    }

    public void setForbidSpeak(int forbidSpeak) {
        this.forbidSpeak = forbidSpeak;
    }

    public void setGiveGiftNumber(int giveGiftNumber) {
        this.giveGiftNumber = giveGiftNumber;
    }

    /**
     * Starts userName as an empty string rather than null.
     */
    public MemberInfo() {
        userName = "";
    }

    public MemberInfo setVideoFullscreen(boolean videoFullscreen) {
        this.videoFullscreen = videoFullscreen;
        return this;
    }

    public MemberInfo setVideoHiddenFlag(boolean videoHiddenFlag) {
        this.videoHiddenFlag = videoHiddenFlag;
        return this;
    }

    public MemberInfo setVideoInvited(boolean videoInvited) {
        this.videoInvited = videoInvited;
        return this;
    }

    public void setJoinTime(int joinTime) {
        this.joinTime = joinTime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMagicCount(int magicCount) {
        this.magicCount = magicCount;
    }

    public void setMemberWealthInfo(MemberWealthInfo memberWealthInfo) {
        this.memberWealthInfo = memberWealthInfo;
    }

    public void setReceiveGiftNumber(int receiveGiftNumber) {
        this.receiveGiftNumber = receiveGiftNumber;
    }

    public void setReceiveNotice(boolean receiveNotice) {
        this.receiveNotice = receiveNotice;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setCountdownActive(boolean countdownActive) {
        this.countdownActive = countdownActive;
    }

    /**
     * Also clears the override flag, so right after this call isVideoHidden returns the value
     * passed in, and isVideoShown returns false until setVideoOverrideFlag(true).
     */
    public void setVideoShownFlag(boolean videoShownFlag) {
        this.videoShownFlag = videoShownFlag;
        this.videoOverrideFlag = false;
    }

    /**
     * Turning sharing on also clears videoInvited, so this setter never leaves a member both
     * sharing and invited; turning it off leaves videoInvited as it was.
     */
    public MemberInfo setSharingVideo(boolean sharingVideo) {
        this.sharingVideo = sharingVideo;
        if (sharingVideo) {
            this.videoInvited = false;
        }

        return this;
    }

    public void setInSoloMode(boolean inSoloMode) {
        this.inSoloMode = inSoloMode;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoOverrideFlag(boolean videoOverrideFlag) {
        this.videoOverrideFlag = videoOverrideFlag;

    }

    public int getBeMagicedCount() {
        return beMagicedCount;
    }

    public int getForbidSpeak() {
        return forbidSpeak;
    }

    public int getGiveGiftNumber() {
        return giveGiftNumber;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public MemberWealthInfo getMemberWealthInfo() {
        return memberWealthInfo;
    }

    public int getReceiveGiftNumber() {
        return receiveGiftNumber;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public SpeakState getSpeakState() {
        return speakState;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isApplyCancelForbid() {
        return applyCancelForbid;
    }

    public boolean isInSoloMode() {
        return inSoloMode;
    }

    public boolean isReceiveNotice() {
        return receiveNotice;
    }

    public boolean isCountdownActive() {
        return countdownActive;
    }

    /**
     * True only when the shown flag is set and the override flag is not; isVideoShown covers the
     * opposite pairing, and both are false when the two flags are equal.
     */
    public boolean isVideoHidden() {
        return !videoOverrideFlag && videoShownFlag;
    }

    public boolean isSharingVideo() {
        return sharingVideo;
    }

    public boolean isVideoFullscreen() {
        return videoFullscreen;
    }

    public boolean isVideoHiddenFlag() {
        return videoHiddenFlag;
    }

    public boolean isVideoInvited() {
        return videoInvited;
    }

    public boolean isVideoShown() {
        return !videoShownFlag && videoOverrideFlag;
    }

    public int getMagicCount() {
        return magicCount;
    }

    /**
     * A member linked into the room's video (连麦) streams video.
     */
    public boolean isStreaming() {
        return videoInvited || sharingVideo;
    }

    /**
     * True exactly when isStreaming is false, that is when the member is neither sharing nor
     * invited.
     */
    public boolean canInviteVideo() {
        return !sharingVideo && !videoInvited;
    }

    /**
     * Depends only on isVideoShown: allowed unless the override flag is set while the shown flag
     * is clear.
     */
    public boolean canInviteScreenShare() {
        return !isVideoShown();
    }

    /**
     * Members are ordered by wealth, highest first.
     */
    public int getSortWeight() {
        // Returns 0 when there is no wealth info, and narrows the long wealth to int, so wealth
        // above Integer.MAX_VALUE wraps around.
        return memberWealthInfo == null ? 0 : (int) memberWealthInfo.getWealth();
    }

    /**
     * The current forbid duration becomes the last one, so the next change can be told apart.
     */
    public void clearChange() {
        speakState.setLastForbidDuration(speakState.getForbidDuration());
    }

    /**
     * Clears countdownActive before sending, so code that reacts to the message already sees the
     * countdown as over.
     */
    private void sendCountdownMessage(int message) {
        countdownActive = false;
        MessageProxy.sendMessage(40120356, message);
    }

    /**
     * A null handler makes this a no-op, so countdownActive stays as it was; startCountdown has
     * already set it to true.
     */
    public void postCountdownMessage(Handler handler, int message, long delay) {
        if (handler == null) {
            return;
        }

        handler.postDelayed(() -> sendCountdownMessage(message), delay);
    }

    public void startCountdown(Handler handler, int message) {
        // -1 means no countdown is needed
        Long delay = ChatTimeParser.getInviteElapsed(getUserId());
        if (delay != -1) {
            countdownActive = true;
            postCountdownMessage(handler, message, delay);
        } else {
            countdownActive = false;
        }
    }

    @Override
    public String toString() {
        return "MemberInfo{" +
                "mUserName='" + userName + '\'' +
                ", mJoinDT=" + joinTime +
                ", mStatus=" + memberStatus +
                ", mIsInSoloMode=" + inSoloMode +
                ", mIsApplyCancelForbid=" + applyCancelForbid +
                ", mSpeakState=" + speakState +
                ", mForbidSpeak=" + forbidSpeak +
                ", mIsReceiveNotice=" + receiveNotice +
                ", mLikeCount=" + likeCount +
                ", mActionId=" + actionId +
                ", mReceiveGiftMumber=" + receiveGiftNumber +
                ", mGiveGiftMumber=" + giveGiftNumber +
                ", mMagicCnt=" + magicCount +
                ", mBeMagicedCnt=" + beMagicedCount +
                ", mIsVideoFullscreen=" + videoFullscreen +
                ", mIsVideoHidden=" + videoHiddenFlag +
                ", mIsSharingVideo=" + sharingVideo +
                ", mIsVideoInvited=" + videoInvited +
                ", mMemberWealthInfo=" + memberWealthInfo +
                '}';
    }

    /**
     * Copies the user id, audience info, name, join time, status, solo mode, forbid request, speak
     * state, all video flags and online status. Likes, gift and magic counts, forbidSpeak, action
     * id, receiveNotice, countdownActive and wealth info keep their defaults in the copy.
     */
    public MemberInfo(MemberInfo other) {
        setUserId(other.getUserId());
        setAudienceInfo(other.getAudienceInfo());
        userName = other.userName;
        joinTime = other.joinTime;
        memberStatus = other.memberStatus;
        inSoloMode = other.inSoloMode;
        applyCancelForbid = other.applyCancelForbid;
        speakState = other.getSpeakState();
        videoFullscreen = other.videoFullscreen;
        videoHiddenFlag = other.videoHiddenFlag;
        sharingVideo = other.sharingVideo;
        videoInvited = other.videoInvited;
        videoShownFlag = other.videoShownFlag;
        videoOverrideFlag = other.videoOverrideFlag;
        onlineStatus = other.onlineStatus;

    }
}
