/*
 * Keeps the paged leave-message state for one couple house and exposes it through LiveData. Every
 * request is tied to targetUserId, which must be set directly or by reportUser before anything
 * else runs. requestFirstPage loads from the start and replaces the list, loadNextPage continues
 * from the last page's cursor and appends, and each path posts to its own LiveData so observers
 * can tell a reload from an append. Replies whose cpId no longer matches the current target are
 * dropped, and sending, message operations and replies from a queried couple all trigger a
 * first-page reload or a data post.
 */
package couple.cphouse.leavemsg;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.common.architecture.viewmodel.BaseViewModel;
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;

import couple.cphouse.CpHouseCommonRepository;
import couple.cphouse.CpHouseParams;
import couple.cphouse2.CpHouseInfo;
import couple.cphouse2.CpHouseLeaveMsg;
import couple.cphouse2.CpHouseLeaveMsgWrapper;
import couple.cphouse2.DealCoupleMessageResult;
import couple.cphouse2.SendReplyResult;

import app.webapi.ApiResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Job;

public final class LeaveMsgViewModel extends BaseViewModel {
    private final CpHouseLeaveMsgRepository leaveMsgRepository = new CpHouseLeaveMsgRepository();
    private final CpHouseCommonRepository cpHouseRepository = new CpHouseCommonRepository();
    /**
     * Latest page reply; supplies the next cursor and end flag, and stays null until a page has
     * loaded.
     */
    private CpHouseLeaveMsgWrapper pageInfo;
    private final MutableLiveData<CpHouseInfo> userData = new MutableLiveData<>();
    /**
     * Both jobs are kept so a newer request can cancel an older one before its reply lands.
     */
    private Job loadJob;
    private Job refreshJob;
    /**
     * Accumulated messages across pages; both LiveData post this same list instance, not a copy.
     */
    private final List<CpHouseLeaveMsg> messages = new ArrayList<>();
    private final MutableLiveData<List<CpHouseLeaveMsg>> reloadedMessages = new MutableLiveData<>();
    private final MutableLiveData<List<CpHouseLeaveMsg>> appendedMessages = new MutableLiveData<>();
    private CpHouseParams partner;
    private long targetUserId;

    private static void showAccuseResult(@NonNull ApiResult result) {
        if (result.isSuccess()) {
            ToastUtil.showToast(R.string.accuse_success);
        } else {
            ToastUtil.showToast(R.string.accuse_failed);
        }
    }

    private boolean hasTarget() {
        // A target id of 0 means no target yet, and every request method then does nothing.
        return targetUserId != 0L;
    }

    private void appendMessages(@NonNull List<CpHouseLeaveMsg> items) {
        messages.addAll(items);
        // Posts the whole accumulated list, not just the new page, so observers get the full
        // content after an append.
        this.appendedMessages.postValue(this.messages);
    }

    private void replaceMessages(@NonNull List<CpHouseLeaveMsg> items) {
        this.messages.clear();
        this.messages.addAll(items);
        reloadedMessages.postValue(this.messages);
    }

    private void handleOperationResult(@NonNull DealCoupleMessageResult value) {
        // Type 0 shows a delete toast and reloads, types 1 and 2 only reload, and any other type
        // changes nothing.
        switch (value.getOpType()) {
            case 0:
                ToastUtil.showToast(R.string.common_delete_success);
                requestFirstPage();
                break;
            case 1:
            case 2:
                requestFirstPage();
                break;
            default:
                break;
        }
    }

