package profile.viewmodel;

import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.common.torvedor.base.model.UserCard;

import common.util.UserCardManager;

import profile.base.ProfileBaseViewModel;

/**
 * Number of relations (the special friends) of the profile's user. It is posted again whenever
 * the master's friend list changed (message 40060008), so the relation section reloads.
 */
public final class RelationCountViewModel extends ProfileBaseViewModel {

    private final MutableLiveData<Integer> relationCount = new MutableLiveData<>();

    public LiveData<Integer> getRelationCount() {
        return relationCount;
    }

    @Override
    public int[] getRegisterMessages() {
        return new int[]{40060008};
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 40060008 && msg.arg1 == 0 && getProfileModel() != null) {
            UserCard card = UserCardManager.getOrCreateCard(getProfileUserId());
            relationCount.setValue(card.getUserRelationList() == null ? 0 : card.getUserRelationList().size());
        }
        return false;
    }
}
