/*
 * Public-field holder for one page of group summaries, the total, and whether more pages follow.
 */
package group.model;

import java.util.List;

public class GroupMemberPage {
    public List<GroupSummary> members;

    public int total;

    public boolean hasMore;
}
