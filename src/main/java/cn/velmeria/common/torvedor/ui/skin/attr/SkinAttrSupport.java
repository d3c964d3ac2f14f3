/*
 * Builds the list of skinnable attributes for a view from its layout attributes. Each attribute is
 * kept only if its name matches a SkinAttrType and its value is a resource reference whose entry
 * name starts with "skin". Every match becomes a SkinAttr that pairs the type with that entry
 * name.
 */
package cn.velmeria.common.torvedor.ui.skin.attr;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class SkinAttrSupport {
    public static final String ATTR_PREFIX = "skin";

    public static List<SkinAttr> getSkinAttrs(AttributeSet attrs, Context context) {

        List<SkinAttr> mSkinAttrList = new ArrayList<>();

        int attrCount = attrs.getAttributeCount();

        for (int i = 0; i < attrCount; i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);

            SkinAttrType supprotAttrType = getSupprotAttrType(attrName);
            if (supprotAttrType == null) continue;

            // Only values of the form "@<decimal id>" are considered, so literal values are
            // skipped.
            if (attrValue.startsWith("@")) {
                int id = Integer.parseInt(attrValue.substring(1));
                // Ids of zero or below are skipped before any resource lookup is attempted.
                if (id <= 0) continue;

                String entryName = context.getResources().getResourceEntryName(id);
                //只收集资源名称有skin开头的
                if (entryName.startsWith(ATTR_PREFIX)) {
                    SkinAttr skinAttr = new SkinAttr(supprotAttrType, entryName);
                    mSkinAttrList.add(skinAttr);
                }
            }
        }

        return mSkinAttrList;
    }

    /**
     * Returns the first enum constant whose attribute type equals the name, or null, which makes
     * the caller skip the attribute.
     */
    private static SkinAttrType getSupprotAttrType(String attrName) {
        for (SkinAttrType value : SkinAttrType.values()) {
            if (value.getAttrType().equals(attrName)) {
                return value;
            }
        }
        return null;
    }
}
