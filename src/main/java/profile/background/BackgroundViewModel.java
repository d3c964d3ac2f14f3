package profile.background;

import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import profile.base.ProfileBaseViewModel;

/**
 * State behind the profile header background: the fans count that the server pushes while the
 * page is open (message 40030038, count in arg1).
 */
public final class BackgroundViewModel extends ProfileBaseViewModel {

    private final MutableLiveData<Integer> fansLiveData = new MutableLiveData<>();

    public LiveData<Integer> getFansLiveData() {
        return fansLiveData;
    }

    @Override
    public int[] getRegisterMessages() {
        return new int[]{40030038};
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 40030038) {
            fansLiveData.setValue(msg.arg1);
        }
        return false;
    }
}
