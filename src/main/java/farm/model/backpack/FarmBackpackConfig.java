/*
 * An immutable record of one backpack item's display settings. Gson fills each field from the
 * underscore-prefixed JSON key above it, or the constructor sets all four. The getters only hand
 * back what was stored, with no defaults and no null checks.
 */
package farm.model.backpack;

import com.google.gson.annotations.SerializedName;

/**
 * How a farm backpack item shows: its type, icon file and description. Kept in
 * BackpackConfigTable.
 */
public final class FarmBackpackConfig {
    @SerializedName("_itemID")
    private final int id;
    @SerializedName("_itemType")
    private final int type;
    @SerializedName("_iconFilename")
    private final String iconFileName;
    @SerializedName("_desc")
    private final String desc;

    public FarmBackpackConfig(int id, int type, String iconFileName, String desc) {
        this.id = id;
        this.type = type;
        this.iconFileName = iconFileName;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public String getDesc() {
        return desc;
    }
}
