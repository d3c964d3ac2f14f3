/*
 * Toy item read from JSON by fromJson, exposing an id and a gold value.
 */
package werewolf.role.model;

import org.json.JSONObject;

public class Toy {
    private int goldValue;
    private int toyId;

    public int getGoldValue() {
        return this.goldValue;
    }

    public int getToyId() {
        return this.toyId;
    }

    public void setGoldValue(int goldValue) {
        this.goldValue = goldValue;
    }

    public void setToyId(int toyId) {
        this.toyId = toyId;
    }

    /**
     * The opt getters give 0, false or an empty string for absent keys, so parsing never fails on
     * a partial object.
     */
    public static Toy fromJson(JSONObject json) {
        Toy toy = new Toy();
        toy.setToyId(json.optInt("toys_id"));
        toy.setName(json.optString("toys_name"));
        toy.setGoldValue(json.optInt("toys_gold_value"));
        toy.setWeight(json.optInt("toys_weight"));
        toy.setEffective(json.optBoolean("is_effective"));
        return toy;
    }

    public void setEffective(boolean effective) {
    }

    public void setName(String name) {
    }

    public void setWeight(int weight) {
    }
}
