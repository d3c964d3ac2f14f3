/*
 * Purchasable role entry built from JSON by fromJson, which returns null instead of throwing when
 * role_type, gold or cnt is missing or not an int.
 */
package werewolf.role.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import werewolf.text.RoleResources;

public class RoleDefinition {
    private final int count;
    private final int gold;
    private int roleType;
    private int stock;

    public RoleDefinition(int roleType, int roleNameRes, int stock, int gold, int count) {
        this.roleType = roleType;
        this.gold = gold;
        this.count = count;
        new ArrayList<>();
        // Stock is taken from the stock argument passed in.
        this.stock = stock;
    }

    /**
     * count is not read from the JSON; it comes from RoleResources.contestImgRes for the role
     * type. Callers must handle the null result.
     */
    public static RoleDefinition fromJson(JSONObject json) {
        try {
            int roleType = json.getInt("role_type");
            int nameRes = RoleResources.roleNameRes(roleType);
            int count = RoleResources.contestImgRes(roleType);
            int gold = json.getInt("gold");
            int stock = json.getInt("cnt");
            return new RoleDefinition(roleType, nameRes, stock, gold, count);
        } catch (JSONException e) {
            return null;
        }
    }

    public int getGold() {
        return this.gold;
    }

    public int getCount() {
        return this.count;
    }

    public int getRoleType() {
        return this.roleType;
    }

    public int getStock() {
        return this.stock;
    }
}
