/*
 * Sets up the header of the room-type screen and shows the room list for one type. The back icon
 * finishes the activity. showType titles types 14 and 9, leaves any other type's title unchanged,
 * and then swaps an OnlineListRoomFragment for that type into the container.
 */
package search.result;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseViewController;

import app.room.list.OnlineListRoomFragment;

import search.SearchTypeRoomUI;

public class SearchTypePage extends BaseViewController<SearchTypeRoomUI> {
    private TextView titleView;
    private final SearchTypeRoomUI activity;

    public SearchTypePage(SearchTypeRoomUI activity) {
        super(activity);
        this.activity = activity;
        findView(R.id.common_header_left_icon_btn).setVisibility(View.VISIBLE);
        findView(R.id.common_header_left_icon_btn).setOnClickListener(v -> activity.finish());
        titleView = findView(R.id.common_header_text_title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void showType(int type) {
        switch (type) {
            case 14:
                titleView.setText(R.string.search_room_flower);
                break;
            case 9:
                titleView.setText(R.string.search_room_newest);
                break;
            default:
                break;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        OnlineListRoomFragment fragment = OnlineListRoomFragment.newInstance(type);
        transaction.replace(R.id.search_type_container, fragment);
        // Lets the swap go through even after the activity's state has been saved. The cost is
        // that the change can be lost if that saved state is later restored.
        transaction.commitAllowingStateLoss();
    }
}
