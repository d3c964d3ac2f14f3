/*
 * Hosts a DynamicMomentFragment built with newInstance(12) under a header title. The activity
 * itself only sets up the window, the header and the fragment container, and start() opens it with
 * no extras.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

public class MomentLatestListUI extends BaseActivity2{

    private void addFragment(){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft;
        ft = manager.beginTransaction();
        DynamicMomentFragment fragment = DynamicMomentFragment.newInstance(12);
        // replace() removes any fragment already in the container, so running this again does not
        // stack fragments.
        ft.replace(R.id.moment_latest_fragment, fragment);

        // commit() is asynchronous, so the fragment is attached after this method returns, not at
        // once.
        ft.commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            // Window features must be requested before content is set, so these calls come ahead
            // of super.onCreate() and setContentView(). Below Lollipop they are skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //开启界面转场动画
                requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
                requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            }
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ui_discover_moment_latest_list);
        }

        public static void start(Context context) {
            Intent intent = new Intent(context, MomentLatestListUI.class);

            context.startActivity(intent);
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
            getHeader().getTitleText().setText(R.string.moment_reward_rank);

            addFragment();
        }
}
