/*
 * Lists two game entries, a drawing game and werewolf, and opens the chosen one, or its entry
 * screen if no session of that game is running. The list is static, with paging and pull-down
 * turned off. During setup the werewolf settings are queried, and handleMessage copies the room
 * settings it receives into UserSettings. onInitData uses listView, which onInitView assigns, so
 * onInitView must run first.
 */
package profile.functionui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import app.request.WerewolfApi;

import common.config.UserSettings;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.EventLogger;

import valbevo.ValbeVoEntryUI;
import valbevo.manager.ValbeVoManager;

import java.util.ArrayList;
import java.util.List;

import profile.adapter.GameAdapter;
import profile.model.UserProfileInfo;

import werewolf.WerewolfEntryUI;
import werewolf.judge.WerewolfManager;
import werewolf.role.model.RoomSettings;

public class GameUI extends BaseActivity2 implements AdapterView.OnItemClickListener {
    private PtrWithListView listView;
    private View footerView;
    private GameAdapter gameAdapter;
    /**
     * Registering this id in onInitView is what lets handleMessage receive the room-settings
     * message.
     */
    private int[] messageIds = new int[]{
            40290046
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GameUI.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40290046: {
                RoomSettings notify = (RoomSettings) msg.obj;
                // The stored flag is the inverse of noPlay12, so noPlay12 true saves "can play 12"
                // as false.
                UserSettings.setWerewolfCanPlay12(!notify.noPlay12);
                UserSettings.setWerewolfPointLimit(notify.pointLimit);
                UserSettings.setWerewolfTimeLimit(notify.timeLimit);
                UserSettings.setWerewolfTimeLock(notify.timeLock);
                break;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_game);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        List<UserProfileInfo> gameInfos = new ArrayList<>();

        UserProfileInfo valbeVoGameInfo = new UserProfileInfo();
        // Each UserProfileInfo is used as a row holder. Age holds the background drawable, height
        // the text-shadow color, level the arrow drawable, signature the title and nickname the
        // description.
        valbeVoGameInfo.setAge(R.drawable.bg_game_draw);
        valbeVoGameInfo.setHeight(R.color.draw_guess_text_shadow);
        valbeVoGameInfo.setSignature(getResources().getString(R.string.game_draw));
        valbeVoGameInfo.setNickname(getResources().getString(R.string.game_draw_des));
        valbeVoGameInfo.setLevel(R.drawable.icon_game_draw_arrow_right);

        UserProfileInfo werewolfGameInfo = new UserProfileInfo();
        werewolfGameInfo.setAge(R.drawable.bg_game_werwolf);
        werewolfGameInfo.setHeight(R.color.wolf_text_shadow);
        werewolfGameInfo.setSignature(getResources().getString(R.string.game_werwolf));
        werewolfGameInfo.setNickname(getResources().getString(R.string.game_werwolf_des));
        werewolfGameInfo.setLevel(R.drawable.icon_game_wolf_arrow_right);

        // This order fixes the click positions: position 0 is the drawing game and position 1 is
        // werewolf.
        gameInfos.add(valbeVoGameInfo);
        gameInfos.add(werewolfGameInfo);


        gameAdapter = new GameAdapter(this, gameInfos);

        listView.getListView().setAdapter(gameAdapter);
        listView.getListView().setOnItemClickListener(this);
        // Set to 24 with load-more off, so the two rows never trigger paging.
        listView.setPageSize(24);
        listView.setLoadMoreEnabled(false);
        listView.setPullToRefreshEnabled(false);

        WerewolfApi.queryWerewolfInfo();
    }

    @Override
    protected void onInitView() {
        registerMessages(messageIds);
        HeaderMode headerModes = HeaderMode.ICON;
        // The same ICON mode is passed for both the left and the right slot.
        initHeader(headerModes, HeaderMode.TEXT, headerModes);
        getHeader().getTitleTextView().setText(R.string.game);

        listView = findViewById(R.id.list);

        // The footer sits after the two rows, at position 2, which onItemClick does not handle.
        footerView = getLayoutInflater().inflate(R.layout.load_more_game_footer, null);
        listView.getListView().addFooterView(footerView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Logs the entry with the game's code, 2 for the drawing game and 1 for werewolf. It then
        // resumes a running session or opens the entry screen; werewolf's entry screen gets
        // argument 0.
        switch (position) {
            case 0: {
                EventLogger.logGameEntry(2);
                if (ValbeVoManager.isGameActive())
                    ValbeVoManager.openGameActivity();
                else
                    ValbeVoEntryUI.startActivity(this);
            }
            break;
            case 1: {
                EventLogger.logGameEntry(1);
                if (WerewolfManager.isGameRunning())
                    WerewolfManager.openWerewolfActivity();
                else
                    WerewolfEntryUI.startActivity(this, 0);
            }
        }
    }
}
