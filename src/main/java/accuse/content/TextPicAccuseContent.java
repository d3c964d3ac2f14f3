/*
 * Holds a mutable report made of reporter and reported user details, a proof text, a list of
 * MsgAccuseContent messages and a list of AccusePicItem entries. Every field has a getter and
 * setter. The string and list setters, like the constructor, throw when passed null. equals and
 * hashCode cover all twelve fields, and the lists are compared element by element. The no-argument
 * constructor fills in zeros, empty strings and empty lists.
 */
package accuse.content;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextPicAccuseContent {

    /**
     * Numeric id of the user making the report, kept beside userName.
     */
    private int userId;

    @NotNull
    private String userName;
    private int relation;
    /**
     * Id and name of the reported user, each changed through its own setter, so they can get out
     * of step.
     */
    private int reportedId;

    @NotNull
    private String reportedName;
    private int grade;
    private long wealth;
    private int userFrom;
    private int gender;

    /**
     * Free-text proof written for the report; it is never null but may be empty.
     */
    @NotNull
    private String proof;

    /**
     * Messages attached as evidence; equality of this object depends on each MsgAccuseContent's
     * equals.
     */
    @NotNull
    private List<MsgAccuseContent> msgList;

    /**
     * Picture entries attached to the report; they count in equals and hashCode through the list's
     * own equality.
     */
    @NotNull
    private List<AccusePicItem> imgList;

    public final int getGender() {
        return this.gender;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final int getGrade() {
        return this.grade;
    }

    public final void setGrade(int grade) {
        this.grade = grade;
    }

    @NotNull
    public final List<AccusePicItem> getImgList() {
        return this.imgList;
    }

    public final void setImgList(@NotNull List<AccusePicItem> imgList) {
        // The "<set-?>" label only names the parameter in the NullPointerException thrown when
        // imgList is null.
        Intrinsics.checkNotNullParameter(imgList, "<set-?>");
        this.imgList = imgList;
    }

    @NotNull
    public final List<MsgAccuseContent> getMsgList() {
        return this.msgList;
    }

    public final void setMsgList(@NotNull List<MsgAccuseContent> msgList) {
        Intrinsics.checkNotNullParameter(msgList, "<set-?>");
        this.msgList = msgList;
    }

    @NotNull
    public final String getProof() {
        return this.proof;
    }

    public final void setProof(@NotNull String proof) {
        Intrinsics.checkNotNullParameter(proof, "<set-?>");
        this.proof = proof;
    }

    public final int getRelation() {
        return this.relation;
    }

    public final void setRelation(int relation) {
        this.relation = relation;
    }

    public final int getReportedId() {
        return this.reportedId;
    }

    public final void setReportedId(int reportedId) {
        this.reportedId = reportedId;
    }

    @NotNull
    public final String getReportedName() {
        return this.reportedName;
    }

    public final void setReportedName(@NotNull String reportedName) {
        Intrinsics.checkNotNullParameter(reportedName, "<set-?>");
        this.reportedName = reportedName;
    }

    public final int getUserFrom() {
        return this.userFrom;
    }

    public final void setUserFrom(int userFrom) {
        this.userFrom = userFrom;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    @NotNull
    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(@NotNull String userName) {
        Intrinsics.checkNotNullParameter(userName, "<set-?>");
        this.userName = userName;
    }

    public final long getWealth() {
        return this.wealth;
    }

    public final void setWealth(long wealth) {
        this.wealth = wealth;
    }

    /**
     * Every reference argument is checked for null first, so a half-set object is never built; the
     * lists are stored as given, not copied.
     */
    public TextPicAccuseContent(int userId, @NotNull String userName, int relation,
        int reportedId, @NotNull String reportedName, int grade, long wealth,
        int userFrom, int gender, @NotNull String proof, @NotNull List<MsgAccuseContent> msgList,
        @NotNull List<AccusePicItem> imgList) {
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(reportedName, "reportedName");
        Intrinsics.checkNotNullParameter(proof, "proof");
        Intrinsics.checkNotNullParameter(msgList, "msgList");
        Intrinsics.checkNotNullParameter(imgList, "imgList");
        this.userId = userId;
        this.userName = userName;
        this.relation = relation;
        this.reportedId = reportedId;
        this.reportedName = reportedName;
        this.grade = grade;
        this.wealth = wealth;
        this.userFrom = userFrom;
        this.gender = gender;
        this.proof = proof;
        this.msgList = msgList;
        this.imgList = imgList;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextPicAccuseContent)) {
            return false;
        }
        TextPicAccuseContent textPicAccuseContent = (TextPicAccuseContent) obj;
        // Checks all twelve fields, and returns false as soon as one differs.
        if (this.userId != textPicAccuseContent.userId ||
            !Intrinsics.areEqual(this.userName, textPicAccuseContent.userName) ||
            this.relation != textPicAccuseContent.relation ||
            this.reportedId != textPicAccuseContent.reportedId ||
            !Intrinsics.areEqual(this.reportedName, textPicAccuseContent.reportedName) ||
            this.grade != textPicAccuseContent.grade ||
            this.wealth != textPicAccuseContent.wealth ||
            this.userFrom != textPicAccuseContent.userFrom ||
            this.gender != textPicAccuseContent.gender ||
            !Intrinsics.areEqual(this.proof, textPicAccuseContent.proof) ||
            !Intrinsics.areEqual(this.msgList, textPicAccuseContent.msgList) ||
            !Intrinsics.areEqual(this.imgList, textPicAccuseContent.imgList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Because the fields are mutable, any setter call changes this hash, so an instance
        // changed while held in a HashSet or used as a HashMap key can no longer be found there.
        return (((((((((((((((((((((this.userId * 31) + this.userName.hashCode()) * 31) +
            Integer.hashCode(this.relation)) * 31) + Integer.hashCode(this.reportedId)) * 31) +
            this.reportedName.hashCode()) * 31) + Integer.hashCode(this.grade)) * 31) +
            Long.hashCode(this.wealth)) * 31) + Integer.hashCode(this.userFrom)) * 31) +
            Integer.hashCode(this.gender)) * 31) + this.proof.hashCode()) * 31) +
            this.msgList.hashCode()) * 31) + this.imgList.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        // Includes the toString of both lists, so long message or picture lists make a long
        // string.
        return "TextPicAccuseContent(userId=" + this.userId +
            ", userName=" + this.userName +
            ", relation=" + this.relation +
            ", reportedId=" + this.reportedId +
            ", reportedName=" + this.reportedName +
            ", grade=" + this.grade + ", wealth=" + this.wealth +
            ", userFrom=" + this.userFrom +
            ", gender=" + this.gender +
            ", proof=" + this.proof +
            ", msgList=" + this.msgList +
            ", imgList=" + this.imgList + ')';
    }

    public TextPicAccuseContent() {
        // 4095 is 2^12 − 1, which sets one mask bit for each of the twelve parameters, so every
        // value comes from its default.
        this(0, null, 0, 0, null, 0, 0, 0, 0, null, null, null, 4095, null);
    }

    // Default-arguments constructor: each set bit of the mask selects the default for one parameter
    public TextPicAccuseContent(int userId, String userName, int relation, int reportedId,
        String reportedName, int grade, long wealth, int userFrom, int gender, String proof,
        List msgList, List imgList, int mask, Object defaultConstructorMarker) {
        // The bits follow parameter order from 1 (userId) to 2048 (imgList); for example, mask
        // 3072 keeps every given value and swaps only both lists for Kotlin's read-only emptyList,
        // which throws on add.
        this((mask & 1) != 0 ? 0 : userId, (mask & 2) != 0 ? "" : userName,
            (mask & 4) != 0 ? 0 : relation, (mask & 8) != 0 ? 0 : reportedId,
            (mask & 16) != 0 ? "" : reportedName, (mask & 32) != 0 ? 0 : grade,
            (mask & 64) != 0 ? 0 : wealth, (mask & 128) != 0 ? 0 : userFrom,
            (mask & 256) != 0 ? 0 : gender, (mask & 512) != 0 ? "" : proof,
            (mask & 1024) != 0 ? CollectionsKt.emptyList() : msgList,
            (mask & 2048) != 0 ? CollectionsKt.emptyList() : imgList);
    }
}
