/*
 * Drives the search result list screen. The header's back button closes the UI, and a non-empty
 * search text is written into the current SearchParams and broadcast as message 40330006.
 * showSearch stores those params, fills the header from the label or the keyword, picks one result
 * fragment plus a title and hint by search type, and swaps that fragment into the container. A
 * handler for message 40330010 hides the type title row when its Boolean payload is true and shows
 * it otherwise. Header searches are dropped until showSearch has stored non-null params.
 */
package search.presenter;

import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;
import common.ui.UIFragment;

import java.util.List;

import search.FriendResultListFragment;
import search.GroupResultListFragment;
import search.RoomResultTabFragment;
import search.SearchResultListUI;
import search.UserResultListFragment;
import search.model.SearchParams;
import search.widget.SearchHeaderView;

public class SearchResultListPresenter extends Presenter<SearchResultListUI> {

    private SearchHeaderView searchHeader;
    private TextView typeTitle;
    private View typeTitleRoot;
    /**
     * Set by showSearch; while it is null, header searches are ignored.
     */
    private SearchParams request;


    public SearchResultListPresenter(SearchResultListUI ui) {
        super(ui);
        this.searchHeader = (SearchHeaderView) findView(R.id.search_header);
        this.typeTitle = (TextView) findView(R.id.search_type_title);
        this.typeTitleRoot = findView(R.id.search_type_title_root);


        searchHeader.setBackClickListener(v -> { ui.finish(); });
        searchHeader.setOnSearchListener(text -> {
            // Empty text or no stored params drops the search. The same params object is changed
            // and sent on, so every holder of it sees the new keyword.
            if (request != null && !TextUtils.isEmpty(text)) {
                request.setKeyword(text);
                MessageProxy.sendMessage(40330006, request);
            }
        });
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        return builder.register(40330010, new MessageHandler() {
            @Override
            public void handleMessage(Message msg) {
                // The payload must be a Boolean; UserResultListPresenter sends true when its
                // result list is empty.
                if ((Boolean) msg.obj) {
                    typeTitleRoot.setVisibility(View.GONE);
                } else {
                    typeTitleRoot.setVisibility(View.VISIBLE);
                }
            }
        }).build();
    }

    public void showSearch(SearchParams request) {
        this.request = request;
        if (this.request != null) {
            if (this.request.isLabelSearch()) {
                searchHeader.setText(this.request.getLabel());
            } else {
                searchHeader.setText(this.request.getKeyword());
            }
            UIFragment fragment;
            int searchType = this.request.getSearchType();
            // Every branch below overwrites typeTitleRes, so its starting value is never shown.
            // editTextHintRes keeps search_title_user for types 1 and 4 and for unlisted types.
            int typeTitleRes = R.string.search_title_room;
            int editTextHintRes = R.string.search_title_user;
            // Types 2 and 5 map to rooms, 1 and 4 to users, -1 to friends, and 3 and 6 to groups.
            // Any other value, such as 0, falls through to the user list with the user title.
            switch (searchType) {
                case 2:
                case 5:
                    fragment = RoomResultTabFragment.newInstance(request);
                    typeTitleRes = R.string.search_title_room;
                    editTextHintRes = R.string.search_title_room;
                    break;
                case 1:
                case 4:
                    fragment = UserResultListFragment.newInstance(request);
                    typeTitleRes = R.string.search_title_user;
                    break;
                case -1:
                    // search among friends
                    typeTitleRes = R.string.search_title_friend;
                    editTextHintRes = R.string.search_title_friend_hint;
                    fragment = FriendResultListFragment.newInstance(request);
                    break;
                case 3:
                case 6:
                    fragment = GroupResultListFragment.newInstance(request);
                    typeTitleRes = R.string.search_title_group;
                    editTextHintRes = R.string.search_title_group;
                    break;
                default:
                    typeTitleRes = R.string.search_title_user;
                    fragment = UserResultListFragment.newInstance(request);
                    break;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(cn.velmeria.lmkit.R.id.container, fragment);
            // Allowing state loss stops the commit from throwing after the host has saved its
            // state; the swap may then be lost when that state is restored.
            transaction.commitAllowingStateLoss();
            typeTitle.setText(typeTitleRes);
            String hintContent = AppUtils.getContext().getString(editTextHintRes);
            // The type name is formatted into the list hint template, so types 3 and 6 get the
            // group string inside it.
            hintContent = AppUtils.getContext().getString(R.string.search_result_list_edit_text_hint, hintContent);
            searchHeader.setEditHint(true, hintContent, false);
        }
    }
}
