/*
 * Lets the current user edit their profile labels. onInitView opens an edit session on
 * LabelManager and adds a title and a four-column grid for each label group. It then fills the top
 * grid with the chosen labels. The header's right button saves through LabelManager, and
 * refreshChooseLabels and handleMessage enable that button only while LabelManager reports a
 * change. The back key and the header's left icon both go through confirmExit. onCreate registers
 * the result messages, and onDestroy ends the edit session that onInitView began.
 */
package profile.label;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderStyle;
import common.widget.WrapHeightGridView;

import network.profile.api.ProfileRequest;

import app.settings.ProfileSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import profile.adapter.LabelGridAdapter;
import profile.adapter.MyLabelAdapter;
import profile.manager.LabelManager;

public class MyLabelEditUI extends BaseActivity {

    private WrapHeightGridView chooseLabelGridView;
    private LinearLayout labelContainer;
    private TextView labelCountView;
    /**
     * Adapter for the chosen-labels grid. refreshChooseLabels and handleMessage use it, so they
     * depend on onInitView having created it.
     */
    private MyLabelAdapter chooseLabelAdapter;


    /**
     * Maps each group id to the LabelGridAdapter built for it in addCustomLabels. Values are
     * stored as Object, so refreshCustomLabels casts them back on lookup.
     */
    private Map<String, Object> customLabelAdapters = new HashMap<>();

    // save result, label deleted, label added, label set
    private int[] messageIds = new int[]{40030001, 40030050, 40030051, 40030052};

    /**
     * If showNetworkUnavailableIfNeed returns true, nothing is saved. Otherwise the save outcome
     * arrives later in handleMessage as message 40030001.
     */
    private void saveLabels() {
        if (showNetworkUnavailableIfNeed())
            return;

        LabelManager.saveMyLabels();
    }

    /**
     * Writes the chosen count into the formatted string resource. The right header button is
     * enabled and drawn in the darker color only while LabelManager reports an unsaved change, so
     * saving needs at least one edit.
     */
    private void updateChooseCount() {
        int countLabel = LabelManager.getChosenLabelCount();
        String strLabelCount = String.format(getString(R.string.profile_label_choose_count), countLabel);
        labelCountView.setText(strLabelCount);
        if (!LabelManager.isLabelChanged()) {
            getHeader().getRightTextView().setTextColor(0xFFAAAAAA);
            getHeader().getRightTextView().setEnabled(false);
        } else {
            getHeader().getRightTextView().setTextColor(0xFF323232);
            getHeader().getRightTextView().setEnabled(true);
        }

    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyLabelEditUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_label);

