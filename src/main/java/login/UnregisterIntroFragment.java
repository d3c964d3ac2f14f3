/*
 * First page of the account-unregister flow, shown inside UnregisterUI's container. The next
 * button first checks CoinManager and stops with an alert when hasEnoughCoins(1) is true.
 * Otherwise it pushes the phone-verify fragment when the master has a bound phone, and the generic
 * verify fragment when not. The reminder link pushes the reminder fragment. Each push hides this
 * fragment and adds the new one on the back stack, so popping it brings this page back.
 */
package login;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.HeaderMode;
import common.widget.dialog.AlertDialog2;

import shop.coin.CoinManager;

/**
 * 注销介绍
 */
public class UnregisterIntroFragment extends BaseFragment {

    private Button nextButton;
    private View reminderLink;

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_unregister_introduce, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        initHeader(view, HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.unregister_title);

        nextButton = view.findViewById(R.id.introduce_important_next_btn);
        reminderLink = view.findViewById(R.id.introduce_important_reminder_link);

        nextButton.setOnClickListener(this::onNextClick);
        reminderLink.setOnClickListener(this::onReminderClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The header's left button closes the whole host activity instead of popping a fragment.
     */
    @Override
    public void onHeaderLeftButtonClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Does nothing when there is no fragment manager or no fragment. The back-stack entry lets
     * popBackStack undo both the hide and the add in one step.
     */
    private void showFragment(BaseFragment fragment, String tag) {

        if (getFragmentManager() != null && fragment != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(this);
            ft.add(R.id.unregister_container, fragment, tag);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    private void onNextClick(View view) {

        // Unregistering goes on only when hasEnoughCoins(1) returns false; when it is true the
        // alert is the only result.
        if (CoinManager.hasEnoughCoins(1)) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.unreg_alert_title);
            builder.setMessageRes(R.string.alert_coins_not_cost_tips);
            builder.setPositiveButtonRes(R.string.common_ok,  null);
            AlertDialog2 alertDialog = builder.build(false);
            alertDialog.show(getChildFragmentManager(), "alert_coins_not_cost");
            return;
        }

        Master master = MasterManager.getMaster();
        // A non-empty bound phone selects phone verification. The generic verify fragment gets the
        // tag UnregisterUI uses to forward activity results to it.
        if (master != null && (master.getBindPhone() != null && master.getBindPhone().length() > 0)) {
            showFragment(new UnregisterPhoneVerifyFragment(), "");
        } else {
            showFragment(new UnregisterVerifyFragment(), "UnregisterAccountVerifyUI");
        }

    }

    private void onReminderClick(View view) {
        showFragment(new UnregisterReminderFragment(), "");
    }

}
