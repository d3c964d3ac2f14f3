/*
 * Carries the inputs for a recommendation request: a user id, a list of ids, a count and a source
 * string. The list is kept by reference, so later changes made by the caller show through getIds.
 */
package friend.model;

import java.util.List;

public class RecommendParams {

    private int userId;
    private List<Integer> ids;
    private int count;
    private String source;

    public int getCount() {
        return count;
    }

    public String getSource() {
        return source;
    }

    public int getUserId() {
        return userId;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

}
