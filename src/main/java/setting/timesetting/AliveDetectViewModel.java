/*
 * Holds the state of a time-range settings screen: plain start, end and repeat-day strings written
 * through setters, plus LiveData the screen can observe for the shown times, a title and a switch.
 * submit and saveSchedule read the current plain strings and hand them to AccountApi, so the
 * setters must run before either call.
 */
package setting.timesetting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.session.AccountApi;

public final class AliveDetectViewModel extends ViewModel {
    /**
     * The strings start empty rather than null, so calling submit or saveSchedule before any
     * setter passes empty strings.
     */
    private String startTime = "";
    private String endTime = "";
    private String repeatDays = "";
    private final MutableLiveData<String> startTimeLive;
    private final MutableLiveData<String> endTimeLive;
    private final MutableLiveData<String> titleLive;
    /**
     * The Boolean LiveData begin at FALSE while the String ones begin null, so observers see the
     * switch off and disabled until a value is posted.
     */
    private final MutableLiveData<Boolean> switchOnLive;
    private final MutableLiveData<Boolean> switchEnabledLive;
    /**
     * Stays 0 until setSelectedIndex is called.
     */
    private int selectedIndex;

    public AliveDetectViewModel() {
        this.startTimeLive = new MutableLiveData(null);
        this.endTimeLive = new MutableLiveData(null);
        this.titleLive = new MutableLiveData(null);
        MutableLiveData<Boolean> liveData = new MutableLiveData(Boolean.FALSE);
        this.switchOnLive = liveData;
        liveData = new MutableLiveData(Boolean.FALSE);
        this.switchEnabledLive = liveData;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * repeatDays has no getter; only saveSchedule reads it.
     */
    public final void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }

    public final MutableLiveData<String> getStartTimeLive() {
        return this.startTimeLive;
    }

    public final MutableLiveData<String> getEndTimeLive() {
        return this.endTimeLive;
    }

    public final MutableLiveData<String> getTitleLive() {
        return this.titleLive;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final MutableLiveData<Boolean> getSwitchOnLive() {
        return this.switchOnLive;
    }

    public final MutableLiveData<Boolean> getSwitchEnabledLive() {
        return this.switchEnabledLive;
    }

    /**
     * Passes only start and end; unlike saveSchedule, repeatDays is not sent.
     */
    public final void submit() {
        AccountApi.checkPersonInfoFormat(this.startTime, this.endTime);
    }

    public final void saveSchedule() {
        AccountApi.checkPersonValidation(this.startTime, this.endTime, this.repeatDays);
    }
}
