/*
 * Sets up the two-tab follow screen. The caller names a tab by index, startActivity puts it in the
 * EXTRA_PAGE extra, and onInitView passes it to the presenter, using 0 when the extra is absent.
 * onInitData then asks the presenter to refresh the list.
 */
package friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.MvpActivity;

import java.util.List;

/**
 * The users the master follows and the master's followers, as two tabs (0 and 1).
 */
public class FavoriteUI extends MvpActivity<FavoriteTabPresenter> {

    private static final String EXTRA_PAGE = "extra_page";

    public static void startActivity(Context context, int page) {
        Intent intent = new Intent(context, FavoriteUI.class);
        intent.putExtra(EXTRA_PAGE, page);
        // A Context that is not an Activity has no task of its own to join, and Android needs
        // FLAG_ACTIVITY_NEW_TASK before such a context can start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_favorite);
    }

    @Override
    protected FavoriteTabPresenter providePresenter2() {
        return new FavoriteTabPresenter(this);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        // This screen adds no message handlers of its own and returns the builder's entries
        // unchanged.
        return builder.getEntries();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        presenter.selectPage(getIntent().getIntExtra(EXTRA_PAGE, 0));
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        presenter.refreshList();
    }
}
