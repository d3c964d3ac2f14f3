/*
 * Loads a peer user's recent moments and a praise-related number and publishes both through
 * LiveData. onMomentsLoaded posts the moment list and stores a selected id parsed from the result
 * message. onProfileLoaded posts the room's like count into selectedIdLiveData. The plain
 * selectedId field and selectedIdLiveData are written from different responses and are not kept in
 * step. countLiveData starts at 0 and nothing here writes to it.
 */
package profile.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chatroom.core.model.RoomInfo;

import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;
import app.webapi.MomentApi;

import moment.model.MomentInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MomentsViewModel extends ViewModel {
    private final MutableLiveData<List<MomentInfo>> momentsLiveData;
    private final MutableLiveData<Integer> countLiveData;
    private final MutableLiveData<Integer> selectedIdLiveData;
    private int selectedId;

    public MomentsViewModel() {
        // The value -1 marks the LiveData as not yet loaded, which is the condition
        // loadProfileIfNeeded checks.
        this.selectedIdLiveData = new MutableLiveData<Integer>(-1);
        this.momentsLiveData = new MutableLiveData();
        this.countLiveData = new MutableLiveData<Integer>(0);
    }

    private static final void onMomentsLoaded(MomentsViewModel viewModel, ApiResult result) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.isSuccess() && result.getResult() != null) {
            List<MomentInfo> list = (List<MomentInfo>) result.getResult();
            // When a message is present, it must be a decimal integer string or parseInt throws.
            // It is stored before the list is posted.
            if (result.getMessage() != null) {
                viewModel.setSelectedId(Integer.parseInt(String.valueOf(result.getMessage())));
            }

            if (list != null) {
                viewModel.getMomentsLiveData().postValue(list);
            }
        }
    }

    private static final void onProfileLoaded(MomentsViewModel viewModel, ApiResult result) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        RoomInfo info = (RoomInfo) result.getResult();
        if (!result.isSuccess() || info == null) {
            return;
        }
        viewModel.getSelectedIdLiveData().postValue(info.getLikeCount());
    }

    public final int getSelectedId() {
        return this.selectedId;
    }

    public final MutableLiveData<List<MomentInfo>> getMomentsLiveData() {
        return this.momentsLiveData;
    }

    public final MutableLiveData<Integer> getCountLiveData() {
        return this.countLiveData;
    }

    public final MutableLiveData<Integer> getSelectedIdLiveData() {
        return this.selectedIdLiveData;
    }

    public final void setSelectedId(int v) {
        this.selectedId = v;
    }

    public final void loadMoments(int peerUid) {
        final MomentsViewModel viewModel = this;
        MomentApi.getLatestThreeMoments(peerUid, 0, (result) -> onMomentsLoaded(viewModel, result));
    }

    public final void loadProfileIfNeeded(int peerUid) {
        Integer value = this.selectedIdLiveData.getValue();
        // A request is sent only while no non-negative value is held. With the initial -1 the
        // request goes out; after a like count of 5 has been posted, later calls skip it. A posted
        // value becomes visible to getValue only once it has been delivered on the main thread.
        if (value == null || value < 0) {
            MomentsViewModel viewModel = this;
            ChatRoomWebApi.getRoomPraiseInfo(peerUid, (result) -> {
                onProfileLoaded(viewModel, result);
            });
        }
    }
}
