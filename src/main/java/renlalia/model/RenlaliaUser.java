/*
 * Plain data holder for a user shown in these lists, filled either through its setters or from a
 * UserCard and an optional UserHonor by fromCard. The list loaders read wealth, answer rate, chat
 * minutes and chat count from the last row as paging keys for the next request.
 */
package renlalia.model;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;

/**
 * User row for the renlalia lists; wealth, answer rate and chat fields serve as paging keys.
 */
public class RenlaliaUser {
    /**
     * Not filled by fromCard; it is read through getInsertDate and toString.
     */
    private long insertDate;
    /**
     * Kept as text; fromCard stores the card's value through String.valueOf, and getBirthdayNumber
     * parses it back.
     */
    private String birthday;
    /**
     * A ratio, not a percentage: the answer count divided by the callee count, as computed in
     * fromCard.
     */
    private double answerRate;
    private String userName;
    private int callState;
    private String area;
    private String signature;
    private int chatMinutes;
    private double score;
    private int chatCount;
    private int charm;
    private int voiceIntroState;
    private int wealth;
    private int userId;
    private int onlineMinutes;
    private int rank;
    private int gender;
    private int chatCharge;
    private int avatarState;

    /**
     * Copies identity and status fields from the card. When honor is null, wealth, charm and
     * online minutes keep their default of 0. Chat minutes, chat count, score, rank and insert
     * date are not set here, so they stay at their defaults.
     */
    public static RenlaliaUser fromCard(UserCard card, UserHonor honor){
        RenlaliaUser user = new RenlaliaUser();

        user.setUserId(card.getUserId());
        user.setUserName(card.getUserName());
        user.setGender(card.getGenderType());
        user.setBirthday(String.valueOf(card.getBirthday()));
        user.setAvatarState(card.getAvatarState());
        user.setCallState(card.getCallState());
        user.setArea(card.getArea());
        user.setVoiceIntroState(card.getVoiceIntroState());
        if (honor != null){
            // The cast narrows honor's wealth to int, so values outside the int range do not keep
            // their value.
            user.setWealth((int)honor.getWealth());
            user.setCharm(honor.getCharm());
            user.setOnlineMinutes(honor.getOnlineMinutes());
        }
        // The answer count is divided by the callee count; for example 4 and 10 give 0.4. A zero
        // callee count gives Infinity or NaN and no exception.
        user.setAnswerRate((double)card.getCalleeAnswerCount()/card.getCalleeCount());
        user.setSignature(card.getSignature());

        return user;
    }

    /**
     * Paging key: buildParams reads it from the last row of a list, as it does chat count, chat
     * minutes and answer rate.
     */
    public int getWealth() {
        return wealth;
    }

    public int getUserId() {
        return userId;
    }

    public int getChatCount() {
        return chatCount;
    }

    public int getChatMinutes() {
        return chatMinutes;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * The birthday as a number for the gender and age label; an empty or non-numeric one gives 0.
     */
    public int getBirthdayNumber() {
        // For example "123" gives 123, while null, "12a" or a value beyond the int range make
        // parseInt throw NumberFormatException, and the method returns 0.
        try {
            return Integer.parseInt(birthday);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getAnswerRate() {
        return answerRate;
    }

    public int getCharm() {
        return charm;
    }

    public int getCallState() {
        return callState;
    }

    public double getScore() {
        return score;
    }

    public int getGender() {
        return gender;
    }

    public int getOnlineMinutes() {
        return onlineMinutes;
    }

    public int getRank() {
        return rank;
    }

    public long getInsertDate() {
        return insertDate;
    }

    public String getArea() {
        return area;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserName() {
        return userName;
    }

    public int getVoiceIntroState() {
        return voiceIntroState;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setChatCharge(int chatCharge) {

    }

    public void setAvatarState(int avatarState) {
        this.avatarState = avatarState;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setVoiceIntroState(int voiceIntroState) {
        this.voiceIntroState = voiceIntroState;
    }


    public void setTag(String tag) {

    }

    public void setChatMinutes(int chatMinutes) {
        this.chatMinutes = chatMinutes;
    }

    public void setAnswerRate(double answerRate) {
        this.answerRate = answerRate;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setWealth(int wealth) {
        this.wealth = wealth;
    }

    public void setOnlineMinutes(int onlineMinutes) {
        this.onlineMinutes = onlineMinutes;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "userId(" + userId + ") userName(" + userName + ") gender(" + gender + ") birthday("
                + birthday + ") avatarState(" + avatarState + ") insertDate(" + insertDate + ") chatCharge("
                + chatCharge + ")";
    }
}
