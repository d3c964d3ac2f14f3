package cn.velmeria.common.torvedor.ui.skin.attr;

/**
 * The view attributes a skin may replace, by their XML attribute name.
 */
public enum SkinAttrType {
    BACKGROUND("background"),
    COLOR("textColor"),
    SRC("src");

    private final String attrType;

    SkinAttrType(String attrType) {
        this.attrType = attrType;
    }

    public String getAttrType() {
        return attrType;
    }
}
