package profile.property.cp;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import couple.cphouse2.CpHouseInfo;

import profile.base.ProfileBaseViewModel;

/**
 * The couple of the profile's user, as the server last reported it.
 */
public final class UserCoupleViewModel extends ProfileBaseViewModel {

    private final UserCoupleRepository repository = new UserCoupleRepository();
    private final MutableLiveData<CpHouseInfo> couple = new MutableLiveData<>();

    public int getUserId() {
        return getProfileUserId();
    }

    public LiveData<CpHouseInfo> getCouple() {
        return couple;
    }

    /** Asks for the user's couple; only a successful answer replaces the current one. */
    public void loadCouple(int userId) {
        repository.queryCouple(userId, new SimpleCPPRequestCallback<CpHouseInfo>() {
            @Override
            public void onSuccess(CpHouseInfo result) {
                couple.setValue(result);
            }
        });
    }
}
