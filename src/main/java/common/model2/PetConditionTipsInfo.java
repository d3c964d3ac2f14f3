/*
 * Mutable key and text pair that PetConditionTips stores under its key. A null text makes that tip
 * read as empty.
 */
package common.model2;

public class PetConditionTipsInfo {

    private String key;

    private String text;

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "PetConditionTipsInfo{" +
                "mKey=" + key +
                ", mText=" + text +
                '}';
    }
}
