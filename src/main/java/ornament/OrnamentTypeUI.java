/*
 * Hosts an OrnamentFragment for the type given in the intent extra "type", defaulting to 0.
 * onInitData passes that value to showTypeFragment, which hands it to the fragment under the same
 * key.
 */
package ornament;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;

public class OrnamentTypeUI extends BaseActivity2 {
    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ornamenttype_ui);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        showTypeFragment(getIntent().getIntExtra("type",0));
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    /**
     * Uses replace on the ornament_frame container, so calling this again with another type swaps
     * the fragment instead of stacking a second one.
     */
    public void showTypeFragment(int type) {
        // Enter the specific content
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        Fragment fragment = new OrnamentFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ornament_frame, fragment)
                .commit();
    }

}
