/*
 * Shows the underage-mode status page for the state in the intent: a list of description items and
 * a button that opens or closes the mode. Opening without a bound phone goes through a bind
 * dialog. On a successful login message, a user with a China phone then reaches password setup,
 * and any other user the main framework screen. The page never redraws its state. The password and
 * forget screens finish it with message 40730002 and start a new one with the new state.
 */
package underage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppState;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.ui.BaseActivity2;
import common.ui.BrowserUI;
import common.ui.HeaderMode;
import common.util.UserCardManager;
import common.util.VersionManager;
import home.FrameworkUI;

import java.util.Arrays;

import login.RequestVerifyCodeUI;

import underage.adapter.UnderageModeAdapter;
import underage.event.UnderageState;
import underage.widget.BindPhoneDialog;
import underage.widget.WrapLinearLayoutManager;

public class UnderageModeUI extends BaseActivity2 implements View.OnClickListener{
    private final int[] messageIds = {
            40730002,
            40010007};
    /**
     * Set once from the intent. onInitView treats only 1 as open, while onStateButtonClick treats
     * only 0 as closed.
     */
    private int modeState;
    private RecyclerView listView;
    /**
     * Resolved from string resources when the activity object is constructed, before onCreate.
     */
    private final String[] descItems = {AppState.getString(R.string.underage_mode_desp1),
            AppState.getString(R.string.underage_mode_desp2),
            AppState.getString(R.string.underage_mode_desp3),
            AppState.getString(R.string.underage_mode_desp4),
            AppState.getString(R.string.underage_mode_desp5)};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40730002:
                finish();
                break;
            case 40010007:
                handleLoginResult(msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }

    public void showVerifyPrompt(){
        // The dialog callback opens RequestVerifyCodeUI through requestVerifyCode.
        BindPhoneDialog.show(this, this::requestVerifyCode);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.bt_state) {
            onStateButtonClick();
        } else if (id == R.id.tv_desc) {
            // The page URL is the client base URL plus a path from a string resource; the current
            // version, user id and special-user flag go to the browser with it.
            BrowserUI.openUrlLegacy(this, ServerUrls.getClientUrl() + AppState.getString(R.string.underage_minor_protection), false, false, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageIds);
        setContentView(R.layout.ui_underage_mode);
    }

    @Override
    protected void onInitData() {
        UnderageModeAdapter adapter = new UnderageModeAdapter(this);
        listView.setAdapter(adapter);
        // listView is assigned in onInitView, so this must run after it.
        adapter.setItems(Arrays.asList(descItems));
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(AppState.getString(R.string.underage_mode));
        listView = findViewById(R.id.list_underage);
        listView.setLayoutManager(new WrapLinearLayoutManager(this));
        ImageView stateIcon = findViewById(R.id.iv_state);
        TextView stateText = findViewById(R.id.tv_state);
        Button stateButton = findViewById(R.id.bt_state);
        TextView descView = findViewById(R.id.tv_desc);
        TextView pleaseOpen = findViewById(R.id.tv_please_open);
        // Drawn once from modeState; the button reads as close when the mode is open and as open
        // otherwise.
        if (modeState == 1) {
            stateIcon.setImageResource(R.drawable.underage_mode_open);
            stateText.setText(AppState.getString(R.string.underage_mode_state_open));
            stateText.setTextColor(AppState.getColor(R.color.comment_text_normal));
            pleaseOpen.setVisibility(View.GONE);
            stateButton.setText(AppState.getString(R.string.underage_mode_close1));
        } else {
            stateIcon.setImageResource(R.drawable.underage_mode_close);
            stateText.setText(AppState.getString(R.string.underage_mode_state_close));
            stateText.setTextColor(AppState.getColor(R.color.underage_state_close));
            pleaseOpen.setVisibility(View.VISIBLE);
            stateButton.setText(AppState.getString(R.string.underage_mode_open1));
        }
        descView.setOnClickListener(this);
        stateButton.setOnClickListener(this);
    }

    @Override
    protected void onPreInitView() {
        modeState = getIntent().getIntExtra("underage_state", 0);
    }

    private void requestVerifyCode(){
        RequestVerifyCodeUI.startWithAccount(this);
    }

    private void handleLoginResult(int resultCode) {
        // Both branches need result 0 and a positive user id, and any other result is ignored.
        // With a China phone, password setup opens as type 0. Otherwise the main screen opens on
        // tab 3 and message 40730005 is broadcast.
        if (resultCode == 0 && MasterManager.getMaster().getUserId() > 0 && UnderageState.isChinaPhone()) {
            UnderageEnterPasswordUI.start(this, 0);
        } else if (resultCode == 0 && MasterManager.getMaster().getUserId() > 0) {
            Intent intent = new Intent(this, FrameworkUI.class);
            intent.putExtra("switch_tab_position", 3);
            startActivity(intent);
            MessageProxy.sendEmptyMessage(40730005);
        }
    }

    /**
     * @param context       上下文
     * @param underageState 启动时的状态
     *                      关闭状态：0
     *                      开启状态：1
     */
    public static void start(Context context, int underageState){
        if(context == null){
            return;
        }
        Intent starter = new Intent(context, UnderageModeUI.class);
        starter.putExtra("underage_state", underageState);
        context.startActivity(starter);
    }

    private void onStateButtonClick() {
        // In the closed state, a user without a bound phone sees the bind dialog first, and one
        // with a bound phone goes to password setup with type 0. In the open state, the password
        // screen opens with type 3 to close the mode.
        if (modeState == 0) {
            if (!UnderageState.hasBoundPhone()) {
                showVerifyPrompt();
            } else {
                UnderageEnterPasswordUI.start(this, 0);
            }
        } else {
            UnderageEnterPasswordUI.start(this, 3);
        }
    }
}
