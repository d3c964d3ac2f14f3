/*
 * Shows a centred, single-choice list of send-interval options read from the TuwenLimitConfig
 * table, and checks the option that matches DaodaoManager's current limit seconds and mode. A tap
 * sends the chosen duration and type through ChatRoomRequest.setTextTime and closes the screen.
 * onInitData relies on timesList already having been found by onInitView. The screen also closes
 * when message 40120016 arrives, and finish always plays a slide-down exit animation.
 */
package chatroom.daodao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.velmeria.pengpeng.R;

import app.request.ChatRoomRequest;
import common.base.ConfigTableManager;
import common.config2.TuwenLimitConfig;
import common.model2.DaodaoLimit;
import common.ui.BaseActivity2;

import chatroom.daodao.callback.DaodaoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒倒时间限制设置
 */
public class DaodaoTimeLimitSettingUI extends BaseActivity2 {
    /**
     * Registered in onCreate, and handleMessage closes the screen when the one listed id arrives.
     */
    private int[] messageIds = {
            40120016
    };

    private ListView timesList;
    private ArrayAdapter<String> timeAdapter;

    /**
     * Parallel to the option list: timeValues[i] is the duration of dataList.get(i), so a list
     * position indexes both.
     */
    private int[] timeValues;

    /**
     * select list item
     */
    private void checkItem(int position) {
        // With CHOICE_MODE_SINGLE set in onInitData, checking this position unchecks whichever
        // item was checked before.
        timesList.setItemChecked(position, true);
    }

    /**
     * item click
     */
    private void onTimeItemClick(List<DaodaoLimit> dataList, AdapterView<?> parent, View view, int position, long id) {
        // The position is valid for timeValues and dataList because the adapter's strings were
        // built from the same list, in the same order.
        ChatRoomRequest.setTextTime(timeValues[position], dataList.get(position).getType());
       finish();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DaodaoTimeLimitSettingUI.class);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero means no enter animation for the screen underneath, while this screen leaves with
        // the slide-down.
        overridePendingTransition(0, R.anim.daodao_time_limit_slide_down_out);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120016:
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_daodao_time_limit_setting);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.daodao_time_limit_animation);

        registerMessages(messageIds);
    }

    @Override
    protected void onInitData() {
        // A missing config table leaves the list empty, so every array below has zero length.
        List<DaodaoLimit> dataList = new ArrayList<>();
        TuwenLimitConfig limitConfig = ConfigTableManager.INSTANCE.getTable(TuwenLimitConfig.class);
        if (null != limitConfig) {
            dataList.addAll(limitConfig.getLimits());
        }

        timeValues = new int[dataList.size()];
        for (int i = 0; i < timeValues.length; i++) {
            timeValues[i] = dataList.get(i).getDuration();
        }

        String[] times = new String[timeValues.length];
        // Falls back to the last option when nothing matches; with four options and no match,
        // position 3 is checked.
        int index = times.length - 1;
        int defaultLimit = DaodaoManager.getTimeLimitSeconds();
        int defaultLimitMode = DaodaoManager.getLimitMode();

        for (int i = 0; i < dataList.size(); i++) {
            DaodaoLimit daodaoLimit = dataList.get(i);
            if (null != daodaoLimit) {
                times[i] = daodaoLimit.getDisplayText();
                // Both fields must match: with a current limit of 5 seconds in mode 0, only the
                // option with duration 5 and type 0 is pre-checked.
                if (defaultLimit == daodaoLimit.getDuration() && defaultLimitMode == daodaoLimit.getType()) {
                    index = i;
                }
            }
        }

        timeAdapter = new ArrayAdapter<>(this, R.layout.item_time_limit_time, com.bun.miitmdid.R.id.text, times);
        timesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        timesList.setAdapter(timeAdapter);

        // Copied into a final local because the lambda below can only capture effectively final
        // variables.
        final int finalIndex = index;
        // The check is queued after the adapter is set, so it applies to the rows that adapter
        // supplies.
        runOnUiThread(() -> checkItem(finalIndex));

        timesList.setOnItemClickListener((parent, view, position, id) -> onTimeItemClick(dataList, parent, view, position, id));
    }

    @Override
    protected void onInitView() {
        timesList = findViewById(R.id.times_list);
    }
}
