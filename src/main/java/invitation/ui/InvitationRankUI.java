/*
 * Hosts the invitation rank list: a header with a white title on a transparent bar and an exit
 * icon, plus one InvitationRankFragment created with argument 1 in the rank container.
 */
package invitation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

public class InvitationRankUI extends BaseActivity2 {

    protected boolean handleMessage(Message msg) {
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_invitation_rank);
    }

    @Override
    protected void onInitView() {

        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(R.string.invitation_rank);
        getHeader().getTitleText().setTextColor(getResources().getColor(R.color.white));
        $(R.id.v5_common_header).setBackgroundColor(getResources().getColor(R.color.transparent));
        ImageButton leftIcon = (ImageButton) $(R.id.common_header_left_icon_btn);
        leftIcon.setImageResource(R.drawable.common_exit_icon_selector);

        loadRankFragment();
    }



    private void loadRankFragment() {
        // After recreation the fragment manager has already restored the fragment, so a second one
        // is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.invitation_rank_container) != null) {
            return;
        }
        InvitationRankFragment rankFragment = InvitationRankFragment.newInstance(1);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.invitation_rank_container, rankFragment);
        // Allows the commit even after state was saved, instead of throwing, at the cost of
        // possibly losing this add.
        transaction.commitAllowingStateLoss();

    }



    /**
     * Launches the screen without any extras.
     */
    public static void startActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, InvitationRankUI.class));
    }
}