        registerMessages(messageIds);
    }

    /**
     * Builds a grid for one label group, using WrapHeightGridView like the chosen-labels grid.
     * Descendant focus is blocked and ColorDrawable(0) gives a transparent selector.
     */
    private GridView createGridView() {
        GridView gridView = new WrapHeightGridView(this);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        gridView.setFadingEdgeLength(0);
        gridView.setVerticalSpacing(ViewHelper.dp2px(this, 14));
        gridView.setHorizontalSpacing(ViewHelper.dp2px(this, 12));
        gridView.setNumColumns(4);
        gridView.setSelector(new ColorDrawable(0));

        return gridView;
    }

    /**
     * Group heading placed above each group grid. Its text is set by addCustomLabels.
     */
    private TextView createLabelTitleView() {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(ViewHelper.dp2px(this, 6), ViewHelper.dp2px(this, 15), 0, ViewHelper.dp2px(this, 15));
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_2_color));
        return textView;
    }

    /**
     * Pairs with LabelManager.beginEdit in onInitView, so the session ends however the screen
     * closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        LabelManager.endEdit();
    }

    /**
     * The label config is requested only when the network is connected. The chosen grid is
     * refreshed either way, from what LabelManager already holds.
     */
    @Override
    protected void onInitData() {
        if (NetworkHelper.isConnected(getContext())) {
            ProfileRequest.requestLabelConfig();
        }

        refreshChooseLabels();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        getHeader().getTitleTextView().setText(R.string.profile_edit_my_label_title);

        // Starts the session before addCustomLabels and the chosen-labels adapter read group and
        // user labels from LabelManager.
        LabelManager.beginEdit();

        addCustomLabels();

        labelCountView = (TextView) findViewById(R.id.label_edit_label_count);
        chooseLabelGridView = (WrapHeightGridView) findViewById(R.id.my_choose_label_gridview);

        chooseLabelAdapter = new MyLabelAdapter(this, LabelManager.getUserLabels(MasterManager.getMasterId()));
        chooseLabelGridView.setAdapter(chooseLabelAdapter);
        chooseLabelGridView.setSelector(new ColorDrawable(0));
        chooseLabelGridView.setVerticalSpacing(ViewHelper.dp2px(this, 14));
        getHeader().getRightTextView().setVisibility(View.VISIBLE);
        getHeader().getRightTextView().setText(R.string.common_complete);
        getHeader().getRightTextView().setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                saveLabels();
            }
        });
        getHeader().getLeftIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    /**
     * Without changes the screen closes at once. With changes a dialog appears: its exit button
     * finishes the activity, while the other button has no listener and leaves the user on the
     * screen.
     */
    private void confirmExit() {
        if (LabelManager.isLabelChanged()) {
            new AlertDialogEx.Builder(getContext())
                    .setMessage(R.string.profile_my_custom_label_not_save).setNegativeButton(R.string.common_exit,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setPositiveButton(R.string.profile_my_custom_label_edit, null).show();
        } else {
            finish();
        }
    }

    /**
     * Adds one title and one grid per group id, in list order; a null list adds nothing. A
     * repeated group id adds a second grid, but the map keeps only the later adapter, so
     * refreshCustomLabels would update just that one.
     */
    private void addCustomLabels() {
        labelContainer = (LinearLayout) findViewById(R.id.my_label_container);
        List<String> labels = LabelManager.getLabelGroupIds();
        for (int i = 0; labels != null && i < labels.size(); i++) {
            TextView labelTitle = createLabelTitleView();
            labelTitle.setText(LabelManager.getLabelGroupName(labels.get(i)));
            GridView gridView = createGridView();
            LabelGridAdapter labelAdapter = new LabelGridAdapter(this, LabelManager.getGroupLabels(labels.get(i)),
                    9);
            customLabelAdapters.put(labels.get(i), labelAdapter);
            gridView.setAdapter(labelAdapter);
            labelContainer.addView(labelTitle);
            labelContainer.addView(gridView);

        }
    }

    /**
     * Copies LabelManager's list so that appending the add item never changes the manager's own
     * list. With 3 chosen labels the grid shows 4 items, the last being the add item. With 9
     * chosen it shows just those 9.
     */
    public void refreshChooseLabels() {
        List labels = LabelManager.getChosenLabels();
        if (labels == null) {
            labels = new ArrayList<>();
        } else {
            labels = new ArrayList<>(labels);
        }
        // below the limit of 9 labels, an "add" item is appended
        if (labels.size() < 9) {
            labels.add(LabelManager.createAddLabelItem());
        }
        chooseLabelAdapter.setItems(labels);
        chooseLabelAdapter.notifyDataSetChanged();

        updateChooseCount();
    }

    /**
     * Reloads one group's grid from LabelManager. An unknown group id has no adapter, so nothing
     * happens.
     */
    public void refreshCustomLabels(String groupId) {
        LabelGridAdapter adapter = (LabelGridAdapter) customLabelAdapters.get(groupId);
        if (adapter != null) {
            adapter.setItems(LabelManager.getGroupLabels(groupId));
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Always returns false, whichever message arrived.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030001:
                // An arg1 of 0 counts as success: the pending flag is cleared and the screen
                // closes. Any other value only shows the failure toast, so the user can try again.
                if (msg.arg1 == 0) {
                    ProfileSettings.setLabelEditPending(false);
                    showToast(R.string.profile_save_label_success);
                    finish();
                } else {
                    showToast(R.string.profile_save_label_fail);
                }
                break;
            case 40030052:
                showToast(R.string.profile_label_set_success);
                finish();
                break;
            case 40030051:
                // refreshChooseLabels replaces the items, notifies the adapter again and updates
                // the count and save button.
                chooseLabelAdapter.notifyDataSetChanged();
                refreshChooseLabels();
                break;
            case 40030050:
                chooseLabelAdapter.notifyDataSetChanged();
                refreshChooseLabels();
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns without calling super, so Back alone does not close the screen. It closes only
        // when confirmExit calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
