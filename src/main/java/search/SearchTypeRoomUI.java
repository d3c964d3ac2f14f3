/*
 * Room list screen for a single loader id. startActivity puts the id in the intent and onCreate
 * inflates the layout. onInitData reads the id and hands it to the SearchTypePage presenter's
 * showType, and onPreInitView is left empty.
 */
package search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.MvpActivity;

import java.util.List;

import search.result.SearchTypePage;

public class SearchTypeRoomUI extends MvpActivity<SearchTypePage> {

    public static void startActivity(Context context, int loaderId) {
        Intent intent = new Intent(context, SearchTypeRoomUI.class);
        intent.putExtra("extra_loader_id", loaderId);
        context.startActivity(intent);
    }

    @Override
    protected SearchTypePage providePresenter2() {
        return new SearchTypePage(this);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder messagePool) {
        return messagePool.getEntries();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_type_room);
    }

    @Override
    protected void onPreInitView() { }

    @Override
    protected void onInitData() {
        // Without the extra the id defaults to 14, so startActivity(context, 9) shows loader 9 and
        // a bare intent shows 14.
        int loaderId = getIntent().getIntExtra("extra_loader_id", 14);
        presenter.showType(loaderId);
    }

}
