/*
 * Pairs a PrivilegeInfo with an integer count; both are exposed through getters only.
 */
package common.model3;

import privilege.model.PrivilegeInfo;

public class ItemInfo {

    private PrivilegeInfo item;
    private int count;

    public PrivilegeInfo getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }
}
