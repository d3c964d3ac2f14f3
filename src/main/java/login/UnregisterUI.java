/*
 * Hosts the unregister flow: onInitView puts the intro fragment into unregister_container, and
 * later pages are stacked on top of it by the fragments themselves. The back key pops those pages
 * one at a time before the activity's default handling runs. Activity results are forwarded to the
 * fragment tagged "UnregisterAccountVerifyUI".
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;

/**
 * 注销
 */
public class UnregisterUI extends BaseActivity2 {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UnregisterUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the verify fragment's presenter receives Weibo and QQ login
        // results; when the user never reached that page no fragment is found and nothing is
        // forwarded.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("UnregisterAccountVerifyUI");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_unregister);
    }

    @Override
    protected void onInitView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.unregister_container, new UnregisterIntroFragment(),
                UnregisterIntroFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only a back key press is intercepted; every other key goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

            FragmentManager manager = getSupportFragmentManager();
            // With no stacked pages the key is left to the default handling, which leaves the
            // intro page as the last one shown.
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
