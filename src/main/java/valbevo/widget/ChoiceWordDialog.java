/*
 * Presents a non-cancellable grid of words to pick from, with a countdown and a button that asks
 * for another set of words. Picking a word sends it to ValbeVoActions.joinValbeVo and dismisses
 * the dialog, and the countdown dismisses it when it reaches zero. Replacement words arrive as
 * message 40310010, which is registered in the constructor and unregistered, with the timer
 * cancelled, when the dialog detaches.
 */
package valbevo.widget;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import common.HandlerTimer;
import common.ui.BaseCustomDialog;

import valbevo.adapter.FlowAdapter;
import valbevo.manager.ValbeVoActions;
import valbevo.manager.ValbeVoManager;

import java.util.ArrayList;
import java.util.List;

public class ChoiceWordDialog extends BaseCustomDialog {

    private HandlerTimer countDownTimer;
    private RecyclerView wordList;
    private FlowAdapter wordAdapter;
    /**
     * The dialog's own copy of the caller's words; the adapter is built on this list in initView.
     */
    private List<String> words = new ArrayList<>();
    private int seconds = 20;
    private TextView timerView;
    private int goldCost;

    public ChoiceWordDialog(Context context, int seconds, int goldCost, List<String> words) {
        super(context);
        this.seconds = seconds;
        this.goldCost = goldCost;
        // Null or empty input leaves the list empty instead of failing.
        if (null != words && words.size() > 0) {
            this.words.addAll(words);
        }
        registerMessages(40310010);
    }

    @Override
    protected void onBeforeShow() {
        // Back press and outside touches are ignored, so the dialog ends only through a word pick
        // or the countdown.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void cancelTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40310010:
                List<String> words = (List<String>) msg.obj;
                if (null != words && words.size() > 0) {
                    // A null or empty list is ignored, so the current words stay on screen.
                    wordAdapter.setNewData(words);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_draw_guess_choice_word);
        timerView = (TextView) $(R.id.draw_guess_choice_word_timer);
        wordList = (RecyclerView) $(R.id.draw_guess_choice_word_list);
        TextView changeGold = (TextView) $(R.id.draw_guess_change_word_gold);
        // At zero or less the label keeps its layout text instead of showing a cost.
        if (goldCost > 0) {
            changeGold.setText(getStringResFormatted(R.string.draw_guess_change_word_gold, goldCost));
        }
        $(R.id.draw_guess_choice_word_change_btn).setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                // Only asks for new words; the grid changes later, when message 40310010 reaches
                // handleMessage.
                ValbeVoActions.requestChange();
            }
        });
        timerView.setText(String.valueOf(seconds));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        wordList.setLayoutManager(layoutManager);
        wordAdapter = new FlowAdapter(words);
        wordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<String> data = wordAdapter.getData();
                // Checks the position against the adapter's current data, which handleMessage may
                // have replaced.
                if (position >= 0 && null != data && data.size() > position) {
                    ValbeVoActions.joinValbeVo(data.get(position));
                }
                // Dismisses on any tap, even one whose position is out of range.
                dismiss();
            }
        });
        wordList.setAdapter(wordAdapter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValbeVoManager.log("ChoiceWordDialog ==> onDetachedFromWindow");
        unregisterMessages(40310010);
        cancelTimer();
    }

    @Override
    public void show() {
        super.show();
        startTimer();
    }

    private void startTimer() {
        cancelTimer();
        // With zero or negative seconds no timer starts, so the dialog stays until a word is
        // picked.
        if (seconds > 0) {
            countDownTimer = new HandlerTimer();
            countDownTimer.startWithDelay(new HandlerTimer.TickListener() {
                @Override
                public void onTick(long tick) {
                    // Treats tick as elapsed milliseconds: with seconds 20 and tick 5000 the label
                    // shows 15.
                    long leftSeconds = seconds - tick / 1000;
                    // At zero the dialog dismisses, and the label is still set to that final value
                    // just after.
                    if (leftSeconds <= 0) {
                        dismiss();
                    }
                    timerView.setText(String.valueOf(leftSeconds));
                }
            }, 1000, 1000, seconds);
        }
    }
}
