package accuse.content;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Mutable report payload that puts reporter and reported-user details together with the proof
 * text, the quoted messages and the pictures. Because its fields have setters, changing one while
 * the object is a key in a hash-based collection would lose it.
 */
public final class TextPicAccuseContent {

    private int userId;

    @NotNull
    private String userName;
    private int relation;
    private int reportedId;

    @NotNull
    private String reportedName;
    private int grade;
    private long wealth;
    private int userFrom;
    private int gender;

    @NotNull
    private String proof;

    @NotNull
    private List<MsgAccuseContent> msgList;

    @NotNull
    private List<AccusePicItem> imgList;

    public final int getGender() {
        return this.gender;
    }

    public final void setGender(int i) {
        this.gender = i;
    }

    public final int getGrade() {
        return this.grade;
    }

    public final void setGrade(int i) {
        this.grade = i;
    }

    @NotNull
    public final List<AccusePicItem> getImgList() {
        return this.imgList;
    }

    /**
     * Setters keep the non-null rule of the constructor; passing null throws at once rather than
     * failing later.
     */
    public final void setImgList(@NotNull List<AccusePicItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.imgList = list;
    }

    @NotNull
    public final List<MsgAccuseContent> getMsgList() {
        return this.msgList;
    }

    public final void setMsgList(@NotNull List<MsgAccuseContent> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.msgList = list;
    }

    @NotNull
    public final String getProof() {
        return this.proof;
    }

    public final void setProof(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.proof = str;
    }

    public final int getRelation() {
        return this.relation;
    }

    public final void setRelation(int i) {
        this.relation = i;
    }

    public final int getReportedId() {
        return this.reportedId;
    }

    public final void setReportedId(int i) {
        this.reportedId = i;
    }

    @NotNull
    public final String getReportedName() {
        return this.reportedName;
    }

    public final void setReportedName(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.reportedName = str;
    }

    public final int getUserFrom() {
        return this.userFrom;
    }

    public final void setUserFrom(int i) {
        this.userFrom = i;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int i) {
        this.userId = i;
    }

    @NotNull
    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.userName = str;
    }

    public final long getWealth() {
        return this.wealth;
    }

    public final void setWealth(long j) {
        this.wealth = j;
    }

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
        // The hash covers every field that equals compares, including both lists, so it changes
        // whenever a list's contents change.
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
        // Mask 4095 (bits 0 through 11) gives all twelve parameters their defaults: zeros, empty
        // strings and empty lists.
        this(0, null, 0, 0, null, 0, 0, 0, 0, null, null, null, 4095, null);
    }

    // Default-arguments constructor: each set bit of the mask selects the default for one parameter
    public TextPicAccuseContent(int i, String str, int i2, int i3, String str2, int i4,
        long j, int i5, int i6, String str3, List list, List list2, int i7,
        Object defaultConstructorMarker) {
        // Bit n selects the default for parameter n in declaration order, e.g. 1024 is msgList and
        // 2048 is imgList. The default lists come from CollectionsKt.emptyList, so a caller that
        // wants to add items must pass its own list instead.
        this((i7 & 1) != 0 ? 0 : i, (i7 & 2) != 0 ? "" : str, (i7 & 4) != 0 ? 0 : i2,
            (i7 & 8) != 0 ? 0 : i3, (i7 & 16) != 0 ? "" : str2, (i7 & 32) != 0 ? 0 : i4,
            (i7 & 64) != 0 ? 0 : j, (i7 & 128) != 0 ? 0 : i5, (i7 & 256) != 0 ? 0 : i6,
            (i7 & 512) != 0 ? "" : str3, (i7 & 1024) != 0 ? CollectionsKt.emptyList() : list,
            (i7 & 2048) != 0 ? CollectionsKt.emptyList() : list2);
    }
}
