/*
 * A white, padded panel that holds a grid of shortcut tools, each drawn as a TextView with its
 * icon above its text. Clicks pass the tapped ShortCutItem, stored as the cell's tag, to the
 * ToolsClickListener set on the layer. setInputTools replaces the items and sets the column count
 * to the number of tools, up to 4.
 */
package common.widget.inputbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;

import common.ui.BaseListAdapter;
import common.widget.WrapHeightGridView;
import common.widget.inputbox.TypicalInputBox.ToolsClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部工具View
 */
public class InputToolsLayer extends LinearLayout {

    private ToolAdapter toolAdapter;

    private GridView toolGrid;

    private ToolsClickListener toolClickListener;

    /**
     * Inner class, so its clicks reach the layer's toolClickListener.
     */
    class ToolAdapter extends BaseListAdapter<ShortCutItem> implements OnClickListener {

        public ToolAdapter(Context context) {
            super(context);
            setItems(new ArrayList<ShortCutItem>());
        }

        @Override
        public View getView(ShortCutItem item, int position, View convertView, ViewGroup parent) {
            // A cell is reused only if it is a TextView. Gravity and black text color are set only
            // when a cell is created.
            if (convertView != null && convertView instanceof TextView) {
                Drawable drawable = getContext().getResources().getDrawable(item.getIconRes());
                convertView.setOnClickListener(this);
                convertView.setEnabled(item.isEnabled());
                convertView.setSelected(item.isSelected());
                // onClick reads the item back from this tag.
                convertView.setTag(item);
                // setCompoundDrawables does not size the drawable, so its intrinsic bounds are set
                // here.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ((TextView) convertView).setCompoundDrawables(null, drawable, null, null);
                ((TextView) convertView).setText(item.getId());
            } else {
                TextView tv = new TextView(getContext());
                convertView = tv;
                tv.setGravity(Gravity.CENTER);
                Drawable drawable = getContext().getResources().getDrawable(item.getIconRes());
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tv.setCompoundDrawables(null, drawable, null, null);
                tv.setOnClickListener(this);
                tv.setEnabled(item.isEnabled());
                tv.setText(item.getId());
                tv.setTextColor(Color.BLACK);
                tv.setSelected(item.isSelected());
                tv.setTag(item);
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Views without a ShortCutItem tag are ignored.
            if(v.getTag() != null && v.getTag() instanceof ShortCutItem){
                ShortCutItem item = (ShortCutItem) v.getTag();
                if (toolClickListener != null) {
                    toolClickListener.onToolClick(item);
                }
            }
        }
    }

    public InputToolsLayer(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        // 6dp horizontal and 14dp vertical padding; the vertical value is also the grid's row
        // spacing.
        int padding = ViewHelper.dp2px(getContext(), 6);
        int paddingV = ViewHelper.dp2px(getContext(), 14);
        setPadding(padding, paddingV, padding, paddingV);
        setGravity(Gravity.CENTER);
        toolAdapter = new ToolAdapter(getContext());
        
        toolGrid = new WrapHeightGridView(getContext());
        toolGrid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toolGrid.setAdapter(toolAdapter);
        toolGrid.setVerticalSpacing(paddingV);
        toolGrid.setGravity(Gravity.CENTER);

        addView(toolGrid);
    }

    public List<ShortCutItem> getInputTools() {
        return toolAdapter.getItems();
    }

    public void setInputTools(List<ShortCutItem> inputTools) {
        toolAdapter.setItems(inputTools);
        // For example, 2 tools give 2 columns, 7 tools give 4 columns over two rows, and a null
        // list gives 4.
        int count = (inputTools != null && inputTools.size() < 4) ? inputTools.size() : 4;
        toolGrid.setNumColumns(count);
        toolAdapter.notifyDataSetChanged();
    }

    public void setOnToolClickListener(ToolsClickListener listener) {
        toolClickListener = listener;
    }
}
