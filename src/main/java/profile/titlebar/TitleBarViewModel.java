/*
 * Registers for message code 40060005 and republishes that message's arg1 as a one-shot
 * SingleEvent on LiveData, which OtherTitleBarUseCase turns into a toast. Every message, matched
 * or not, still goes to the base handler, whose answer is returned.
 */
package profile.titlebar;

import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import common.SingleEvent;

import profile.base.ProfileBaseViewModel;

/**
 * 标题栏的ViewModel，收到消息 40060005 时发布其结果码
 */
public final class TitleBarViewModel extends ProfileBaseViewModel {

    private final MutableLiveData<SingleEvent<Integer>> resultLiveData = new MutableLiveData<>();

    public final LiveData<SingleEvent<Integer>> getResult(){ return resultLiveData;}

    private void postResult(int result){
        // setValue is LiveData's main-thread setter, so handleMessage must be called on the main
        // thread.
        resultLiveData.setValue(new SingleEvent<>(result));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == 40060005){
            onMessageResult(msg);
        }
        return super.handleMessage(msg);
    }

    private void onMessageResult(final Message msg) {
        postResult(msg.arg1);
    }

    @Override
    public int[] getRegisterMessages() {
        return new int[]{40060005};
    }
}
