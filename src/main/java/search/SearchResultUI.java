/*
 * Search result screen for a word and a starting tab. launch puts both in the intent, and
 * onInitData reads them and starts the search through the SearchResultPresenter created by
 * providePresenter2. onCreate requests Lollipop transition features before content is set,
 * onPreInitView does nothing, and the status bar uses a dark font.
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

import search.result.SearchResultPresenter;

public class SearchResultUI extends MvpActivity<SearchResultPresenter> {

    public static void launch(Context context, String word, int searchTabType) {
        Intent intent = new Intent(context, SearchResultUI.class);
        intent.putExtra("extra_search_word", word);
        intent.putExtra("extra_search_tab_type", searchTabType);
        context.startActivity(intent);
    }

    @Override
    protected SearchResultPresenter providePresenter2() {
        return new SearchResultPresenter(this);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder messagePool) {
        return messagePool.getEntries();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_result);
    }

    @Override
    protected void onInitData() {
        String searchWord = getIntent().getStringExtra("extra_search_word");
        // A missing word extra gives null and a missing tab type falls back to 1. So
        // launch(context, "tea", 3) starts on tab 3 with "tea", while an intent without extras
        // starts with null and 1.
        int searchTabType = getIntent().getIntExtra("extra_search_tab_type", 1);
        presenter.startSearch(searchWord, searchTabType);
    }

    @Override
    protected void onPreInitView() { }

    @Override
    protected void setStatusBar() {
        setStatusBarDarkFontAndKeyboard(true, false);
    }
}
