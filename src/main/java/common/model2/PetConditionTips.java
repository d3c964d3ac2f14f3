/*
 * Holds a pet's tip texts keyed by condition name and picks which one to show from the pet's
 * current state. putTips and getTipsText both lock on this object. A missing key or a null text
 * reads as an empty string.
 */
package common.model2;

import java.util.HashMap;
import java.util.Map;

public class PetConditionTips {

    private int petType;

    private String petName;

    private Map<String, PetConditionTipsInfo> conditionTipsList = new HashMap<String, PetConditionTipsInfo>();


    /**
     * A later tip with the same key replaces the earlier one.
     */
    public void putTips(PetConditionTipsInfo tipsInfo) {
        synchronized (this) {
            conditionTipsList.put(tipsInfo.getKey(), tipsInfo);
        }
    }

    public String getTipsText(String key) {
        synchronized (this) {
            PetConditionTipsInfo tipsInfo = conditionTipsList.get(key);
            if (tipsInfo != null && tipsInfo.getText() != null) {
                return tipsInfo.getText();
            }
        }
        return "";
    }

    /**
     * Checks states in a fixed priority: foster care, then travel, then hunger, then isReadMsg
     * being false. Only when none of these applies does the duration pick the tip. For example,
     * foster care wins even if the pet is also hungry.
     */
    public String getConditionText(boolean isFostercare, boolean isTravel, boolean isReadMsg, boolean isNeedFood, long duration) {
        if (isFostercare) {
            return getTipsText("fosterCare");
        } else if (isTravel) {
            return getTipsText("travelling");
        } else if (isNeedFood) {
            return getTipsText("hungry");
        } else if (!isReadMsg) {
            return getTipsText("notUnreadMsg");
        } else {
            return getUnreadText(duration);
        }
    }

    /**
     * The bounds are inclusive. 21600 seconds still gives the 6-hour tip, 21601 through 86400 give
     * the 24-hour tip, and anything longer gives the 1-day tip. Zero and negative values fall in
     * the first band.
     */
    public String getUnreadText(long secondInterval) {
        if (secondInterval <= 6 * 60 * 60) {
            return getTipsText("unreadMsg6Hours");
        } else if (secondInterval <= 24 * 60 * 60) {
            return getTipsText("unreadMsg24Hours");
        } else {
            return getTipsText("unreadMsg1Day");
        }
    }

    public int getPetType() {
        return petType;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }

    @Override
    public String toString() {
        return "PetConditionTips{" +
                "mPetType=" + petType +
                ", mPetName='" + petName + '\'' +
                ", mConditionTipsList=" + conditionTipsList +
                '}';
    }
}
