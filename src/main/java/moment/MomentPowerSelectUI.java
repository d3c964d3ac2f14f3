/*
 * Lets the user pick who can see a moment. The power values 0 to 4 stand for everyone, friends
 * only, private, visible to some friends and hidden from some friends. The starting power and the
 * earlier friend list come in through start(), and onInitView() marks the current choice. A tap
 * either ends the screen at once (powers 0 to 2) or opens FriendSelectorUI (powers 3 and 4). The
 * choice goes back as result code 56565 plus power, with friend ids attached only for 3 and 4, and
 * the header back button returns RESULT_CANCELED.
 */
package moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import friend.FriendSelectorUI;

import java.util.ArrayList;

/**
 * 谁可以看
 */

public class MomentPowerSelectUI extends BaseActivity2 implements View.OnClickListener {

    /**
     * 新建静态方法
     * @param activity 跳转原界面
     * @param power 原权限
     * @param friends 好友选择
     * @param lastPower 上次权限
     */
    public static void start(Activity activity, int power, ArrayList<Integer> friends, int lastPower) {
        Intent intent = new Intent(activity, MomentPowerSelectUI.class);
        intent.putExtra("power", power);  //存权限
        intent.putIntegerArrayListExtra("args_friends", friends);
        intent.putExtra("last_power", lastPower);
        // The caller gets the power back as resultCode minus 56565; for example, 56568 means power
        // 3.
        activity.startActivityForResult(intent, 56565);
    }

    private View publicOption;
    private View onlyFriendOption;
    private View privateOption;
    private View partOption;
    private View maskOption;

    private View publicSelected;
    private View onlyFriendSelected;
    private View privateSelected;
    private View partSelected;
    private View maskSelected;

    /**
     * Starts empty, but onPreInitView() replaces it with the caller's list.
     */
    private ArrayList<Integer> selectedFriends = new ArrayList<>();

    private int power = 0;
    /**
     * Defaults to -1, which matches no power value, so without the extra selectFriends() never
     * preselects friends.
     */
    private int lastPower = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_power_select);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onPreInitView() {
        power = getIntent().getIntExtra("power", 0);
        selectedFriends = getIntent().getIntegerArrayListExtra("args_friends");
        lastPower = getIntent().getIntExtra("last_power", -1);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(R.string.moment_who_can_see);
        //权限按钮
        publicOption =       findViewById(R.id.moment_public);
        onlyFriendOption =   findViewById(R.id.moment_only_friend);
        privateOption =      findViewById(R.id.moment_private);
        partOption =         findViewById(R.id.moment_part);
        maskOption =         findViewById(R.id.moment_mask);
        //选框
        publicSelected =     findViewById(R.id.moment_public_select );
        onlyFriendSelected = findViewById(R.id.moment_only_friend_select);
        privateSelected =    findViewById(R.id.moment_private_select);
        partSelected =       findViewById(R.id.moment_part_select  );
        maskSelected =       findViewById(R.id.moment_mask_select  );
        //监听
                                  publicOption.setOnClickListener(this);
                              onlyFriendOption.setOnClickListener(this);
                                 privateOption.setOnClickListener(this);
                                     partOption.setOnClickListener(this);
                                     maskOption.setOnClickListener(this);

        // With first set to true, only the check mark of the incoming power is shown and nothing
        // finishes.
        updateOptions(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moment_public:      //所有人
                power = 0;
                break;
            case R.id.moment_only_friend: //仅好友
                power = 1;
                break;
            case R.id.moment_private:     //私有
                power = 2;
                break;
            case R.id.moment_part:        //部分可见
                power = 3;
                break;
            case R.id.moment_mask:        //部分不可见
                power = 4;
                break;
            default: break;
        }
        // Every tap acts at once, with no separate confirm step. An unmatched id leaves power as
        // it was, so the current option's action still runs.
        updateOptions(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 56565 here is the request code that selectFriends() passes to FriendSelectorUI,
                // the same number start() uses with its caller.
                case 56565:
                    int[] ids = data.getIntArrayExtra("friend_selector_userid_list");
                    // When the selector returns no ids, the screen stays open so the user can pick
                    // another option.
                    if (ids != null && ids.length > 0) { //判定数据不空
                        selectedFriends.clear();            //更新选择的好友
                        for (int i = 0; i < ids.length; i++) {
                            selectedFriends.add(ids[i]);
                        }
                        LogUtil.d3("ceshi-UI",selectedFriends.toString());
                        //更新选择的权限
                        Intent intent = new Intent();
                        intent.putIntegerArrayListExtra("args_friends", selectedFriends);
                        // For example, power 3 with ids [7, 9] yields result code 56568 and
                        // args_friends [7, 9].
                        setResult(power + 56565,intent);
                        finish();
                    }
                break;
                default:break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When first is true, only a check mark is shown. When false, a tap has been made: powers 0 to
     * 2 set their result code and close (private gives 56567), while 3 and 4 open the friend
     * selector and wait for onActivityResult().
     */
    private void updateOptions(boolean first) {
        switch (power) {
            case 0:       //所有人
                if (first) {
                    publicSelected.setVisibility(View.VISIBLE);
                }else {
                    setResult(56565 + power);
                    finish();
                }
                break;
            case 1://仅好友
                if (first) {
                    onlyFriendSelected.setVisibility(View.VISIBLE);
                }else {
                    setResult(56565 + power);
                    finish();
                }
                break;
            case 2:   //私有
                if (first) {
                    privateSelected.setVisibility(View.VISIBLE);
                }else {
                    setResult(56565 + power);
                    finish();
                }
                break;
            case 3:      //部分可见
                //进行部分人好友选择
                if (first) {
                    partSelected.setVisibility(View.VISIBLE);
                } else {
                    selectFriends();
                }
                break;
            case 4:      //部分不可见
                if (first) {
                    maskSelected.setVisibility(View.VISIBLE);
                }else {
                   selectFriends();
                }
                break;
            default:break;
        }
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onHeaderRightButtonClick(View view) {

    }

    private void selectFriends() {
        FriendSelectorUI.FriendSelectorParams params = new FriendSelectorUI.FriendSelectorParams();
        params.title = getString(R.string.moment_power_select_friend);
        params.doneText = getString(R.string.common_done);
        params.multiSelect = false;
        params.showSearch = false;
        params.maxCount = -1;
        params.excludeIds = new ArrayList<>();
        // Earlier friends are preselected only when the chosen power equals the last saved one, so
        // switching between 3 and 4 starts from an empty selection.
        params.selectedIds = (power == lastPower ? selectedFriends : new ArrayList<Integer>());
        params.showGroups = false;
        FriendSelectorUI.startForResult(this, params, 56565);
    }
}
