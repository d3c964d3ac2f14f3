/*
 * Turns each pet response into app effects: local MessageProxy messages for screens, ended
 * transactions for waiting requests, toasts, UserSettings updates and calls into PetManager.
 * Several handlers act only on code 0, while others post the code so receivers can tell failures
 * apart. The "getPetInfo_" transaction ended here is the one MessageHelper.requestPetInfo opens,
 * and the pet-back JSON stored here is what ChatActions.readPetBackNotify parses.
 */
package app.pet;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.LiveDataHub;
import common.cache.Pair2;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.util.RedDotManager;

import gift.model.GiftSource;

import message.chat.PendingManager;
import message.data.RankedItem;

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

public class PetCallbackImpl implements PetCallback {
    /**
     * The code is dropped, and PetManager receives only the payload values.
     */
    @Override
    public void onPetSendMessage(int code, int productId, String message, int message_id, String msgNo) {
        PetManager.sendPetNotice(productId, message, message_id, msgNo);
    }

    @Override
    public void onFeedPet(int code, PetFeedInfo feedInfo) {
        // Code 1040006 only shows the the_function_is_maintaining toast: nothing is posted and the
        // TRANSACTION_KEY_PROFILE_FEED_PET transaction is not ended here. Any other code, failures
        // included, posts the code and info and ends that transaction with both as a Pair2.
        if (code == 1040006) {
            ToastUtil.show(R.string.the_function_is_maintaining);
        } else {
            MessageProxy.sendMessage(40320011, code, feedInfo);
            TransactionManager.endTransaction("TRANSACTION_KEY_PROFILE_FEED_PET", new Pair2<>(code, feedInfo));
        }
    }

    @Override
    public void onPetReceive(int code, PetSlot slot) {
        PetManager.sendPetGiftMessage(slot);
    }

    @Override
    public void onQueryPetState(int code, PetExpInfo expInfo) {
        // The code and info are posted and handed to the waiting transaction as a Pair2, whatever
        // the code.
        MessageProxy.sendMessage(40320001, code, expInfo);
        TransactionManager.endTransaction("TRANSACTION_KEY_PROFILE_QUERY_PET_STATE", new Pair2<>(code, expInfo));
    }

    @Override
    public void onPetStateChanged(int code, PetActionInfo info) {
        PetManager.onMemberPetAction(code, info);
    }

    @Override
    public void onPetRoomChanged(int code, PetSkillInfo info) {
        // The skill id picks which field holds the user to match: 4 uses getCooldown, while 3 and
        // 1 use getDamage. When that user is the master, the user id is posted locally; for
        // example, skill 3 with getDamage equal to the master id posts it. sendPetRecord then runs
        // for every skill id.
        if (info.getSkillId() == 4 &&
                MasterManager.isMaster(info.getCooldown())) {
            MessageProxy.sendMessage(40320018, info.getCooldown());
        }

        if (info.getSkillId() == 3 &&
                MasterManager.isMaster(info.getDamage())) {
            MessageProxy.sendMessage(40320018, info.getDamage());
        }

        if (info.getSkillId() == 1 &&
                MasterManager.isMaster(info.getDamage())) {
            MessageProxy.sendMessage(40320018, info.getDamage());
        }

        PetManager.sendPetRecord(info);
    }

    @Override
    public void onPetBackNotify(int code, PetMessageInfo info) {
        // Marks pets active and sets the unread flag only for reason 0. The notice is saved as
        // JSON before anything is posted, so receivers of the final message can read it back
        // through ChatActions.readPetBackNotify.
        PetManager.setActive(true);
        if (info.getReason() == 0) {
            UserSettings.setPetHaveUnreadMessage(true);
        }

        UserSettings.setPetBackNotifyInfo(PetMessageInfo.toJson(info));

        RedDotManager.markCoinDot();
        // For reason 1 coming from a chat gift, the notice is recast as a PetSummary before
        // PetManager.onGiftReceived. The peer becomes the owner and the peer name the pet name;
        // the master fills the product id and description; the notice's pet name, id and type fill
        // the grade fields.
        if (info.getReason() == 1 && info.getGiveModule() == GiftSource.FROM_CHAT_GIFT.getCode()) {
            PetSummary summary = new PetSummary();
            summary.setOwnerId(info.getPeerId());
            summary.setPetName(info.getPeerName());
            summary.setProductId(MasterManager.getMasterId());
            summary.setDesc(MasterManager.getMasterName());
            summary.setPetId(info.getGiveModule());
            summary.setGradeName(info.getPetName());
            summary.setGrade(info.getPetId());
            summary.setGradeLevel(info.getPetType());
            PetManager.onGiftReceived(summary);
        }

        MessageProxy.sendMessage(40320002, code, info);
    }

