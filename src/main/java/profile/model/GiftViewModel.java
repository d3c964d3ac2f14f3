/*
 * Fetches one count for a peer user and exposes it as LiveData. loadGiftCount calls
 * VisitorApi.getUserVisitorCount, and the callback unwraps the RankScore result and posts its
 * score to countLiveData, which starts at 0.
 */
package profile.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.webapi.ApiResult;
import app.webapi.VisitorApi;

import kotlin.jvm.internal.Intrinsics;

public final class GiftViewModel extends ViewModel {
    private final MutableLiveData<Integer> countLiveData = new MutableLiveData<>(0);

    /**
     * Only a successful result with a non-null object updates the value; any other result leaves
     * the previous count in place. postValue is used so that this callback may run off the main
     * thread.
     */
    private static final void onGiftCountResult(GiftViewModel viewModel, ApiResult result) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        if (result.isSuccess() && result.getResult() != null) {
            Object object = result.getResult();
            Intrinsics.checkNotNull(object);
            Intrinsics.checkNotNullExpressionValue(object, "result.`object`!!");
            RankScore scoreData = (RankScore) object;
            viewModel.getCountLiveData().postValue(scoreData.getScore());
        }
    }

    public final void loadGiftCount(int peerUid) {
        final GiftViewModel viewModel = this;
        VisitorApi.getUserVisitorCount(peerUid, (result) -> onGiftCountResult(viewModel, result));
    }

    public final MutableLiveData<Integer> getCountLiveData() {
        return this.countLiveData;
    }
}
