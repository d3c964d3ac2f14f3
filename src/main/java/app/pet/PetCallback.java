/*
 * Declares the handlers that pet request results and pet notifications reach, each taking a result
 * code and a parsed payload. Implementers supply the abstract handlers. The default methods only
 * forward to one of them, so an implementation such as PetCallbackImpl handles each event once,
 * under the handler's name. Forwarding is by position, so values land in handler parameters whose
 * names may not describe them.
 */
package app.pet;

import app.pet2.PetActionInfo;
import app.pet2.PetAttributes;
import app.pet2.PetDetailInfo;
import app.pet2.PetExpInfo;
import app.pet2.PetFeedInfo;
import app.pet2.PetActivateInfo;
import app.pet2.PetMemo;
import app.pet2.PetMessageInfo;
import app.pet2.PetNotice;
import app.pet2.PetSkillInfo;
import app.pet2.PetSlot;
import app.pet2.PetStatusInfo;
import app.pet2.PetSummary;
import app.pet2.PetUpgradeInfo;

public interface PetCallback {
    /**
     * onMemberHit also arrives here: its userId, userName, petId and petName fill productId,
     * message, message_id and msgNo, in that order.
     */
    void onPetSendMessage(int code, int productId, String message, int message_id, String msgNo);

    void onFeedPet(int code, PetFeedInfo feedInfo);

    void onPetReceive(int code, PetSlot slot);

    void onQueryPetState(int code, PetExpInfo expInfo);

    void onPetStateChanged(int code, PetActionInfo info);

    void onPetRoomChanged(int code, PetSkillInfo info);

    void onPetBackNotify(int code, PetMessageInfo info);

    /**
     * onDealAdoption forwards here, so adoption results carrying a PetSlot are handled by this
     * method.
     */
    void onFeedError(int code, PetSlot slot);

    void onPetShow(int code, PetSummary summary);

    void onPetInfo(int code, PetDetailInfo petDetailInfo);

    /**
     * onHit forwards here, with the pet id passed as operation.
     */
    void onPetNoop(int code, int operation);

    void onPetRoomInfo(int code, PetAttributes detailInfo);

    void onPetRoomEnter(int code, PetMemo petMemo);

    void onPetRoomNotify(int code, PetAttributes detailInfo);

    void onPetMessage(int code, PetNotice petNotice);

    void onPetChatMessage(int code, PetStatusInfo petStatusInfo);

    void onPetCoins(int code, int coins);

    void onPetGiftSent(int code, PetActivateInfo data);

    void onPetCpState(int code, PetUpgradeInfo cpInfo);

    // The pet responses deliver through these names; each hands its values to the result above.

    default void onFeed(int code, PetFeedInfo feedInfo) {
        onFeedPet(code, feedInfo);
    }

    default void onGive(int code, PetSummary summary) {
        onPetShow(code, summary);
    }

    default void onHit(int code, int petId) {
        // PetCallbackImpl leaves onPetNoop empty, so hit responses change nothing there.
        onPetNoop(code, petId);
    }

    default void onMemberHit(int code, int userId, String userName, int petId, String petName) {
        onPetSendMessage(code, userId, userName, petId, petName);
    }

    default void onMemberAction(int code, PetActionInfo info) {
        onPetStateChanged(code, info);
    }

    default void onMemberDurationChg(int code, PetMemo memo) {
        onPetRoomEnter(code, memo);
    }

    default void onNotifyFeed(int code, PetStatusInfo info) {
        onPetChatMessage(code, info);
    }

    default void onNotifyActivate(int code, PetActivateInfo info) {
        onPetGiftSent(code, info);
    }

    default void onNotifyAdoption(int code, PetSlot slot) {
        onPetReceive(code, slot);
    }

    default void onDealAdoption(int code, PetSlot slot) {
        onFeedError(code, slot);
    }

    default void onNotifyBack(int code, PetMessageInfo info) {
        onPetBackNotify(code, info);
    }

    default void onNotifyDivination(int code, int coins) {
        // The coins value passes through unchanged, and PetCallbackImpl acts on it only for code
        // 0.
        onPetCoins(code, coins);
    }

    default void onNotifyLevelUp(int code, PetUpgradeInfo info) {
        onPetCpState(code, info);
    }

    default void onNotifyMsg(int code, PetSkillInfo info) {
        onPetRoomChanged(code, info);
    }

    default void onBeckon(int code, PetAttributes attributes) {
        onPetRoomNotify(code, attributes);
    }

    default void onQueryBeckonCnt(int code, PetAttributes attributes) {
        onPetRoomInfo(code, attributes);
    }

    default void onQueryInfo(int code, PetDetailInfo info) {
        onPetInfo(code, info);
    }

    default void onQueryState(int code, PetExpInfo info) {
        onQueryPetState(code, info);
    }

    default void onSendMsg(int code, PetNotice notice) {
        onPetMessage(code, notice);
    }
}
