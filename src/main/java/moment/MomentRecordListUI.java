/*
 * Hosts a DynamicMomentFragment built with newInstance(13), in the same layout and container as
 * the latest-moments screen but under its own title. Unlike that screen, it requests no window
 * transition features.
 */
package moment;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

public class MomentRecordListUI extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_discover_moment_latest_list);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onPreInitView() {

    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(R.string.moment_wonderful_recordings);

        addFragment();

    }

    private void addFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft;
        ft = manager.beginTransaction();
        DynamicMomentFragment fragment = DynamicMomentFragment.newInstance(13);
        // replace() swaps out any fragment already in the container, and the asynchronous commit()
        // attaches it after onInitView() returns.
        ft.replace(R.id.moment_latest_fragment, fragment);

        ft.commit();
    }
}
