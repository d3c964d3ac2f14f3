/*
 * Callback interface handing a list of GroupSummary entries to onMembersChanged.
 */
package group;

import group.model.GroupSummary;

import java.util.List;

public interface MemberListListener {
    void onMembersChanged(List<GroupSummary> members);
}
