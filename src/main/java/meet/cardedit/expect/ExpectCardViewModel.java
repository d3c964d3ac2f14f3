/*
 * Sends the card's network requests and hands each reply back to the fragment as a one-shot event.
 * One LiveData holds the meet switch status, one the result of turning the switch on, and one the
 * publish reply code with its data. Callbacks write with setValue, so they are expected on the
 * main thread, and SingleEvent keeps a replayed value from acting twice when the view is rebuilt.
 */
package meet.cardedit.expect;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.velmeria.lmkit.network.cpp.CPPRequestCallback;
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import common.SingleEvent;
import common.config.AppSettings;

import app.meet.SendExpectBean;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import meet.cardedit.roomcard.RoomCardManager;

public final class ExpectCardViewModel extends ViewModel {
  /**
   * Holds the switch status from checkMeetSwitch; the fragment publishes on true and shows the
   * enable dialog on false.
   */
  private final MutableLiveData<SingleEvent<Boolean>> publishResult;

  /**
   * Holds the switch state returned after toggleMeetSwitch; only true leads to a publish.
   */
  private final MutableLiveData<SingleEvent<Boolean>> toggleResult;

  /**
   * Pairs the reply code with its data so the fragment can choose a toast and update counts from
   * one event.
   */
  private final MutableLiveData<SingleEvent<Pair<Integer, SendExpectBean>>> publishResponse;

  public ExpectCardViewModel() {
    super();
    this.publishResult = new MutableLiveData<>();
    this.toggleResult = new MutableLiveData<>();
    this.publishResponse = new MutableLiveData<>();
  }

  /**
   * Only success posts a value, so a failed query leaves the fragment with no answer.
   */
  public final void checkMeetSwitch() {
    RoomCardManager.INSTANCE.queryRoomCardStatus(new SimpleCPPRequestCallback<Boolean>() {
      @Override
      public void onSuccess(Boolean isCardOn) {
        publishResult.setValue(new SingleEvent<>(isCardOn));
      }
    });
  }

  public final LiveData<SingleEvent<Boolean>> getPublishResult() {
    return this.publishResult;
  }

  public final LiveData<SingleEvent<Pair<Integer, SendExpectBean>>> getPublishResponseLive() {
    return this.publishResponse;
  }

  public final LiveData<SingleEvent<Boolean>> getToggleResult() {
    return this.toggleResult;
  }

  /**
   * Sends the text together with the background id stored in AppSettings. Every completion,
   * success or not, is posted with its code; a null data object fails the check below before
   * anything is posted.
   */
  public final void publishCard(String content) {
    Intrinsics.checkNotNullParameter(content, "content");
    ExpectCardSender.INSTANCE.sendExpect(
            content,
            AppSettings.getExpectDialogBackgroundId(),
            new CPPRequestCallback<SendExpectBean>() {
              @Override
              public void onDone(int code, SendExpectBean data) {
                Intrinsics.checkNotNullParameter(data, "value");
                publishResponse.setValue(new SingleEvent<>(new Pair<>(code, data)));
              }
            }
    );
  }

  /**
   * Passes the requested state to the card manager; the fragment calls it with 1 to turn the
   * switch on, and only success posts a value.
   */
  public final void toggleMeetSwitch(int viewFlag) {
    RoomCardManager.INSTANCE.updateRoomCardState(viewFlag,
            new SimpleCPPRequestCallback<Boolean>() {
              @Override
              public void onSuccess(Boolean on) {
                toggleResult.setValue(new SingleEvent<>(on));
              }
            });
  }
}
