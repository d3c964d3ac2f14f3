/*
 * Main search screen. startActivity records the entry point in the intent. onPreInitView reads it
 * into sourceFrom and starts loading the saved search history, and onInitData maps sourceFrom to
 * an initial search type for the SearchMainPage presenter. The status bar uses a dark font.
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

import search.loader.SearchHistoryManager;
import search.result.SearchMainPage;

public class SearchUI extends MvpActivity<SearchMainPage> {

    /**
     * Set only in onPreInitView. onInitData depends on it, so that hook must run first.
     */
    private int sourceFrom;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, SearchUI.class);
        intent.putExtra("extra_from", type);
        context.startActivity(intent);
    }

    @Override
    protected SearchMainPage providePresenter2() {
        return new SearchMainPage(this);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder messagePool) {
        return messagePool.getEntries();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search);
    }

    @Override
    protected void onInitData() {
        // Map the entry point to the initially selected search type
        int type = 0;
        switch (sourceFrom) {
            case 0:
                type = 3;
                break;
            case 1:
            case 2:
                type = 0;
                break;
            case 3:
                type = 1;
                break;
            case 4:
                type = 2;
                break;
            // Values outside 0 to 4 leave type at 0. A missing extra gives sourceFrom 1, which
            // also yields 0, while sourceFrom 4 yields 2.
            default:
                break;
        }
        presenter.setSearchType(type);
    }

    @Override
    protected void onPreInitView() {
        sourceFrom = getIntent().getIntExtra("extra_from", 1);
        SearchHistoryManager.loadHistory();
    }

    @Override
    protected void setStatusBar() {
        setStatusBarDarkFontAndKeyboard(true, false);
    }
}
