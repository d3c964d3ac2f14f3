/*
 * Callback interface handing a list of integer manager ids to onManagersChanged.
 */
package group;

import java.util.List;

public interface ManagerListListener {
    void onManagersChanged(List<Integer> managerList);
}
