/*
 * Runs the header's network actions and exposes their results as three LiveData streams: follow
 * results wrapped in SingleEvent, friend info, and clear-track codes. Requests go through
 * OtherHeaderRepository, and the callbacks write back through the static accessors.
 * OtherHeaderUseCase observes only the read-only getters.
 */
package profile.property.otherheader;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import common.SingleEvent;
import common.model.OperationFocusResult;

import friend.model.RemindInfoWithFlag;

import profile.base.ProfileBaseViewModel;

public final class OtherHeaderViewModel extends ProfileBaseViewModel {
    private final OtherHeaderRepository repository = new OtherHeaderRepository();
    private final MutableLiveData<SingleEvent<Integer>> attentionResult = new MutableLiveData();
    private final MutableLiveData<RemindInfoWithFlag> friendInfo = new MutableLiveData();
    private final MutableLiveData<Integer> clearTrackResult = new MutableLiveData();

    /**
     * Static accessors let the anonymous callbacks and FriendInfoCallback write to the private
     * mutable streams.
     */
    public static final MutableLiveData clearTrackResultOf(OtherHeaderViewModel viewModel) {
        return viewModel.clearTrackResult;
    }

    public static final MutableLiveData friendInfoOf(OtherHeaderViewModel viewModel) {
        return viewModel.friendInfo;
    }

    public static final MutableLiveData attentionResultOf(OtherHeaderViewModel viewModel) {
        return viewModel.attentionResult;
    }

    private final void requestAttention(int userId, int opType, int fromId) {
        this.repository.operationFocus(userId, opType, fromId, new SimpleCPPRequestCallback<OperationFocusResult>() {
            @Override
            public void onSuccess(OperationFocusResult value) {
                // The result's opType is forwarded as the follow state; the header applies 0 and 1
                // to the button.
                OtherHeaderViewModel.attentionResultOf(OtherHeaderViewModel.this).setValue(new SingleEvent<>(value.getOpType()));
            }
        });
    }

    /**
     * Success values and failure codes are written to the same stream, so the observer sees one
     * integer either way and handles 0 as success.
     */
    public final void clearTrack() {
        int userId = getProfileUserId();
        this.repository.clearTrack(userId, new SimpleCPPRequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                postResult(value.intValue());
            }

            @Override
            public void onFail(int errorCode) {
                OtherHeaderViewModel.clearTrackResultOf(OtherHeaderViewModel.this).setValue(errorCode);
            }

            public void postResult(int result) {
                OtherHeaderViewModel.clearTrackResultOf(OtherHeaderViewModel.this).setValue(result);
            }
        });
    }

    public final LiveData<Integer> getClearTrackResult() {
        return this.clearTrackResult;
    }

    public final LiveData<RemindInfoWithFlag> getFriendInfo() {
        return this.friendInfo;
    }

    public final LiveData<SingleEvent<Integer>> getAttentionResult() {
        return this.attentionResult;
    }

    /**
     * Any opType other than 1 is sent directly. A follow (opType 1) is sent only when
     * repository.getFriend returns null for the user. Otherwise no request is made and 2 is
     * posted, which the header turns into a confirmation dialog.
     */
    public final void toggleAttention(int userId, int opType, int fromId) {
        if (opType != 1) {
            requestAttention(userId, opType, fromId);
        } else if (this.repository.getFriend(userId) == null) {
            requestAttention(userId, opType, fromId);
        } else {
            this.attentionResult.setValue(new SingleEvent<>(2));
        }
    }

    /**
     * The id captured here lets FriendInfoCallback ignore answers that belong to a different user.
     */
    public final void loadFriendInfo() {
        int id = getProfileUserId();
        this.repository.queryFocusInfo(getProfileUserId(), new FriendInfoCallback(id, this));
    }
}
