package werewolf.role.model;

import android.content.Context;

import cn.velmeria.pengpeng.R;

/**
 * Pairs a role type with a level and turns the type into a localized role name.
 */
public class RoleLabel {
    private int level;
    private int roleType;

    public RoleLabel(int roleType, int level) {
        this.roleType = roleType;
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Type 1 werewolf through 6 guardian, the same numbering createRole uses in BaseRole; any
     * other type gives the unknown string. A null context returns an empty string instead of
     * throwing.
     */
    public String getRoleName(Context context) {
        if (context == null) {
            return "";
        }
        switch (this.roleType) {
            case 1:
                return context.getString(R.string.werewolf);
            case 2:
                return context.getString(R.string.villager);
            case 3:
                return context.getString(R.string.seer);
            case 4:
                return context.getString(R.string.witch);
            case 5:
                return context.getString(R.string.hunter);
            case 6:
                return context.getString(R.string.guardian);
            default:
                return context.getString(R.string.unknown);
        }
    }

    public int getRoleType() {
        return this.roleType;
    }
}
