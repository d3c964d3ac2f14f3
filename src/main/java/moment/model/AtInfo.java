/*
 * Holds the users mentioned in a moment in one list, which every getter returns live, so a caller
 * that edits a returned list edits this object.
 */
package moment.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AtInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    // AT用户列表
    private final List<AtUser> mAtUsers = new ArrayList<>();

    public List<AtUser> getAtUsers() {
        return mAtUsers;
    }

    public List<AtUser> getUsers() {
        return mAtUsers;
    }

    public void setAtUsers(List<AtUser> atUsers) {
        // The fixed list is cleared before the copy, so passing a list obtained from this object
        // leaves it empty.
        mAtUsers.clear();
        mAtUsers.addAll(atUsers);
    }

    public List<AtUser> getList() {
        return mAtUsers;
    }

    public List<AtUser> getValue() {
        return mAtUsers;
    }
}
