package common.model2;

/**
 * An invitation reward: the template of its remark ({remark}) and of its coins ({coins}).
 */
public class InviteReward {
    private final int key;
    private final String remarkTemplate;
    private final String coinsTemplate;

    public InviteReward(int key, String remarkTemplate, String coinsTemplate) {
        this.key = key;
        this.remarkTemplate = remarkTemplate;
        this.coinsTemplate = coinsTemplate;
    }

    public int getKey() {
        return key;
    }

    public String getRemarkTemplate() {
        return remarkTemplate;
    }

    public String getCoinsTemplate() {
        return coinsTemplate;
    }
}
