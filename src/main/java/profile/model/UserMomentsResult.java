/*
 * Immutable pair of moment lists with equality and hashing over both lists. Neither list may be
 * null.
 */
package profile.model;

import moment.model.MomentInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 *
 *
 * 用户的动态结果，包含置顶的动态列表 {@code pinnedMoments} 和普通动态列表 {@code momentList}。
 *
 *
 *
 */
public final class UserMomentsResult {

    private final List<MomentInfo> pinnedMoments;

    private final List<MomentInfo> momentList;

    /**
     * 创建 {@code UserMomentsResult} 实例。
     *
     * @param pinnedMoments 置顶动态列表
     * @param momentList 普通动态列表
     */
    public UserMomentsResult(List<? extends MomentInfo> pinnedMoments, List<? extends MomentInfo> momentList) {
        Intrinsics.checkNotNullParameter(pinnedMoments, "pinnedMoments");
        Intrinsics.checkNotNullParameter(momentList, "momentList");
        // The casts only widen the element type. The caller's lists are stored as passed, so later
        // changes to them show through the getters.
        this.pinnedMoments = (List<MomentInfo>) pinnedMoments;
        this.momentList = (List<MomentInfo>) momentList;
    }

    public final List<MomentInfo> getMomentList() {
        return momentList;
    }

    public final List<MomentInfo> getPinnedMoments() {
        return pinnedMoments;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserMomentsResult)) {
            return false;
        }
        UserMomentsResult that = (UserMomentsResult) other;
        // Equality relies on List.equals, so two results match only when both lists hold equal
        // moments in the same order.
        if (!Intrinsics.areEqual(this.pinnedMoments, that.pinnedMoments)) {
            return false;
        }
        return Intrinsics.areEqual(this.momentList, that.momentList);
    }

    @Override
    public int hashCode() {
        // With two empty lists, each hashing to 1, the result is 1*31+1 = 32.
        return (this.pinnedMoments.hashCode() * 31) + this.momentList.hashCode();
    }

    @Override
    public String toString() {
        return "UserMomentsResult(pinnedMoments=" + pinnedMoments + ", momentList=" + momentList + ")";
    }
}
