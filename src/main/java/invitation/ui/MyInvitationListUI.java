/*
 * Lists invited users page by page and offers link share targets. onInitData builds an
 * InvitationLinkShare from the intent's "params" (or default share params) and "invitation_code",
 * fills the share grid and loads the first page. Pull to refresh and load more both call loadPage,
 * and the loading flag keeps it to one request at a time. Each answer is handled on the UI thread
 * by onPageLoaded, which replaces or appends entries, updates the summary texts and empty state,
 * and tells the list whether more pages exist. Share outcomes come back through onResult as
 * toasts.
 */
package invitation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.accompany.model.SlotGroup;
import app.accompany.model.SlotTag;
import app.share.ShareParams;
import app.webapi.ApiResult;
import app.webapi.InvitationWebApi;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarLoader;
import common.ui.BaseActivity2;
import common.util.UserCardManager;

import image.view.CircleWebImageProxyView;

import share.ShareActionListener;
import share.ShareRecycleViewAdapter;
import share.item.ShareItem;
import share.menu.ShareMenuBuilder;

/**
 * The users the master has invited (the server's invite list, paged by the last entry's symbol),
 * with how many joined and what they earned the master, and the invitation link share targets
 * below the list. Opened from the invitation screen with "invitation_code" and "params".
 */
public class MyInvitationListUI extends BaseActivity2 implements OnRefreshListener, ShareActionListener {

    private PtrWithListView listView;
    private View emptyView;
    private View normalView;
    private TextView countText;
    private TextView rewardText;
    private final InvitedUserAdapter adapter = new InvitedUserAdapter();
    private InvitationLinkShare linkShare;
    /**
     * Set while a request is out. It is cleared at the start of onPageLoaded, before any other
     * check, so a failed answer or one reaching a finishing screen still allows the next load.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_list);
    }

    @Override
    protected void onInitView() {
        findViewById(R.id.invitation_list_back).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.view_title);
        title.setText(R.string.invitation_title);
        emptyView = findViewById(R.id.invitation_list_empty);
        normalView = findViewById(R.id.invitation_list_normal);
        countText = findViewById(R.id.invitation_list_my_list_des_n1);
        rewardText = findViewById(R.id.invitation_list_my_list_des_n2);
        listView = findViewById(R.id.list);
        listView.getListView().setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setLoadMoreEnabled(true);
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        // The extra is cast without a check. It is null when absent, and then default share params
        // are built.
        HashMap<String, Object> params = (HashMap<String, Object>) intent.getSerializableExtra("params");
        if (params == null) {
            params = ShareParams.buildShareParams(2, 3, 0, 1, "");
        }
        // The value 4 is what the share reports as its entry for shares started from this screen.
        linkShare = new InvitationLinkShare(this, 4);
        linkShare.setParams(params);
        linkShare.setInvitationCode(intent.getStringExtra("invitation_code"));
        // start prepares the title, content and image path that shareTo's answer reads when the
        // link comes back.
        linkShare.start();
        ShareRecycleViewAdapter shareAdapter = new ShareRecycleViewAdapter(this);
        shareAdapter.addItems(linkShare.buildItems(new ShareMenuBuilder(this, this)));
        RecyclerView shareList = findViewById(R.id.share_mode_recycler_view);
        shareAdapter.bindRecyclerView(shareList);
        // A tap goes to shareTo, which reports the share and asks for the link. The outcome
        // reaches onResult because this activity is the ShareActionListener.
        shareAdapter.setOnItemClickListener((position, item) -> linkShare.shareTo(item));
        loadPage(true);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        loadPage(true);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        loadPage(false);
    }

    /** A refresh starts from symbol 0; a next page starts after the last entry shown. */
    private void loadPage(boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        // The cursor for a next page is the createTime of the last user shown. For example, if the
        // list ends with an entry whose createTime is 5000, the request sends 5000. A refresh, or
        // an empty list, sends 0.
        long symbol = refresh || adapter.users.isEmpty() ? 0 : adapter.users.get(adapter.users.size() - 1).createTime;
        // The answer is moved to the UI thread before it touches the list or the views.
        InvitationWebApi.getInviteList(symbol, result -> Dispatcher.runOnUiThread(() -> onPageLoaded(refresh, result)));
    }

    private void onPageLoaded(boolean refresh, ApiResult<SlotGroup> result) {
        loading = false;
        // Nothing is updated on a finishing screen, but the flag above is already cleared.
        if (isFinishing()) {
            return;
        }
        SlotGroup group = result.getResult();
        if (!result.isSuccess() || group == null) {
            // On failure the entries already shown are kept, and only the refresh state and a
            // toast change.
            listView.onRefreshCompleteError(true, false);
            showToast(R.string.common_network_unavailable);
            return;
        }
        // Summary texts are replaced only when the server sends non-empty ones, so a page without
        // them keeps the previous texts.
        if (!TextUtils.isEmpty(group.title)) {
            countText.setText(group.title);
        }
        if (!TextUtils.isEmpty(group.content)) {
            rewardText.setText(group.content);
        }
        // A refresh drops the old entries before adding the new ones; a next page is appended
        // after them.
        if (refresh) {
            adapter.users.clear();
        }
        adapter.users.addAll(group.items);
        adapter.notifyDataSetChanged();
        // Empty here means the whole list, not this page. It switches between the empty view and
        // the normal view and is the first argument below.
        boolean empty = adapter.users.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        normalView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // An empty page means the list has no more entries.
        listView.onRefreshComplete(empty, !group.items.isEmpty());
    }

    @Override
    public void onResult(int type, int error, Object data) {
        // An error of 0 shows success, -1 shows nothing, and any other value shows failure.
        if (error == 0) {
            showToast(R.string.share_toast_success);
        } else if (error != -1) {
            showToast(R.string.share_toast_failed);
        }
    }

    /** One invited user: avatar, name and the date the invitation was taken. */
    private static final class InvitedUserAdapter extends BaseAdapter {
        final List<SlotTag> users = new ArrayList<>();

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public SlotTag getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invitation, parent, false);
            SlotTag user = getItem(position);
            // The entry's name is used as a user id when it parses to a positive int: "1024" loads
            // user 1024's avatar and card name, while "abc" parses to 0 and its text is shown as
            // the name.
            int userId = parseUserId(user.name);
            CircleWebImageProxyView avatar = view.findViewById(R.id.avatar_invitation_item);
            TextView name = view.findViewById(R.id.text_invitation_item_name);
            // The accompany text view of the item layout shows the entry's desc here.
            TextView date = view.findViewById(R.id.text_invitation_item_accompany);
            if (userId > 0) {
                AvatarLoader.loadAvatar(userId, avatar, null);
                name.setText(UserCardManager.getUserName2(userId));
            } else {
                name.setText(user.name);
            }
            date.setText(user.desc);
            return view;
        }

        /**
         * Returns 0 for any text that is not an int, including null, since parseInt throws
         * NumberFormatException for null.
         */
        private static int parseUserId(String text) {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
