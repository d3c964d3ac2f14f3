package chatroom.core.widget;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import moment.widget.PageIndicatorImp;

public class RoomListPageIndicator extends PageIndicatorImp {

    /**
     * Passes null to the base class.
     */
    protected RoomListPageIndicator() {
        super(null);
    }

    @Override
    protected View createTabView(String title, Drawable icon) {
        // Inflated with a null parent, so layout params from the item's root are not applied until
        // the tab container adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_room_list_indicator, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(title);
        return view;
    }
}
