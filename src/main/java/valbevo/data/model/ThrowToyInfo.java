package valbevo.data.model;

import org.json.JSONObject;

/**
 * A toy a guesser can throw at the drawer: its id, price in coins and how many the user has.
 */
public class ThrowToyInfo {
    private int toyId;
    private int price;
    private int count;

    public static ThrowToyInfo fromJson(JSONObject json) {
        ThrowToyInfo info = new ThrowToyInfo();
        info.toyId = json.optInt("toy_id");
        info.price = json.optInt("price");
        info.count = json.optInt("count");
        return info;
    }

    public int getToyId() {
        return toyId;
    }

    public int getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }
}
