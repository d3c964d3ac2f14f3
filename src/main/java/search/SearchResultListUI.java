/*
 * Shows a list of search results for one SearchRequest. launch puts the request in the intent as a
 * Parcelable extra. onCreate requests activity and content transitions on Lollipop and later
 * before inflating the layout, and onInitData passes the request to the SearchResultListPage
 * presenter built by providePresenter2. The status bar uses a dark font.
 */
package search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.MvpActivity;

import java.util.List;

import search.model.SearchRequest;
import search.result.SearchResultListPage;

public class SearchResultListUI extends MvpActivity<SearchResultListPage> {

    public static void launch(Context context, SearchRequest request) {
        Intent intent = new Intent(context, SearchResultListUI.class);
        intent.putExtra("extra_search_info", request);
        context.startActivity(intent);
    }

    @Override
    protected SearchResultListPage providePresenter2() {
        return new SearchResultListPage(this);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder messagePool) {
        return messagePool.getEntries();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate because Android rejects them once
        // content has been added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_result_list);
    }

    @Override
    protected void onInitData() {
        // If the extra is missing, getParcelableExtra returns null and setSearchParams receives
        // null.
        SearchRequest searchInfo = getIntent().getParcelableExtra("extra_search_info");
        presenter.setSearchParams(searchInfo);
    }

    @Override
    protected void setStatusBar() {
        setStatusBarDarkFontAndKeyboard(true, false);
    }
}
