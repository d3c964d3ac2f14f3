/*
 * Shows the important-reminder page of the unregister flow. Both its OK button and the header's
 * left button pop the fragment manager's back stack. That pop undoes the transaction that added
 * this page, which shows the hidden intro page again.
 */
package login;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.HeaderMode;

/**
 * 注销重要提示
 */
public class UnregisterReminderFragment extends BaseFragment {

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_unregister_important_reminder, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        initHeader(view, HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.unregister_important_reminder_title);

        View okButton = view.findViewById(R.id.important_reminder_ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null fragment manager, for example once the fragment is detached, leaves the
                // click with no effect.
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
