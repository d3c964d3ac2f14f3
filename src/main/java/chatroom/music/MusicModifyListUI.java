/*
 * Activity shell for editing music lists. The for_what extra selects one of four presenters in
 * providePresenter2. Each static starter puts its mode into the intent and uses the same number as
 * the request code, so the caller's onActivityResult can tell which action returned. The back key
 * and the header's left button both hand closing to presenter.finishWithSelection, and activity
 * results are passed to the presenter.
 */
package chatroom.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.HeaderMode;
import common.ui.MessageCallback;
import common.ui.MvpActivity;
import common.ui.HandlerRegistryBuilder;

import java.util.List;

/**
 * 用于收藏编辑，添加歌曲，本地导入音乐
 */
public class MusicModifyListUI extends MvpActivity<MusicModifyListBase> {

    /**
     * Mode and request code are both 101. No collect id is set, so collectId reads 0.
     */
    public static void startAddMusic(Activity activity) {
        Intent intent = new Intent(activity, MusicModifyListUI.class);
        intent.putExtra("for_what", 101);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * collect_name is left out here, so collectName is null in this mode.
     */
    public static void startEditCollect(Activity activity, int collectId) {
        Intent intent = new Intent(activity, MusicModifyListUI.class);
        intent.putExtra("for_what", 102);
        intent.putExtra("collect_id", collectId);
        activity.startActivityForResult(intent, 102);
    }

    public static void startRenameCollect(Activity activity, int collectId, String collectName) {
        Intent intent = new Intent(activity, MusicModifyListUI.class);
        intent.putExtra("for_what", 103);
        intent.putExtra("collect_id", collectId);
        intent.putExtra("collect_name", collectName);
        activity.startActivityForResult(intent, 103);
    }

    private int forWhat;
    /**
     * Defaults to 0 when the launcher put no collect id, as for mode 101.
     */
    protected int collectId;
    protected String collectName;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from this screen go to the presenter after super has run.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        // A missing extra gives 0, which falls to the default presenter below.
        forWhat = getIntent().getIntExtra("for_what", 0);
        collectId = getIntent().getIntExtra("collect_id", 0);
        collectName = getIntent().getStringExtra("collect_name");
        setContentView(R.layout.ui_music_list);
    }


    @Override
    protected void onInflateContentView(View content) {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getLeftButton().setVisibility(View.VISIBLE);
        getHeader().getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.finishWithSelection();
            }
        });
        getHeader().getTitleView().setVisibility(View.VISIBLE);
        // Only the right button's text colour is set here, so its text is left to the presenter.
        getHeader().getRightButton().setTextColor(getResources().getColor(R.color.profile_red));
        super.onInflateContentView(content);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to finishWithSelection instead of super.onKeyDown, the same as the header's
        // left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.finishWithSelection();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected MusicModifyListBase providePresenter2() {
        // No starter in this class sets 104, so that mode needs an intent built with for_what 104.
        switch (forWhat) {
            case 101://添加音乐
                return new MusicAddPlayListPresenter(this);
            case 102://编辑收藏
                return new MusicAddToCollectPresenter(this);
            case 103:///重命名收藏
                return new MusicCollectModifyList(this);
            case 104://本地导入音乐
                return new MusicAddLocalPresenter(this);
            // Unknown or missing modes, for example 0, fall back to the add-to-playlist presenter,
            // the same as 101.
            default:
                return new MusicAddPlayListPresenter(this);

        }
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        // No message handlers are added, and the builder's entries are returned unchanged.
        return builder.getEntries();
    }
}
