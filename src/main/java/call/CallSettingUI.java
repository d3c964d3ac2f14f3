/*
 * Lets the signed-in user choose who may call them; the states are the 0, 2 and 4 values described
 * at refreshSwitches. onInitView binds the two switches and asks the server for the current
 * setting. onInitData copies the card's state into originalState and selectedState and draws the
 * switches. Switch taps change only selectedState. Leaving through the header back button or the
 * back key calls exitWithSave, which sends the new state only when it differs from the original. A
 * 40030004 reply for the master user reloads the state, and a failed reply shows a toast.
 */
package call;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import booter.app.AppManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.request.UserCardApi;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.UserCardManager;

public class CallSettingUI extends BaseActivity2 {


    private ImageView allowFriendSwitch;
    private View favoriteLayout;
    private TextView favoriteTips;
    private ImageView favoriteSwitch;

    private int selectedState;
    private int originalState;

    /**
     * The only message id this screen registers for in onCreate.
     */
    private int[] requiredMessages = {40030004};

    private void exitWithSave() {
        // An unchanged state closes the screen without sending a request.
        if (originalState == selectedState){
            finish();
        }else{
            // Without a network the choice is not sent and the screen still closes, so the change
            // is lost.
            if (NetworkHelper.isAvailable(this.getContext())){
                int userId = MasterManager.getMasterId();
                UserCardApi.setChatSetting(userId, selectedState);
            }
            finish();
        }
    }

    private void setFavoriteVisible(boolean visible){
        if (visible){
            favoriteLayout.setVisibility(View.VISIBLE);
            favoriteTips.setVisibility(View.VISIBLE);
            // Showing the favorite row always resets its switch to off; case 4 in refreshSwitches
            // turns it back on after this call.
            favoriteSwitch.setSelected(false);
        }else{
            favoriteLayout.setVisibility(View.GONE);
            favoriteTips.setVisibility(View.GONE);
        }
    }

    // chat open state: 0 = nobody may call, 2 = all friends, 4 = favorite friends only
    private void refreshSwitches(){
        UserCard masterCard = UserCardManager.getMasterCard();
        switch (masterCard.getChatOpenState()){
            case 0:
                allowFriendSwitch.setSelected(false);
                setFavoriteVisible(true);
                break;
            case 2:
                allowFriendSwitch.setSelected(true);
                setFavoriteVisible(false);
                break;
            case 4:
                allowFriendSwitch.setSelected(false);
                setFavoriteVisible(true);
                favoriteSwitch.setSelected(true);
                break;
            // Any other state leaves the switches as they are.
            default:
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what){
            case 40030004:
                int userId = MasterManager.getMasterId();
                // Replies that concern another user are ignored.
                if (message.arg2 != userId)
                    return false;
                if (message.arg1 == 0){
                    // On success onInitData reloads the state from the card. This resets both
                    // originalState and selectedState, so switch taps made before the reply are
                    // replaced.
                    onInitData();
                }else{
                    showToast(R.string.common_network_poor);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.ui_call_setting);

        registerMessages(requiredMessages);
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        exitWithSave();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        originalState = UserCardManager.getMasterCard().getChatOpenState();
        selectedState = originalState;

        refreshSwitches();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.call_setting_title);

        allowFriendSwitch = findViewById(R.id.allow_friend_call_switch);
        allowFriendSwitch.setOnClickListener(new OnSingleClickListener(10) {
            @Override
            public void onSingleClick(View v) {
                // Taps are ignored while no network is available.
                if(showNetworkUnavailableIfNeed())
                    return;
                // Turning friend calls off gives 0 and turning them on gives 2. For example, from
                // 2 a tap gives 0 and shows the favorite row with its switch off.
                if (allowFriendSwitch.isSelected()){
                    allowFriendSwitch.setSelected(false);
                    selectedState = 0;
                }else{
                    allowFriendSwitch.setSelected(true);
                    selectedState = 2;
                }
                setFavoriteVisible(!allowFriendSwitch.isSelected());
            }
        });
        favoriteLayout = findViewById(R.id.layout_allow_favorite_friend_call);
        favoriteTips = findViewById(R.id.layout_allow_favorite_friend_call_tips);
        favoriteSwitch = findViewById(R.id.allow_favorite_friend_call_switch);
        favoriteSwitch.setOnClickListener(new OnSingleClickListener(10) {
            @Override
            public void onSingleClick(View v) {
                if(showNetworkUnavailableIfNeed())
                    return;
                // From 0, turning the favorite switch on gives 4; turning it off returns to 0.
                if (favoriteSwitch.isSelected()){
                    favoriteSwitch.setSelected(false);
                    selectedState = 0;
                }else{
                    favoriteSwitch.setSelected(true);
                    selectedState = 4;
                }
            }
        });
        int userId = MasterManager.getMasterId();
        // The server query is sent only when the app has started and the user is online. If the
        // network is unavailable, a toast is shown instead.
        if (AppManager.isAppStarted() && MasterManager.isUserOnline()){
            if (NetworkHelper.isAvailable(this)){
                UserCardApi.queryUserChatSetting(userId, userId);
            }else{
                showToast(R.string.common_network_unavailable);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Saving runs on the back key-down event, and the event is then still passed to the
            // default handler.
            exitWithSave();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
