/*
 * Holds the room card editor's state and server calls. That state is the entry type and text, the
 * shared label groups, the picked label, and one-shot results of status checks, publishing,
 * visibility changes and settings loads. Each result is set from a RoomCardManager success
 * callback into its own LiveData. Room tag data is read from ChatRoomManager2 only when the user
 * is in a room and is its master owner. saveRoomCard sends no request; it stores the tag in
 * TopicTagManager and signals tagLiveData.
 */
package meet.cardedit.roomcard.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chatroom.core.model.RoomTagModel;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.TopicTagManager;

import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import common.SingleEvent;

import meet.cardedit.roomlabel.RoomLabelSet;
import meet.cardedit.roomlabel.RoomLabelWrap;
import meet.cardedit.roomcard.RoomCardManager;
import meet.cardedit.roomcard.RoomLabelManager;

import meet.expect.MeetManager;
import app.meet.ExpectSetting;

public final class RoomCardEditViewModel extends ViewModel {

    private final MutableLiveData<SingleEvent<ExpectSetting>> roomInfo = new MutableLiveData<>();

    private int fromType;
    private String content = "";
    private final MutableLiveData<SingleEvent<Integer>> publishResult = new MutableLiveData<>();
    private final MutableLiveData<SingleEvent<Boolean>> checkResult = new MutableLiveData<>();

    /**
     * Not created here: it is RoomLabelManager's LiveData, so every RoomCardEditViewModel shares
     * one object and sees whatever the manager posts to it.
     */
    private final MutableLiveData<RoomLabelSet> labelGroups;
    private final MutableLiveData<RoomLabelWrap> selectedLabel = new MutableLiveData<>();

    private final MutableLiveData<SingleEvent<Boolean>> updateResult = new MutableLiveData<>();

    {
        labelGroups = RoomLabelManager.INSTANCE.getLabelLiveData();
    }

    public RoomCardEditViewModel() {
    }

    public LiveData<SingleEvent<ExpectSetting>> getRoomInfo() {
        return roomInfo;
    }

    public int getFromType() {
        return fromType;
    }

    public String getContent() {
        return content;
    }


    /**
     * Returns null unless the user is in a room and is its master owner; getRoomTopic and the
     * label use case both treat null as no tag to use.
     */
    public RoomTagModel getRoomCardInfo() {
        if (!ChatRoomManager2.isInRoom() || !ChatRoomManager2.isMasterOwner())
            return null;
        return ChatRoomManager2.getCurrentRoomOrEmpty().getRoomTag();
    }

    public void reloadLabels() {
        RoomLabelManager.INSTANCE.refreshLabels();
    }

    /**
     * Only onSuccess is overridden, so checkResult is set only when the status query succeeds.
     */
    public void checkEnabled() {
        RoomCardManager.INSTANCE.queryRoomCardStatus(new SimpleCPPRequestCallback() {
            @Override
            public void onSuccess(Object value) {
                postResult((boolean) value);
            }

            public void postResult(boolean result) {
                checkResult.setValue(new SingleEvent<>(result));
            }
        });
    }

    public LiveData<SingleEvent<Boolean>> getCheckResult() {
        return checkResult;
    }

    public LiveData<SingleEvent<Integer>> getPublishResult() {
        return publishResult;
    }


    public MutableLiveData<RoomLabelSet> getLabelGroups() {
        return labelGroups;
    }

    public MutableLiveData<RoomLabelWrap> getSelectedLabel() {
        return selectedLabel;
    }

    public LiveData<SingleEvent<Boolean>> getUpdateResult() {
        return updateResult;
    }

    /**
     * Falls back to an empty topic when there is no room tag or its tips are null.
     */
    public String getRoomTopic() {
        RoomTagModel cardInfo = getRoomCardInfo();
        String topic = "";
        if (cardInfo != null) {
            String tips = cardInfo.getTips();
            if (tips != null)
                topic = tips;
        }
        return topic;
    }

    public void publishRoomCard(@NonNull String content, @NonNull String roomLabel) {
        // fromType 0 gives meet type 1 and any other value gives 0; for example, fromType 3 gives
        // 0.
        int meetType = fromType == 0 ? 1 : 0;
        RoomCardManager.INSTANCE.sendMeetExpect(content, roomLabel, meetType, new SimpleCPPRequestCallback() {
            @Override
            public void onSuccess(Object value) {
                postPublishResult(((Number) value).intValue());
            }

            public void postPublishResult(int result) {
                publishResult.setValue(new SingleEvent<>(result));
            }
        });
    }

    /**
     * Each successful load replaces roomInfo with a new event carrying the ExpectSetting.
     */
    public void loadRoomInfo() {
        RoomCardManager.INSTANCE.queryExpectSetting(new SimpleCPPRequestCallback<ExpectSetting>() {
            @Override
            public void onSuccess(ExpectSetting value) {
                roomInfo.setValue(new SingleEvent<>(value));
            }
        });
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setContent(@NonNull String content) {
        this.content = content;
    }

    /**
     * The flag is forwarded unchanged, and the boolean success value becomes a new updateResult
     * event.
     */
    public void changeVisibility(int flag) {
        RoomCardManager.INSTANCE.updateRoomCardState(flag, new SimpleCPPRequestCallback() {
            @Override
            public void onSuccess(Object value) {
                postUpdateResult(((boolean) value));
            }

            public void postUpdateResult(boolean result) {
                updateResult.setValue(new SingleEvent<>(result));

            }
        });
    }

    /**
     * Writes the static MeetManager.enabled, so the flag is visible beyond this view model's
     * lifetime.
     */
    public void setEnableFlag(boolean state) {
        MeetManager.enabled = state;
    }

    /**
     * The cache is replaced before the event is posted, so tagLiveData observers read the new
     * RoomTagModel built from topic, mapped type, hint and label.
     */
    public void saveRoomCard(@NonNull String topic, @NonNull RoomLabelWrap roomLabelWrap) {
        int roomType = toRoomType(roomLabelWrap.getLabelViewType());
        TopicTagManager.roomTagCache = new RoomTagModel(topic,
                roomType, roomLabelWrap.getActualLabel().getHint(),
                roomLabelWrap.getActualLabel().getLabel());
        TopicTagManager.tagLiveData.setValue(new SingleEvent<>(true));
    }

    /**
     * Label view type 2 maps to room type 1, 3 maps to 2, and anything else to 0; for example, 5
     * gives 0.
     */
    private int toRoomType(int labelType) {
        int roomType;
        switch (labelType) {
            case 2:
                roomType = 1;
                break;
            case 3:
                roomType = 2;
                break;
            default:
                roomType = 0;
                break;
        }
        return roomType;
    }
}
