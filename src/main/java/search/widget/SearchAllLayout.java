/*
 * Stacks up to four reusable result sections vertically, one each for users, rooms, groups and
 * moments. The sections are created once at construction time. showResults rebuilds the children
 * on each call: it binds every category whose list is non-empty, gives each section an order key
 * so the category matching searchType comes first, sorts, and adds them. itemViews records which
 * sections are currently bound, and updateAll passes data changes only to those.
 */
package search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.ui.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import search.model.SearchResult;

public class SearchAllLayout extends LinearLayout {
    private SearchAllItemView userView = null;
    private SearchAllItemView roomView = null;
    private SearchAllItemView groupView = null;
    private SearchAllItemView momentView = null;
    /**
     * Sections bound by the latest showResults, in display order. It is empty until showResults
     * first runs.
     */
    private List<SearchAllItemView> itemViews;

    private void initViews() {
        // A single LayoutParams instance with a 6 dp top margin is shared by all four sections.
        LayoutParams itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        itemParams.topMargin = ViewHelper.dp2px(getContext(), 6);
        userView = new SearchAllItemView(getContext());
        userView.setLayoutParams(itemParams);

        roomView = new SearchAllItemView(getContext());
        roomView.setLayoutParams(itemParams);

        groupView = new SearchAllItemView(getContext());
        groupView.setLayoutParams(itemParams);

        momentView = new SearchAllItemView(getContext());
        momentView.setLayoutParams(itemParams);

        itemViews = new ArrayList<>();

    }

    public SearchAllLayout(Context context) {
        super(context);
        initViews();
    }

    public SearchAllLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Add a result item to layout
     *
     * @param result the search result
     * @param type   item type
     */
    private void addResultItem(final SearchResult result, final int type) {
        // Type 1 binds users, 2 rooms, 3 groups and 4 moments; any other type is ignored.
        switch (type) {
            case 3:
                if (groupView != null) {
                    groupView.bindGroups(result.getGroups());
                    itemViews.add(groupView);
                }
                break;
            case 4:
                if (momentView != null) {
                    momentView.bindMoments(result.getMoments());
                    itemViews.add(momentView);
                }
                break;
            case 2:
                if (roomView != null) {
                    roomView.bindRooms(result.getRooms());
                    itemViews.add(roomView);
                }
                break;
            case 1:
                if (userView != null) {
                    userView.bindUsers(result.getUsers());
                    itemViews.add(userView);
                }
                break;
            default:
                break;
        }
    }

    //根据传入的参数设置各个item的order属性，便于之后的排序
    private void orderItems(int searchType) {
        // Gives the category selected by searchType order 0 and keeps a fixed order for the rest.
        // For example, searchType 3 gives groups 0, users 1, rooms 2 and moments 3. Any other
        // value changes nothing, so the orders from the previous call stay, or all stay 0 before
        // any call.
        switch (searchType) {
            case 1:
                if (userView != null) {
                    userView.setOrder(0);
                }
                if (roomView != null) {
                    roomView.setOrder(1);
                }
                if (groupView != null) {
                    groupView.setOrder(2);
                }
                if (momentView != null) {
                    momentView.setOrder(3);
                }
                break;
            case 2:
                if (roomView != null) {
                    roomView.setOrder(0);
                }
                if (userView != null) {
                    userView.setOrder(1);
                }
                if (groupView != null) {
                    groupView.setOrder(2);
                }
                if (momentView != null) {
                    momentView.setOrder(3);
                }
                break;
            case 3:
                if (groupView != null) {
                    groupView.setOrder(0);
                }
                if (userView != null) {
                    userView.setOrder(1);
                }
                if (roomView != null) {
                    roomView.setOrder(2);
                }
                if (momentView != null) {
                    momentView.setOrder(3);
                }
                break;
            case 4:
                if (momentView != null) {
                    momentView.setOrder(0);
                }
                if (userView != null) {
                    userView.setOrder(1);
                }
                if (roomView != null) {
                    roomView.setOrder(2);
                }
                if (groupView != null) {
                    groupView.setOrder(3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reaches only the sections added in the latest showResults.
     */
    public <T> void updateAll(T data) {
        for (SearchAllItemView itemView : itemViews) {
            itemView.updateItem(data);
        }
    }

    public void showResults(int searchType, SearchResult result) {
        if (result != null) {
            // Removes the previous children and list entries first, because the same section
            // instances are bound again and added back.
            removeAllViews();
            itemViews.clear();
            // Categories are added as users, rooms, groups, then moments. When all orders are
            // equal, the stable Collections.sort keeps this sequence.
            if (result.getUsers() != null && !result.getUsers().isEmpty()) {
                addResultItem(result, 1);
            }
            if (result.getRooms() != null && !result.getRooms().isEmpty()) {
                addResultItem(result, 2);
            }
            if (result.getGroups() != null && !result.getGroups().isEmpty()) {
                addResultItem(result, 3);
            }
            if (result.getMoments() != null && !result.getMoments().isEmpty()) {
                addResultItem(result, 4);
            }
            orderItems(searchType);
            // Order keys are between 0 and 3, so the subtraction cannot overflow.
            Collections.sort(itemViews, (o1, o2) -> o1.getOrder() - o2.getOrder());
            for (SearchAllItemView itemView : itemViews) {
                addView(itemView);
            }
        }
    }

}
