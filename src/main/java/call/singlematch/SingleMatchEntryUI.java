/*
 * Activity for the single-match entry screen. It sets the single_match_layout content and builds a
 * SingleMatchEntryPresenter plus one SingleMatchDanmakuPresenter sub-presenter. It refreshes the
 * online count when message 40190026 is handled. In onInitView it binds the buttons to presenter
 * actions: start match, exit, hide or show the mask, and choose opposite or same sex.
 */
package call.singlematch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;
import common.ui.SubPresenter;
import common.ui.UIActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单人匹配入口的ui
 */

public class SingleMatchEntryUI extends UIActivity {
    @Override
    protected List<SubPresenter> getSubPresenters(Presenter presenter) {
        // Casts the base presenter, so it must be the one that newPresenter builds.
        return createSubPresenters((SingleMatchEntryPresenter) presenter);
    }

    @Override
    protected Presenter createPresenter() {
        // Goes through newPresenter, an overridable factory with the narrower return type.
        return newPresenter();
    }


    /**
     * Starts the activity with a plain explicit intent and no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SingleMatchEntryUI.class);
        context.startActivity(intent);

    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createHandlers(MessageHandlerBuilder builder) {
        return builder
                .add(40190026, new MessageHandler() {
                    @Override
                    public void handle(Message message) {
                        ((SingleMatchEntryPresenter) presenter).updateOnlineCount();
                    }
                })
        .build();
    }

    protected SingleMatchEntryPresenter newPresenter() {
        return new SingleMatchEntryPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_match_layout);
    }


    protected List<SubPresenter> createSubPresenters(SingleMatchEntryPresenter presenter) {
        // An anonymous ArrayList subclass whose instance initializer adds the danmaku
        // sub-presenter built with this activity; the presenter argument is not used.
        return new ArrayList<SubPresenter>() {
            {
                add(new SingleMatchDanmakuPresenter(SingleMatchEntryUI.this));
            }
        };
    }

    /**
     * Each click id maps to one presenter call, or for btn_exit to finishing the activity;
     * presenter is cast each time a click fires.
     */
    @Override
    protected void onInitView() {
        ((SingleMatchEntryPresenter) presenter).bindClickActions(clickActions(
                clickAction(R.id.button_start_match, view -> ((SingleMatchEntryPresenter) presenter).startMatch()),
                clickAction(R.id.btn_exit, view -> finish()),
                clickAction(R.id.img_select_left, view -> ((SingleMatchEntryPresenter) presenter).hideMask()),
                clickAction(R.id.img_select_right, view -> ((SingleMatchEntryPresenter) presenter).showMask()),
                clickAction(R.id.button_opposite_sex, view -> ((SingleMatchEntryPresenter) presenter).startOppositeSexMatch()),
                clickAction(R.id.button_same_sex, view -> ((SingleMatchEntryPresenter) presenter).startSameSexMatch())
        ));
    }
}
