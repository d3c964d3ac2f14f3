/*
 * Medal display settings for the user id passed in the intent. A checkbox switches medal display
 * between order type 255, off, and 1. The rule row opens a menu to reset to normal order or to
 * open MedalShowSettingUI for an assigned order. The grid lists that user's reward tasks. Server
 * replies on 40140032 and 40140037 set orderType and redraw the controls, and 40140038 replaces
 * the grid items. onInitView relies on userId and orderType already read by onPreInitView.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.widget.PopUpMenuDialog;
import common.widget.WrapHeightGridView;

import app.request.RookieRequests;

import java.util.ArrayList;
import java.util.List;

import task.manage.TaskManager;
import task.ui.MedalGridAdapter;

public class MedalSettingUI extends BaseActivity2 implements View.OnClickListener{

    private WrapHeightGridView gridView;
    private RelativeLayout ruleLayout;
    private RelativeLayout ruleGridLayout;
    private ImageView checkbox;
    private int userId;
    /**
     * 255 means off, 1 normal and 2 assigned. Any other value leaves the checkbox selected and the
     * rule text unchanged.
     */
    private int orderType;

    private MedalGridAdapter adapter;

    private TextView ruleText;
    private TextView ruleTipText;

    private int[] messageIds = new int[]{
            40140032,
            40140037,
            40140038
    };

    /**
     * The extra keys "userID" and "orderType" must match the keys read in onPreInitView.
     */
    public static void start(Context context,int userId,int orderType){
        Intent intent =new Intent(context,MedalSettingUI.class);
        intent.putExtra("userID",userId);
        intent.putExtra("orderType",orderType);
        context.startActivity(intent);
    }


    @Override
    protected void onPreInitView() {
        // A missing extra gives 0. updateSettingState then treats 0 as on, but updateRuleText sets
        // no text.
        userId = getIntent().getIntExtra("userID",0);
        orderType = getIntent().getIntExtra("orderType",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_user_medal_setting);
    }

    @Override
    protected void onInitData() {
        // finish sends the same query again.
        RookieRequests.queryMedalList(0,userId);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON,HeaderMode.TEXT,HeaderMode.TEXT);
        getHeader().getTitleView().setText(R.string.task_user_medal_setting);
        checkbox = (ImageView) $(R.id.user_medal_setting_checkbox);
        ruleLayout = (RelativeLayout) $(R.id.user_medal_rule);
        ruleGridLayout = (RelativeLayout) $(R.id.medal_rule_gridview_layout);
        ruleText = (TextView) $(R.id.user_medal_rule_text);
        ruleTipText = (TextView) $(R.id.user_medal_rule_tip);
        gridView = (WrapHeightGridView) $(R.id.medal_setting_gridview);
        // The grid starts from TaskManager's reward tasks and is replaced when a 40140038 message
        // arrives.
        adapter = new MedalGridAdapter(getContext(), TaskManager.getRewardTasks(userId),userId,false,false,true,false,false);
        gridView.setAdapter(adapter);
        updateSettingState(orderType);

        ruleLayout.setOnClickListener(this);
        ruleGridLayout.setOnClickListener(this);
        checkbox.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(showNetworkUnavailableIfNeed()){
                    return;
                }
                // The checkbox and the rule rows change right after the request is sent, without
                // waiting for a reply. A later 40140032 or 40140037 message applies the returned
                // arg2 through updateSettingState.
                if(checkbox.isSelected()){
                    RookieRequests.setMedalListOrder(255,new ArrayList<>());
                    checkbox.setSelected(false);
                    // INVISIBLE keeps the grid row's space in the layout, while GONE removes the
                    // rule row entirely.
                    ruleGridLayout.setVisibility(View.INVISIBLE);
                    ruleLayout.setVisibility(View.GONE);
                }else{
                    RookieRequests.setMedalListOrder(1,new ArrayList<>());
                    checkbox.setSelected(true);
                    ruleLayout.setVisibility(View.VISIBLE);
                    ruleGridLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        registerMessages(messageIds);
    }

    @Override
    public void finish() {
        super.finish();
        // The medal list is queried again each time the screen closes, after super.finish.
        RookieRequests.queryMedalList(0,userId);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40140032:
                // 40140032 applies arg2 without any check, while 40140037 applies it only when
                // arg1 is 0.
                orderType =  msg.arg2;
                updateSettingState(msg.arg2);
                break;
            case 40140037:
                if(msg.arg1 ==0){
                    orderType = msg.arg2;
                    updateSettingState(msg.arg2);
                }
                break;
            case 40140038:
                 // The whole item list is swapped for the message object, cast as a raw List.
                 adapter.setItems((List) msg.obj);
                 adapter.notifyDataSetChanged();
                 break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_medal_rule:
                PopUpMenuDialog dialog = new PopUpMenuDialog(this);
                dialog.setItems(new String[]{
                        getString(R.string.task_user_medal_setting_rule_normal) ,
                        getString(R.string.task_user_medal_setting_rule_assign)});
                dialog.setListener(new PopUpMenuDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(String item) {
                        // The choice is matched by its visible text against the same string
                        // resources used to build the menu.
                        if(item.equals(getString(R.string.task_user_medal_setting_rule_normal))){
                            if(showNetworkUnavailableIfNeed()){
                                return;
                            }
                            // Sends order type 1 with the current reward tasks, which returns the
                            // list to normal order.
                            RookieRequests.resetMedalListOrder(1, TaskManager.getRewardTasks(userId));
                        }else if(item.equals(getString(R.string.task_user_medal_setting_rule_assign))){
                            if(showNetworkUnavailableIfNeed()){
                                return;
                            }
                            MedalShowSettingUI.startActivity(getContext(), userId);
                        }
                    }
                });
                dialog.show();

                break;
            case R.id.medal_rule_gridview_layout:
                // Tapping the grid row opens the assigned-order screen directly, with the same
                // network check as the menu.
                if(showNetworkUnavailableIfNeed()){
                    return;
                }
                MedalShowSettingUI.startActivity(this, userId);
                break;
        }
    }

    // 255 means medal display is switched off
    private void updateSettingState(int orderType){
        // Trace with order type 2: the checkbox is selected, the rule text reads assigned, and the
        // tip and grid row are shown. Type 1 instead hides the grid row with INVISIBLE.
        if(orderType != 255){
            checkbox.setSelected(true);
            updateRuleText(orderType);
            ruleLayout.setVisibility(View.VISIBLE);
        }else{
            checkbox.setSelected(false);
            ruleLayout.setVisibility(View.GONE);
            ruleGridLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void updateRuleText(int orderType){
        // Only types 1 and 2 change the text, so other values keep whatever the rule views showed
        // before.
        switch (orderType){
            case 1:
                ruleText.setText(getString(R.string.task_user_medal_setting_rule_normal));
                ruleGridLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ruleText.setText(getString(R.string.task_user_medal_setting_rule_assign));
                ruleTipText.setText(getString(R.string.task_user_medal_setting_rule_assign_medal));
                ruleGridLayout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;

        }
    }
}
