/*
 * Shows an audience list in a fragment under a transparent header whose left icon closes the
 * screen. The list type comes from the "from_type" intent extra. onCreate sets the layout before
 * setupContent, so the container view exists when the fragment is placed in it.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderMode;

/**
 * 房间内引用选择列表
 * 
 */
public class ReferSelectListUI extends BaseActivity implements View.OnClickListener {

    /**
     * Empty, so registerMessages in onCreate subscribes this screen to no message ids.
     */
    private int[] messageIds = new int[]{};

    private void setupContent() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getHeaderRoot().setBackgroundResource(android.R.color.transparent);
        getHeader().getIconButton().setImageResource(R.drawable.chat_room_icon_minimize);
        getHeader().getTitleView().setTextColor(getResources().getColor(R.color.white));
        getHeader().getTitleView().setText(getString(R.string.alt_list_title));
        getHeader().getIconButton().setOnClickListener(this);

        Bundle b = getIntent().getExtras();
        // A missing "from_type" extra gives list type 0.
        int fromType = b.getInt("from_type", 0);
        AudienceListFragment fragment = new AudienceListFragment();
        fragment.setListType(fromType);
        // commitAllowingStateLoss lets the transaction run even after the activity state was
        // saved, at the cost that it may be dropped on restore.
        getSupportFragmentManager().beginTransaction().replace(cn.velmeria.lmkit.R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_left_icon_btn:
                finish();
                break;
        }

    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerMessages(messageIds);
        setContentView(R.layout.refer_select_list);
        setupContent();
    }

}
