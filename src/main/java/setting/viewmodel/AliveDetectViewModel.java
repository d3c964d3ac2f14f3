package setting.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.session.AccountApi;

/**
 * State of the real-name certification flow shared by its screens: the entered name and id,
 * the live-detection token, the step shown (0 entrance, 1 live detection, 2 video failure,
 * 3 success, 4 failure, 5 done), and the certified identity.
 */
public final class AliveDetectViewModel extends ViewModel {
    private String name = "";
    private String personId = "";
    private String token = "";
    private int step;

    private final MutableLiveData<Boolean> detecting = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> showVoiceButton = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> voiceOpen = new MutableLiveData<>(true);
    private final MutableLiveData<String> realName = new MutableLiveData<>("");
    private final MutableLiveData<String> idNumber = new MutableLiveData<>("");
    private final MutableLiveData<String> extraInfo = new MutableLiveData<>("");
    private final MutableLiveData<String> identityCardType = new MutableLiveData<>("");
    private final MutableLiveData<String> identityCardNo = new MutableLiveData<>("");
    private final MutableLiveData<String> identityCardName = new MutableLiveData<>("");
    private final LiveData<String> maskedId = Transformations.map(idNumber, AliveDetectViewModel::mask);
    private final LiveData<String> maskedName = Transformations.map(realName, AliveDetectViewModel::mask);

    /** Keeps the first and last character and stars the rest: "110101199001011234" -> "1****************4". */
    static String mask(String id) {
        if (TextUtils.isEmpty(id) || id.length() <= 2) return id;
        StringBuilder builder = new StringBuilder().append(id.charAt(0));
        for (int i = 1; i < id.length() - 1; i++) builder.append('*');
        return builder.append(id.charAt(id.length() - 1)).toString();
    }

    // ---------- the entered identity ----------

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name != null ? name : "";
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId != null ? personId : "";
    }

    public void setToken(String token) {
        this.token = token != null ? token : "";
    }

    /** Sends name and id for the format check; the reply is message 40010016. */
    public void submitAuthInfo() {
        AccountApi.checkPersonInfoFormat(personId, name);
    }

    /** Sends name, id and the live-detection token; the reply is message 40010017. */
    public void requestCertification() {
        AccountApi.checkPersonValidation(personId, name, token);
    }

    // ---------- the step shown ----------

    public void setStep(int step) {
        this.step = step;
        showVoiceButton.setValue(step == 1);
    }

    public void setCurrentStep(int step) {
        setStep(step);
    }

    public void setStage(int step) {
        setStep(step);
    }

    public int getCurrentFragment() {
        return step;
    }

    public MutableLiveData<Boolean> getDetecting() {
        return detecting;
    }

    public MutableLiveData<Boolean> getShowVoiceButton() {
        return showVoiceButton;
    }

    /** Whether the live detection speaks its prompts. */
    public MutableLiveData<Boolean> getVoiceOpen() {
        return voiceOpen;
    }

    public MutableLiveData<Boolean> isAliveDetectVoiceOpen() {
        return voiceOpen;
    }

    // ---------- the certified identity ----------

    public MutableLiveData<String> getRealName() {
        return realName;
    }

    public MutableLiveData<String> getIdNumber() {
        return idNumber;
    }

    public MutableLiveData<String> getExtraInfo() {
        return extraInfo;
    }

    public LiveData<String> getMaskedId() {
        return maskedId;
    }

    public LiveData<String> getMaskedName() {
        return maskedName;
    }

    /** The kind of identity card, as the certification result names it. */
    public MutableLiveData<String> getCardType() {
        return identityCardType;
    }

    public MutableLiveData<String> getIdentityCardType() {
        return identityCardType;
    }

    public MutableLiveData<String> getIdentityCardNo() {
        return identityCardNo;
    }

    public MutableLiveData<String> getIdentityCardName() {
        return identityCardName;
    }

    public MutableLiveData<String> cardTypeData() {
        return identityCardType;
    }

    public MutableLiveData<String> cardNoData() {
        return identityCardNo;
    }

    public MutableLiveData<String> personNameData() {
        return identityCardName;
    }
}