    private void postUserData(@NonNull CpHouseInfo data) {
        this.userData.postValue(data);
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public CpHouseParams getPartner() {
        return partner;
    }

    @NonNull
    public LiveData<CpHouseInfo> getUserData() {
        return userData;
    }

    @NonNull
    public LiveData<List<CpHouseLeaveMsg>> getReloadedMessages() {
        return reloadedMessages;
    }

    @NonNull
    public LiveData<List<CpHouseLeaveMsg>> getAppendedMessages() {
        return appendedMessages;
    }

    private void refresh() {
        requestFirstPage();
    }

    /**
     * 加载数据
     */
    public void loadNextPage() {
        if (hasTarget()) {
            // A running refresh takes precedence, so nothing is loaded and the empty append ends the
            // loading indicator; a running load is cancelled first so an old reply cannot
            // overwrite the page state.
            if (refreshJob != null && refreshJob.isActive()) {
                appendMessages(CollectionsKt.emptyList());
                return;
            }
            if (loadJob != null) loadJob.cancel(null);
            final CpHouseLeaveMsgWrapper pageInfoRef = this.pageInfo;
            // Without a first page there is no cursor, so nothing is loaded and no append is
            // posted.
            if (pageInfoRef != null) {
                // An end flag of 1 means no more pages, and the empty append ends the loading
                // indicator.
                if (pageInfoRef.getIsEnd() != 1) {
                    this.loadJob = leaveMsgRepository.queryCoupleMessage(
                            getTargetUserId(),
                            pageInfoRef.getLastSeqId(),
                            new SimpleCPPRequestCallback<CpHouseLeaveMsgWrapper>() {
                                @Override
                                public void onSuccess(@NonNull CpHouseLeaveMsgWrapper value) {
                                    if (value.getCpId() == getTargetUserId()) {
                                        // Clearing the job marks loading as finished before the
                                        // new cursor replaces the old one.
                                        loadJob = null;
                                        pageInfo = value;
                                        appendMessages(value.getItems());
                                    }
                                }
                            }
                    );
                } else {
                    appendMessages(CollectionsKt.emptyList());
                }
            }
        }
    }

    /**
     * 发送留言
     *
     * @param message 留言内容
     */
    public void sendReply(@NonNull String message) {
        if (hasTarget()) {
            leaveMsgRepository.sendCoupleMessage(
                    targetUserId,
                    message,
                    new SimpleCPPRequestCallback<SendReplyResult>() {
                        @Override
                        public void onSuccess(@NonNull SendReplyResult value) {
                            // Reloads from the first page so the new message appears in the list.
                            if (value.getCpId() == getTargetUserId()) {
                                //留言成功
                                refresh();
                            }
                        }
                    }
            );
        }
    }

    public void reportUser() {
        final CpHouseParams partnerRef = this.partner;
        // Without partner parameters nothing is queried and the target stays unset.
        if (partnerRef != null) {
            cpHouseRepository.queryCouple(
                    partnerRef.getUserId(),
                    partnerRef.getJumpFrom(),
                    new SimpleCPPRequestCallback<CpHouseInfo>() {
                        @Override
                        public void onSuccess(@NonNull CpHouseInfo value) {
                            // The reply is used only if it still belongs to the partner asked
                            // about; its cpId then becomes the target for every later request.
                            if (value.getUserId() == partnerRef.getUserId()) {
                                setTargetUserId(value.getCpId());
                                postUserData(value);
                            }
                        }
                    }
            );
        }
    }

    /**
     * @param msgId  留言id
     * @param opType 操作类型，0为删除
     */
    public void operateMessage(long msgId, int opType) {
        if (hasTarget()) {
            leaveMsgRepository.dealCoupleMessage(
                    targetUserId,
                    msgId,
                    opType,
                    new SimpleCPPRequestCallback<DealCoupleMessageResult>() {
                        @Override
                        public void onSuccess(@NonNull DealCoupleMessageResult value) {
                            if (value.getCpId() == getTargetUserId()) {
                                //操作成功
                                handleOperationResult(value);
                            }
                        }
                    }
            );
        }
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setPartner(@Nullable CpHouseParams partner) {
        this.partner = partner;
    }

    public void accuseMessage(@NonNull String msgContent, int tag, @NonNull String userName) {
        if (hasTarget()) {
            // The result only produces a success or failure toast; the message list is not
            // reloaded.
            leaveMsgRepository.sendLeaveMessage(targetUserId, msgContent, tag, userName, result -> {
                showAccuseResult(result);
            });
        }
    }

    public void requestFirstPage() {
        if (hasTarget()) {
            // Both jobs are cancelled so that only this request's reply can replace the list and
            // cursor.
            if (loadJob != null) loadJob.cancel(null);
            if (refreshJob != null) refreshJob.cancel(null);
            // A cursor of 0 asks for messages from the start.
            this.refreshJob = leaveMsgRepository.queryCoupleMessage(targetUserId, 0L, new SimpleCPPRequestCallback<CpHouseLeaveMsgWrapper>() {
                @Override
                public void onSuccess(@NonNull CpHouseLeaveMsgWrapper value) {
                    if (value.getCpId() == getTargetUserId()) {
                        // Clearing refreshJob lets loadNextPage run again.
                        refreshJob = null;
                        pageInfo = value;
                        replaceMessages(value.getItems());
                    }
                }
            });
        }
    }
}