    @Override
    public void onFeedError(int code, PetSlot slot) {
        // The slot is forwarded unchanged when the code is 0 or its index is already 0. For a
        // nonzero index, only codes 1020050 and 1020034 lead on: each shows its toast, resets the
        // index to 0 and forwards the slot. Any other code sends nothing.
        if (code == 0) {
            PetManager.sendCommand(slot);
        } else {
            if (slot.getSlotIndex() == 0) {
                PetManager.sendCommand(slot);
            } else {
                if (code == 1020050) {
                    ToastUtil.showText("操作超时");
                    slot.setSlotIndex(0);
                    PetManager.sendCommand(slot);
                } else if (code == 1020034) {
                    ToastUtil.showText("领养失败，你的宠物数量已达上限");
                    slot.setSlotIndex(0);
                    PetManager.sendCommand(slot);
                }
            }
        }
    }

    @Override
    public void onPetShow(int code, PetSummary summary) {
        // Posted for every code, but only code 0 counts as a received gift.
        MessageProxy.sendMessage(40320014, code, summary);
        if (code == 0) {
            PetManager.onGiftReceived(summary);
        }
    }

    @Override
    public void onPetInfo(int code, PetDetailInfo petDetailInfo) {
        // Ends the transaction MessageHelper opened for this pet id. A nonzero code leaves it
        // open, so that request finishes through its timeout path and its caller gets null.
        if (code == 0) {
            TransactionManager.endTransaction("getPetInfo_" + petDetailInfo.getMaxHp(), petDetailInfo);
        }
    }

    @Override
    public void onPetRoomInfo(int code, PetAttributes detailInfo) {
        // Stores the attributes in PetManager before posting, so receivers already see the new
        // config.
        PetManager.setConfig(detailInfo);
        MessageProxy.sendMessage(40320015, code, detailInfo);
    }

    @Override
    public void onPetRoomEnter(int code, PetMemo petMemo) {
        PetManager.onPetUpdated(petMemo);
    }

    @Override
    public void onPetRoomNotify(int code, PetAttributes detailInfo) {
        MessageProxy.sendMessage(40320016, code, detailInfo);
    }

    @Override
    public void onPetMessage(int code, PetNotice petNotice) {
        // postValue delivers the code to the LiveData's observers on the main thread.
        LiveDataHub.getInstance().getLiveData("sendPetMsg").postValue(code);
        MessageProxy.sendMessage(40320005, code, petNotice);
    }

    @Override
    public void onPetChatMessage(int code, PetStatusInfo petStatusInfo) {
        // Only successes become interaction notices. Stage 1 gives a total of 5 and any other
        // stage gives 1; for example, stage 2 yields a total of 1.
        if (code == 0) {
            RankedItem msgInfo = new RankedItem();
            if (petStatusInfo.getStage() == 1) {
                msgInfo.setTotal(5);
            } else {
                msgInfo.setTotal(1);
            }
            msgInfo.setScore(petStatusInfo.getPower());
            msgInfo.setLabel(petStatusInfo.getLabel());
            msgInfo.setLevel(petStatusInfo.getLevel());
            PendingManager.onInteractionNotify(msgInfo);
        }
    }

    @Override
    public void onPetCoins(int code, int coins) {
        if (code == 0) {
            MessageProxy.sendMessage(40320021, coins);
        }
    }

    @Override
    public void onPetGiftSent(int code, PetActivateInfo data) {
        // Pets are marked active even for a nonzero code, and then the code and data are posted.
        PetManager.setActive(true);
        MessageProxy.sendMessage(40320012, code, data);
    }

    @Override
    public void onPetCpState(int code, PetUpgradeInfo cpInfo) {
        if (code == 0) {
            PetManager.runTask(cpInfo);
        }
    }

    /**
     * Empty, so responses routed through onHit have no effect in this implementation.
     */
    @Override
    public void onPetNoop(int code, int operation) {
    }
}
