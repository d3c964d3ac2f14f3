package cn.velmeria.withu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import call.singlematch.ui.SingleMatchNewUI;
import cn.velmeria.pengpeng.R;
import common.ui.BaseActivity2;
import home.FrameworkUI;

/**
 * Welcome page shown over the user's own accompany ranking: it explains the ranking and offers
 * the two ways to keep someone company, the anonymous chat match and the rooms.
 */
public class WithuWelcomeUI extends BaseActivity2 {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WithuWelcomeUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_accompany_welcome);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        findViewById(R.id.accompany_rank_help_btn).setOnClickListener(v -> WithuRankHelpUI.startActivity(this));
        findViewById(R.id.accompany_go_anonymous_chat).setOnClickListener(v -> {
            SingleMatchNewUI.startActivity(this, 0);
            finish();
        });
        findViewById(R.id.accompany_go_room).setOnClickListener(v -> {
            FrameworkUI.startActivity(this);
            finish();
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // The page registers no messages.
        return false;
    }
}
