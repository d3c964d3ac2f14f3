/*
 * Progress screen for downloading a match scene's resources. onCreate reads the expected count,
 * onInitView derives the per-scene step and the starting count from what MatchGameManager still
 * has to fetch, and onInitData starts the downloads. Each 40250035 message counts one finished
 * download. When the count reaches the total, the screen shows 100%, sends 40250034 with the scene
 * id and closes, while 40250036 shows a failure toast and closes.
 */
package call.matchgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import call.matchgame.manager.MatchGameManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BaseActivity2;

import java.util.List;

/**
 * 随机匹配进度界面
 *
 */
public class MatchGameLoadingUI extends BaseActivity2 {
    private int currentCount;
    private int totalCount;
    private TextView percentText;
    private TextView loadedText;
    private ProgressBar progressBar;
    /**
     * Whole percent per scene, 100 / totalCount, e.g. 16 for 6 scenes.
     */
    private int progressStep;


    /**
     * Rounds down to a multiple of ten with a floor of 10: 3 of 6 scenes gives 3*16 = 48, then
     * 48/10*10 = 40; 0 scenes gives 10.
     */
    private int calcProgress(int currentCount,int progressStep) {
        return Math.max(currentCount * progressStep / 10 * 10, 10);
    }

    private void onExitClick(View view) {
        finish();
    }
    public static void startActivity(Context context, int totalDownloadSceneCount) {
        Intent intent = new Intent(context, MatchGameLoadingUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TotalDownloadSceneCount", totalDownloadSceneCount);
        context.startActivity(intent);
    }

    private final int[] messageIds = {
            40250034,
            40250035,
            40250036,
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 40250036:
               ToastUtil.showText("场景下载失败，请重试!");
                dismissWaitingDialog();
                finish();
                break;

            case 40250035:
                currentCount++;
                // Completion is set to 100 directly because the stepped value falls short, e.g.
                // 6*16 = 96 would show 90.
                if (currentCount == totalCount) {
                    progressBar.setProgress(100);
                    percentText.setText(String.format(getString(R.string.match_game_loading_percent), 100));
                    loadedText.setText(R.string.match_game_loaded_text);
                    MessageProxy.sendMessage(40250034, MatchGameManager.getSceneId());
                    finish();
                } else {
                    int p = calcProgress(currentCount,progressStep);
                    int progress = progressBar.getProgress();
                    // Progress never moves backwards, so the 10% floor or an earlier higher value
                    // is kept.
                    if (p < progress) {
                        p = progress;
                    }
                    progressBar.setProgress(p);
                    percentText.setText(String.format(getString(R.string.match_game_loading_percent), p));
                }

                break;

            default:
                break;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout and view setup, since progressStep and the starting count are
        // derived from it; 6 when the extra is absent.
        totalCount = getIntent().getIntExtra("TotalDownloadSceneCount", 6);
        setContentView(R.layout.ui_match_game_loading);
        registerMessages(messageIds);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        List<Integer> downloadList = MatchGameManager.getSceneResourceIds();
        // Downloads start only when the manager reports resources to fetch, with the in-call flag
        // cleared first.
        if (downloadList.size() > 0) {
            MatchGameManager.setInCall(false);
            MatchGameManager.downloadResources(downloadList);
        }

    }

    @Override
    protected void onInitView() {
        super.onInitView();


        percentText = findViewById(R.id.match_game_loading_text);
        loadedText = findViewById(R.id.match_game_loaded_text);

        progressBar = findViewById(R.id.match_game_loading_progressBar);
        progressStep = 100 / totalCount;
        $(R.id.match_game_loading_exit).setOnClickListener(this::onExitClick);

        // Resources already present count as done: a total of 6 with 4 still to fetch starts at 2,
        // shown as 30%.
        currentCount = totalCount - MatchGameManager.getResourceCount();
        int progress = calcProgress(currentCount ,progressStep);
        progressBar.setProgress(progress);
        percentText.setText(String.format(getString(R.string.match_game_loading_percent), progress));
    }

}
