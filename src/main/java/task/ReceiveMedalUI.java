/*
 * Walks the master through claiming pending medals, one at a time. start passes the pending
 * TaskProgress list as a serializable extra, onPreInitView reads it, and onInitData displays its
 * head. The button sends a receive request for the head's level. A 40140035 reply with arg1 0
 * drops the head and shows the next entry, while any other arg1 shows a failure toast and closes.
 * Once the list is empty, the code asks for a fresh master medal list and finishes. The back key
 * is swallowed, so this claim flow is the only way to leave.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.request.RookieRequests;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

import task.image.TaskImageLoader;
import task.manage.TaskManager;
import task.model2.MedalInfo;
import task.model2.TaskProgress;

public class ReceiveMedalUI extends BaseActivity2 implements View.OnClickListener {

    private RecyclingImageView iconView;
    private TextView nameText;
    private Animation beatAnimation;

    /**
     * The head (index 0) is the medal on screen and the one the button claims. It must be
     * non-null, since every use calls isEmpty or get on it directly.
     */
    private List<TaskProgress> pendingMedals;
    private ImageOptions imageOptions;

    private int[] messageIds = {40140035};
    public static void start(Context context, ArrayList<TaskProgress> medals) {
        Intent intent = new Intent(context, ReceiveMedalUI.class);
        intent.putExtra("receive_medal", medals);
        context.startActivity(intent);
    }

    /**
     * Fades out instead of using the default activity transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // arg1 0 counts as a successful claim. The head is removed only in that case, so a failure
        // leaves the list unchanged before closing.
        if (msg.what == 40140035){
            if (msg.arg1 == 0) {
                if (!pendingMedals.isEmpty()) {
                    pendingMedals.remove(0);
                }
                showNextMedal();
            } else {
                showToast(R.string.task_growth_get_reward_fail);
                finish();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
      // The claim is keyed by the head's level. The result arrives as 40140035 in handleMessage,
      // which advances the list.
      switch (v.getId()) {
            case R.id.item_receive_medal_button:
                if (showNetworkUnavailableIfNeed()) {
                    finish();
                }
                if (!pendingMedals.isEmpty()){
                    RookieRequests.receiveMedal(pendingMedals.get(0).getLevel());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_user_receive_medal_dialog);
        // Registered in onCreate so that a claim reply can be handled as soon as the button is
        // usable.
        registerMessages(messageIds);
    }

    @Override
    protected void onInitData() {
        showNextMedal();
    }

    @Override
    protected void onInitView() {
        iconView = this.findViewById(R.id.item_receive_medal_icon);
        nameText = this.findViewById(R.id.item_receive_medal_text);
        $(R.id.item_receive_medal_button).setOnClickListener(this);
    }

    /**
     * Displays the head entry without removing it. The level is looked up as a task id, and a
     * count of 3 redirects to the task found by the medal's type. The icon key is the medal's
     * state as a string, and the label is its extra info. If no MedalInfo is found, a toast is
     * shown and the head stays.
     */
    private void showNextMedal() {
        if (!pendingMedals.isEmpty()) {
            TaskProgress progress = pendingMedals.get(0);
            MedalInfo medal = TaskManager.findTaskById(progress.getLevel());
            if (medal != null && progress.getCount() == 3) {
                medal = TaskManager.findTaskById(medal.getMedalType());
            }
            if (medal != null) {
                String icon = String.valueOf(medal.getState());
                TaskImageLoader.displayImage(icon, iconView, imageOptions);
                nameText.setText(medal.getExtraInfo());
                beatAnimation = AnimationUtils.loadAnimation(this, R.anim.profile_accompany_heart_beating);
                iconView.startAnimation(beatAnimation);
            }else{
                showToast(R.string.task_growth_get_reward_fail);
            }
        } else {
            // With nothing left to claim, requests a fresh master medal list before closing.
            RookieRequests.queryMedalList(0, MasterManager.getMasterId());
            finish();
        }
    }

    @Override
    protected void onPreInitView() {
        // The cast is unchecked. start always puts an ArrayList of TaskProgress under this key.
        pendingMedals = (List<TaskProgress>) getIntent().getSerializableExtra("receive_medal");

        // The same placeholder drawable is shown while the icon loads and when loading fails.
        ImageOptions.Builder options = new ImageOptions.Builder();
        options.isRounded(false);
        options.showImageOnLoading(R.drawable.default_avatar_medal);
        options.showImageOnFail(R.drawable.default_avatar_medal);
        imageOptions = options.build();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming BACK keeps the dialog open until the list is exhausted or a claim fails.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
