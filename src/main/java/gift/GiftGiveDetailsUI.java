/*
 * Shows the gift-giving records screen. onCreate sets a wrapper layout, then onInitView sets an
 * icon-and-title header and adds a GiftRecordFragment, created with argument 2, into the container
 * view.
 */
package gift;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

/**
 * Gift give details
 *
 */

public class GiftGiveDetailsUI extends BaseActivity2 {

    private GiftRecordFragment recordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gift_send_record_wrapper);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.gift_giving_records);


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is kept in a field, but this class reads it nowhere else.
        recordFragment = GiftRecordFragment.newInstance(2);
        transaction.add(cn.velmeria.lmkit.R.id.container, recordFragment);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, but then the addition may be missing when that state is restored.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

}
