/*
 * Holds the editing state of a meet-expect card screen: picture count bounds and current count,
 * draft title and text, and the label card being edited, plus one-shot events for upload, cancel,
 * save and delete. The submitting, setting and enabled LiveData are not created here but taken
 * from MeetManager. Every screen using this model shares those instances, and the dispatcher posts
 * into them too. Actions forward to MeetManager and the request classes, and canStartMeet combines
 * login, block, label and enabled checks.
 */
package meet.expect;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import booter.app.AppManager;

import common.SingleEvent;

import common.config.UserSettings;

import java.util.List;

import meet.cardedit.roomlabel.RoomLabelWrap;

import app.meet.ExpectSetting;

import app.request.MaskedBallRequests;
import app.request.MeetRequests;

import profile.label.LabelManager;

public final class MeetExpectViewModel extends ViewModel {

    private int maxPictureCount;

    private int minPictureCount;

    private int currentPictureCount;

    /**
     * Both drafts start as empty strings, so the getters return non-null until a setter stores
     * something else.
     */
    private String draftText = "";

    private String draftTitle = "";

    private RoomLabelWrap editCard;

    /**
     * These four event streams belong to this model, unlike the three LiveData fields below.
     */
    private final MutableLiveData<SingleEvent<Boolean>> uploadEvent = new MutableLiveData<>();

    private final MutableLiveData<SingleEvent<Boolean>> cancelEvent = new MutableLiveData<>();

    private final MutableLiveData<SingleEvent<Boolean>> saveEvent = new MutableLiveData<>();

    private final MutableLiveData<SingleEvent<Boolean>> deleteEvent = new MutableLiveData<>();

    private final MutableLiveData<Boolean> submittingLiveData;

    private final MutableLiveData<ExpectSetting> settingLiveData;

    private final MutableLiveData<Boolean> enabledLiveData;

    public MeetExpectViewModel() {
        // These are references to MeetManager's objects, so a value set through this model reaches
        // every observer; submittingLiveData is the same LiveData the dispatcher sets true after
        // an audit of type 0.
        this.submittingLiveData = MeetManager.INSTANCE.getExpectChangedLiveData();
        this.settingLiveData = MeetManager.currentMeetData;
        this.enabledLiveData = MeetManager.INSTANCE.getMeetSwitchState();
    }

    public MutableLiveData<ExpectSetting> getSettingLiveData() {
        return settingLiveData;
    }

    public int getExpectCount() {
        // Delegates to MeetManager.nextPicId; nothing is counted in this model.
        return MeetManager.INSTANCE.nextPicId();
    }

    public MutableLiveData<SingleEvent<Boolean>> getUploadEvent() {
        return uploadEvent;
    }

    public MutableLiveData<SingleEvent<Boolean>> getCancelEvent() {
        return cancelEvent;
    }

    public MutableLiveData<SingleEvent<Boolean>> getSaveEvent() {
        return saveEvent;
    }

    public MutableLiveData<SingleEvent<Boolean>> getDeleteEvent() {
        return deleteEvent;
    }

    public MutableLiveData<Boolean> getEnabledLiveData() {
        return enabledLiveData;
    }

    public MutableLiveData<Boolean> getSubmittingLiveData() {
        return submittingLiveData;
    }

    public int getCurrentPictureCount() {
        return currentPictureCount;
    }

    public void setCurrentPictureCount(int currentPictureCount) {
        this.currentPictureCount = currentPictureCount;
    }

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public String getDraftTitle() {
        return draftTitle;
    }

    public void setDraftTitle(@NonNull String draftTitle) {
        this.draftTitle = draftTitle;
    }

    public int getMaxPictureCount() {
        return maxPictureCount;
    }

    public void setMaxPictureCount(int maxPictureCount) {
        this.maxPictureCount = maxPictureCount;
    }

    public int getMinPictureCount() {
        return minPictureCount;
    }

    public void setMinPictureCount(int minPictureCount) {
        this.minPictureCount = minPictureCount;
    }

    public RoomLabelWrap getEditCard() {
        return editCard;
    }

    public void setEditCard(RoomLabelWrap editCard) {
        this.editCard = editCard;
    }

    //判断入口是否正常
    public boolean canStartMeet() {
        // All four checks must pass, and && stops at the first failure, so for a guest user the
        // block, label and enabled checks are never run.
        return isLoggedIn() && !isBlocked()
                && LabelManager.INSTANCE.hasGroups()
                && isExpectAllowed();
    }

    public boolean isExpectOpen() {
        // Reads the flag the dispatcher updates from the switch state and from the loaded
        // setting's shown flag.
        return MeetManager.autoRefresh;
    }

    private boolean isBlocked() {
        return UserSettings.isMeetBlocked();
    }

    private boolean isExpectAllowed() {
        return MeetManager.enabled;
    }

    private boolean isLoggedIn() {
        return !AppManager.getCurrentUser().isGuest();
    }

    public void uploadPictures(@NonNull List<Integer> pictureIds) {
        MeetManager.INSTANCE.addPicIds(pictureIds);
    }

    public void finishSubmit() {
        // setValue, unlike postValue, must run on the main thread and notifies observers before
        // the expect list is fetched again.
        submittingLiveData.setValue(false);
        MeetManager.INSTANCE.fetchExpectList();
    }

    public void resetEditing() {
        MeetManager.queryRandomMatchCount(null);
        MaskedBallRequests.queryMaskedBallCnt();
    }

    public void clearCache() {
        // Only issues the setting query; settingLiveData changes once a loaded setting is posted
        // to currentMeetData.
        MeetRequests.queryMeetExpectSetting();
    }

    public void showMeetGuide() {
        UserSettings.setMeetGuideShown();
    }
}
