/*
 * A debug screen listing the custom bubbles stored in BubbleManager. The list reloads in onResume,
 * so changes saved in CustomBubbleEditorUI show on return. The header's add icon opens the editor
 * with user id 0 for a new bubble, and tapping a row edits that bubble. A long press offers delete
 * or edit.
 */
package common.debug;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.debug.adapter.BubbleListAdapter;
import common.debug.model.BubbleItem;
import common.debug.data.BubbleManager;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

public class CustomBubbleUI extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private BubbleListAdapter bubbleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_debug_custom_bubble);

        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.ICON);
        getHeader().getTitleView().setText("自定义泡泡");
        getHeader().getRightIconView().setImageResource(R.drawable.moment_add_btn_bg);

        bubbleAdapter = new BubbleListAdapter(this);
        ListView bubbleListView = (ListView) findViewById(R.id.list_bubble);
        bubbleListView.setAdapter(bubbleAdapter);
        bubbleListView.setOnItemClickListener(this);
        bubbleListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadBubbles();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Replaces the adapter's items in place and then tells the list to redraw.
     */
    private void reloadBubbles() {
        bubbleAdapter.getItems().clear();
        bubbleAdapter.getItems().addAll(BubbleManager.getBubbles());
        bubbleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // User id 0 gives an empty form; the editor rejects 0 on save, so a real id must be typed
        // in.
        CustomBubbleEditorUI.start(this, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BubbleItem bubbleItem = (BubbleItem) bubbleAdapter.getItem(position);
        CustomBubbleEditorUI.start(this, bubbleItem.getUserId());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        BubbleItem bubbleItem = (BubbleItem) bubbleAdapter.getItem(position);
        // Despite its name this holds the user id, which BubbleManager uses as the key for delete
        // and the editor uses for lookup.
        final int bubbleId = bubbleItem.getUserId();
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(new String[]{"删除", "修改"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    BubbleManager.deleteBubble(bubbleId);
                    // Reloads right away, since deleting from a dialog does not trigger onResume.
                    reloadBubbles();
                } else if (which == 1) {
                    CustomBubbleEditorUI.start(CustomBubbleUI.this, bubbleId);
                }
            }
        });
        builder.setCanceledOnTouchOutside(true);
        builder.create().show();

        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }
}
