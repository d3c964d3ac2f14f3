/*
 * Hosts the result list for one SearchRequest. setSearchParams chooses a result fragment and a
 * title from the request's type, places the fragment in the container, and sets the header text
 * and hint. Submitting a new keyword from the header records it and broadcasts the updated request
 * as message 40330006. Message 40330010 toggles the title bar, hiding it when its payload is true.
 */
package search.result;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;

import java.util.List;

import search.SearchGeneralListFragment;
import search.SearchGeneralResultFragment;
import search.SearchNoteListFragment;
import search.SearchNoteResultFragment;
import search.SearchResultListUI;
import search.SearchRoomTabFragment;
import search.loader.SearchHistoryManager;
import search.model.SearchRequest;
import search.widget.SearchHeaderView;

public class SearchResultListPage extends BaseViewController<SearchResultListUI> {

    private SearchHeaderView searchHeader;
    private TextView titleView;
    private View titleRoot;
    /**
     * Holds the request so a resubmitted keyword can reuse it. It stays null until setSearchParams
     * receives a non-null request, and until then a submit only adds to history.
     */
    private SearchRequest searchParams;

    public SearchResultListPage(SearchResultListUI controller) {
        super(controller);
        searchHeader = (SearchHeaderView) findView(R.id.search_header);
        titleView = (TextView) findView(R.id.search_type_title);
        titleRoot = findView(R.id.search_type_title_root);
        searchHeader.setBackClickListener((view) -> controller.finish());
        searchHeader.setOnSearchListener((keyword) -> onKeywordSubmitted(keyword));
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        //显示隐藏部分标题View
        builder.add(40330010, new MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                boolean showing = (boolean) msg.obj;
                if (showing) {
                    titleRoot.setVisibility(View.GONE);
                } else {
                    titleRoot.setVisibility(View.VISIBLE);
                }
            }
        });
        return builder.getEntries();
    }

    /**
     * 重新请求
     */
    private void onKeywordSubmitted(String keyword) {
        // History is updated before the checks, so even a keyword that starts no new request is
        // recorded.
        SearchHistoryManager.addHistory(keyword);
        if (searchParams != null && !TextUtils.isEmpty(keyword)) {
            // The stored request is changed in place and that same object is sent, so the
            // receivers and this page share it.
            searchParams.setKeyword(keyword);
            MessageProxy.sendMessage(40330006, searchParams);
        }
    }

    /**
     * 显示相关类型
     */
    public void setSearchParams(SearchRequest searchParams) {
        this.searchParams = searchParams;
        if (this.searchParams != null) {
            // For an exact request the box shows the chosen label rather than the typed keyword.
            if (searchParams.isExact()) {
                searchHeader.setText(searchParams.getLabel());
            } else {
                searchHeader.setText(searchParams.getKeyword());
            }
            PresenterFragment fragment = null;
            //显示出的搜索标题角标
            int titleText = R.string.search_title_moment;
            //输入框的相关文字
            int hintText = R.string.search_title_user;
            // Types come in pairs: 4 and 1 use SearchNoteListFragment, 2 and 5 use
            // SearchRoomTabFragment, and 3 and 6 use SearchGeneralListFragment. Types -1 and 7
            // each get their own fragment, and any unlisted type falls back to
            // SearchNoteListFragment.
            switch (searchParams.getType()) {
                case -1:
                    titleText = R.string.search_title_friend;
                    fragment = SearchGeneralResultFragment.newInstance(searchParams);
                    hintText = R.string.search_title_friend_hint;
                    break;
                case 4:
                case 1:
                    fragment = SearchNoteListFragment.newInstance(searchParams);
                    titleText = R.string.search_title_user;
                    break;
                case 2:
                case 5:
                    fragment = SearchRoomTabFragment.newInstance(searchParams);
                    titleText = R.string.search_title_room;
                    hintText = R.string.search_title_room;

                    break;
                case 3:
                case 6:
                    fragment = SearchGeneralListFragment.newInstance(searchParams);
                    titleText = R.string.search_title_group;
                    hintText = R.string.search_title_group;
                    break;

                case 7:
                    fragment = SearchNoteResultFragment.newInstance(searchParams);
                    hintText = R.string.search_title_moment;
                    break;
                default:
                    fragment = SearchNoteListFragment.newInstance(searchParams);
                    titleText = R.string.search_title_user;
                    break;
            }
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // replace removes whatever fragment the container held, so calling this again shows
            // only the new result.
            transaction.replace(cn.velmeria.lmkit.R.id.container, fragment);
            transaction.commitAllowingStateLoss();
            //设置标题文案
            titleView.setText(titleText);
            String s = AppContextHolder.getApplication().getString(hintText);
            // The type's hint word is formatted into the header hint string; for example, type 2
            // uses the room title.
            String charSequence = AppContextHolder.getApplication().getString(R.string.search_result_list_edit_text_hint, s);
            searchHeader.applyOptions(true, charSequence, false);
        }
    }
}
