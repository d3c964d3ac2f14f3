/*
 * A popup that lists the titles of official chat items and hands the tapped item to a listener,
 * then dismisses itself. The constructor inflates the list and attaches an empty string adapter.
 * setItems fills that adapter with titles and installs the click handler, which maps a clicked
 * position back into the stored item list. showAt places the popup above an anchor view using the
 * item count. This means setItems must run before showAt, or items is still null there.
 */
package message.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.model2.OfficialChatItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu listing the actions of an official chat.
 */
public class OfficialActionMenu extends PopupWindow {
    private Context context;
    /**
     * This holds the titles in the same order as items, so a clicked row's position indexes
     * straight into items.
     */
    ArrayAdapter<String> adapter;
    private ListView menuList;
    private List<OfficialChatItem> items;

    public interface OnItemSelectListener {
        void onItemSelected(OfficialChatItem item);
    }

    private OnItemSelectListener listener;

    public OfficialActionMenu(Context context, int width) {
        super(context);
        this.context = context;

        initView(width);
    }

    public OfficialActionMenu(Context context, List<OfficialChatItem> items, int width) {
        this(context, width);
        setItems(items);
    }

    private void initView(int width) {
        View contentView = View.inflate(context, R.layout.view_official_action_menu, null);
        menuList = contentView.findViewById(R.id.listView);

        // A fully transparent selector, so tapped rows show no highlight.
        Drawable drawable = new ColorDrawable(Color.parseColor("#00000000"));
        menuList.setSelector(drawable);

        adapter = new ArrayAdapter<String>(context, R.layout.item_official_chat_menu, R.id.menu_title);
        menuList.setAdapter(adapter);

        this.setContentView(contentView);

        setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        ViewHelper.disableOverScrollMode(menuList);

        // Focusable and outside-touchable, so a touch outside the popup dismisses it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A transparent popup background, so only the inflated layout's own drawing is visible.
        super.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setItems(List<OfficialChatItem> items) {
        this.items = items;

        List<String> list = new ArrayList<>();
        for (OfficialChatItem item: items) {
            list.add(item.getTitle());
        }
        // addAll appends to whatever the adapter already holds; it does not clear titles from an
        // earlier call.
        adapter.addAll(list);

        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // An out-of-range position or other exception is caught and printed instead of
                    // crashing the click.
                    OfficialChatItem data = items.get(position);
                    // With no listener set, a tap does nothing and the popup stays open.
                    if (data != null && listener != null) {
                        listener.onItemSelected(data);
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * x is the anchor's left edge plus 16dp. y is the anchor's top minus the list height: 44dp per
     * row, 0.75dp per gap between rows, and 32dp extra. With 3 items, y sits 2×0.75 + 3×44 + 32 =
     * 165.5dp above the anchor. Each term is converted to pixels separately.
     */
    public void showAt(View inputBar) {
        int[] location = new int[2];
        inputBar.getLocationOnScreen(location);
        // place the menu above the anchor, sized by the number of items
        showAtLocation(inputBar, Gravity.NO_GRAVITY, location[0] + ViewHelper.dp2px(16),
                location[1] - (items.size() - 1) * ViewHelper.dp2px(0.75f) - items.size() * ViewHelper.dp2px(44) - ViewHelper.dp2px(32));
    }
}
