package cn.velmeria.common.torvedor.ui.skin.attr;

/**
 * One re-themable attribute of a view: which attribute, and the name of the resource it uses.
 */
public class SkinAttr {

    private final SkinAttrType attrType;
    private final String resName;

    public SkinAttr(SkinAttrType attrType, String resName) {
        this.attrType = attrType;
        this.resName = resName;
    }

    public SkinAttrType getAttrType() {
        return attrType;
    }

    public String getResName() {
        return resName;
    }
}
