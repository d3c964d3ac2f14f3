/*
 * Holds the praise stats for the viewed profile in LiveData and fills it from two repository
 * calls: a count query used by refresh and a send used by sendPraise. Both calls key on the
 * profile model's user id.
 */
package profile.property.praise;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import profile.base.ProfileBaseViewModel;
import profile.model.ProfileStats;

public final class PraiseViewModel extends ProfileBaseViewModel {
    private final PraiseRepository repository;
    private final MutableLiveData<ProfileStats> praiseData;

    /**
     * Only a successful send replaces praiseData; on failure the previous value stays, so the UI
     * does not change.
     */
    public final void sendPraise(int type) {
        this.repository.cardPraise(getProfileModel().getUserId(), type, new SimpleCPPRequestCallback<ProfileStats>() {
            @Override
            public void onSuccess(ProfileStats value) {
                PraiseViewModel.this.praiseData.setValue(value);
            }
        });
    }

    public final LiveData<ProfileStats> getPraiseData() {
        return this.praiseData;
    }

    /**
     * On failure a new ProfileStats is posted instead of null, so observers still fire and the UI
     * takes its non-null branch.
     */
    public final void refresh() {
        this.repository.queryCardPraiseCnt(getProfileModel().getUserId(), new SimpleCPPRequestCallback<ProfileStats>() {
            @Override
            public void onSuccess(ProfileStats value) {
                PraiseViewModel.this.praiseData.setValue(value);
            }

            @Override
            public void onFail(int errorCode) {
                PraiseViewModel.this.praiseData.setValue(new ProfileStats());
            }
        });
    }

    public PraiseViewModel() {
        super();
        this.repository = new PraiseRepository();
        this.praiseData = new MutableLiveData<>();
    }
}
