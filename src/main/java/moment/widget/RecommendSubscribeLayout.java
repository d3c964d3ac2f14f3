/*
 * Panel that shows recommended users in a three-column grid and lets the user subscribe to them in
 * one step. The refresh text calls getSubUserList. Its API result is handled on the UI thread and,
 * when it succeeds with a non-empty list, goes to showUsers, which fills the adapter and subUsers.
 * The adapter's selection callback then replaces subUsers with the chosen users and enables the
 * subscribe button only if any remain. That button sends subUsers to MomentApi.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.webapi.ApiResult;
import app.webapi.MomentApi;

import java.util.ArrayList;
import java.util.List;

import moment.adapter.RecommentSubscribeAdapter;
import moment.model.UserId;

/**
 * 推荐关注的用户列表
 *
 */
public class RecommendSubscribeLayout extends LinearLayout {

    private RecommentSubscribeAdapter adapter;
    private View emptyButton;

    /**
     * Users the subscribe button will send. showUsers and onRecommendLoaded both clear it before
     * refilling it.
     */
    private final List<UserId> subUsers = new ArrayList<>();

    public RecommendSubscribeLayout(Context context) {
        this(context, null);
    }

    public RecommendSubscribeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendSubscribeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_subscribe, this);
        RecyclerView rvRecommend = findViewById(R.id.moment_subscribe_empty_recommend_user);
        TextView refresh = findViewById(R.id.moment_subscribe_recommend_refresh);
        this.emptyButton = findViewById(R.id.moment_subscribe_empty_btn);
        this.emptyButton.setOnClickListener(this::onEmptyButtonClick);
        //刷新
        refresh.setOnClickListener(this::onRefreshClick);

        // Stays disabled until showUsers or a selection provides at least one user.
        this.emptyButton.setEnabled(false);

        rvRecommend.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new RecommentSubscribeAdapter(context);
        adapter.setOnSelectionChangedListener(this::onRecommendLoaded);
        rvRecommend.setAdapter(adapter);
        rvRecommend.addItemDecoration(new SpacingDecoration(ViewHelper.dp2px(getContext(), 18)));
    }

    private void onSubUsersResult(ApiResult result) {
        // Posted through Dispatcher.runOnUiThread so that the adapter and button are only changed
        // on the UI thread.
        Dispatcher.runOnUiThread(() -> applyResponse(result));
    }

    private void onEmptyButtonClick(View view) {
        // With no users held, a click does nothing.
        if (subUsers.size() > 0) {
            MomentApi.setSubscribeUsers(subUsers, 6);
        }

    }

    private void onRefreshClick(View view) {
        getSubUserList();
    }

    /**
     * Adapter selection callback: a null or empty selection clears subUsers and disables the
     * button.
     */
    private void onRecommendLoaded(List<UserId> userIds) {
        subUsers.clear();
        if (userIds != null && userIds.size() > 0) {
            this.subUsers.addAll(userIds);
            this.emptyButton.setEnabled(true);
        } else {
            this.emptyButton.setEnabled(false);
        }
    }

    private void applyResponse(ApiResult apiResult) {
        // Failed results and empty lists are ignored, so the current grid and subUsers stay as
        // they were.
        if (apiResult.isSuccess()) {
            List<UserId> userIds = (List<UserId>) apiResult.getResult();
            if (userIds != null && userIds.size() > 0) {
                showUsers((List<UserId>) apiResult.getResult());
            }
        }
    }

    /**
     * 设置推荐关注的数据
     */
    public void showUsers(List<UserId> data) {
        // data must be non-null, since it is added to subUsers; an empty list clears the grid but
        // leaves the button as it was.
        if (emptyButton != null && data != null && data.size() > 0) {
            emptyButton.setEnabled(true);
        }
        this.subUsers.clear();
        // Every shown user counts as chosen until onRecommendLoaded replaces the list.
        this.subUsers.addAll(data);
        adapter.setData(data);
    }

    /**
     * 刷新数据
     */
    public void getSubUserList() {
        MomentApi.getSubscribeUserList(this::onSubUsersResult);
    }

    /**
     * item分割线
     */
    private static class SpacingDecoration extends RecyclerView.ItemDecoration {

        int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Half the spacing on each side adds up to one full spacing between neighbouring
            // columns, e.g. 54 px gives 27 px per side.
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.bottom = 0;
            // Positions 0 to 2 are the first row of the three-column grid and get no top gap;
            // every later row is pushed down by spacing.
            if (parent.getChildAdapterPosition(view) <= 2) {
                outRect.top = 0;
            } else {
                outRect.top = spacing;
            }
        }
    }

}
