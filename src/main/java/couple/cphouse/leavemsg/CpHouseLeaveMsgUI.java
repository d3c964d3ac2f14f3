/*
 * Hosts the couple-house message board. It reads the partner params from the launching intent into
 * LeaveMsgViewModel, then shows messages in a paged, pull-to-refresh list with a text input
 * limited to 50 for posting new ones. Loading starts with reportUser: each userData emission
 * requests the first page, and reloaded or appended messages come back through observers into the
 * adapter. Row actions from the adapter map to operateMessage, accuseMessage or a delete
 * confirmation. The input's text watcher keeps the counter, send button and new-line marker in
 * step.
 */
package couple.cphouse.leavemsg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.AppContextHolder;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseLeaveMsgBinding;

import common.text.CharInputFilter;
import common.ui.BaseActivity2;
import common.util.UserCardManager;
import common.widget.dialog.AlertDialog2;

import couple.cphouse.CpHouseParams;
import couple.cphouse2.CpHouseLeaveMsg;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import java.util.Optional;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CpHouseLeaveMsgUI extends BaseActivity2 {
    private final Lazy<LeaveMsgViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(LeaveMsgViewModel.class));
    private LayoutCpHouseLeaveMsgBinding binding;
    private final TextInputLimiter inputLimiter = new TextInputLimiter();
    private LeaveMsgAdapter adapter = new LeaveMsgAdapter();

    /**
     * A 16dp text paint, used only by refreshNewLineView to measure how wide the typed text would
     * render.
     */
    private final Paint textPaint = new Paint() {{
        setTextSize(ViewHelper.dp2pxf(16f));
    }};

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the partner in the view model before setContentView. initList reads it back to
        // pick the adapter mode, and with no intent it stays unset.
        readIntentParams();
        setContentView(R.layout.layout_cp_house_leave_msg);
    }

    @Override
    protected void onInflateContentView(View contentView) {
        binding = LayoutCpHouseLeaveMsgBinding.bind(contentView);
    }

    @Override
    protected void onInitData() {
        // Observers are registered before reportUser is called, so the userData observer is
        // already in place to request the first page.
        observeData();
        loadLeaveMsgs();
    }

    @Override
    protected void onInitView() {
        applyStatusBarPadding();
        initBackAndBlankListeners();
        initRefresh();
        initInput();
        initList();
    }

    private void readIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            getViewModel().setPartner(intent.getParcelableExtra("EXTRA_KEY_PARAMS"));
        }
    }

    private void applyStatusBarPadding() {
        binding.clRoot.setPadding(0, ViewHelper.getStatusBarHeight(getContext()), 0, 0);
    }

    private void initBackAndBlankListeners() {
        binding.ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        // Touching the blank area hides the keyboard, and returning false leaves the touch
        // unconsumed so the view still receives it.
        binding.blankView.setOnTouchListener((v, event) -> {
            hideSoftKeyBoard();
            return false;
        });
    }

    private void loadLeaveMsgs() {
        getViewModel().reportUser();
    }

    private void initList() {
        binding.leaveList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_cp_house_leave_msg_list_divider);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        binding.leaveList.addItemDecoration(divider);
        CpHouseParams partner = getViewModel().getPartner();
        // The mode follows the partner's jump type, or is 1 when no partner was passed.
        adapter.setMode(partner != null ? partner.getJumpType() : 1);
        binding.leaveList.setAdapter(adapter);
        adapter.setActionListener((data, action) -> {
            handleItemAction(data, action);
        });
    }

    private void handleItemAction(CpHouseLeaveMsg data, int action) {
        // Action codes from the adapter: 0 and 1 call operateMessage with 2 and 1, 2 reports the
        // message with its sender's name, and 3 asks before deleting. Any other code is ignored.
        switch (action) {
            case 0:
                getViewModel().operateMessage(data.getMessageId(), 2);
                break;
            case 1:
                getViewModel().operateMessage(data.getMessageId(), 1);
                break;
            case 2:
                // The sender's user card supplies the name passed to accuseMessage, alongside the
                // message text and sender id.
                UserCard userCard = UserCardManager.getUserCard(data.getSendId());
                getViewModel().accuseMessage(data.getMessage(), data.getSendId(), userCard.getUserName());
                break;
            case 3:
                showDeleteConfirm(data);
                break;
        }
    }

    private void showDeleteConfirm(CpHouseLeaveMsg data) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.cp_house_is_delete_this_leave_msg);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setTextColor2(cn.velmeria.lmkit.R.color.warning_color);
        builder.setPositiveButtonRes(R.string.common_delete, (view, isChecked) -> {
            deleteLeaveMsg(data, view, isChecked);
        });
        builder.build(false).showSafely(this, "DELETE_LEAVE_MSG");
    }

    private void deleteLeaveMsg(CpHouseLeaveMsg data, View view, boolean isChecked) {
        // Deletion reaches the view model as operateMessage with code 0, and only after the user
        // confirms in showDeleteConfirm.
        getViewModel().operateMessage(data.getMessageId(), 0);
    }

    private void initRefresh() {
        // The first listener restarts paging with requestFirstPage, and the second fetches the
        // following page with loadNextPage.
        binding.refreshLayout.P(it -> getViewModel().requestFirstPage());
        binding.refreshLayout.O(it -> getViewModel().loadNextPage());
    }

    private void initInput() {
        // Sets the counter from whatever text the field already holds, before any watcher has
        // fired.
        updateTextNumLimitFromInput();
        binding.btnLeaveMsg.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                String text = Optional.ofNullable(binding.etInputContent.getText())
                        .map(Editable::toString)
                        .orElse("");
                sendLeaveMsg(text);
                binding.etInputContent.setText("");
                // The button stays disabled until updateSendButton sees text with a positive
                // length.
                binding.btnLeaveMsg.setEnabled(false);
            }
        });
        binding.etInputContent.setFilters(new CharInputFilter[]{CharInputFilter.Companion.create()});
        // The watcher runs after every edit. It refreshes the counter and send button first, then
        // the new-line marker.
        inputLimiter.bindLimitWithListeners(binding.etInputContent, 50, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
                refreshNewLineView();
            }
        });
    }

    private void observeData() {
        // Each userData emission restarts the list from the first page.
        getViewModel().getUserData().observe(this, it -> getViewModel().requestFirstPage());
        getViewModel().getReloadedMessages().observe(this, it -> {
            binding.tvEmptyView.setVisibility(it.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.setItems(it);
            binding.refreshLayout.e();
        });
        getViewModel().getAppendedMessages().observe(this, it -> {
            // Appended results go to setItems just like a reload, but the empty view is left
            // unchanged.
            adapter.setItems(it);
            binding.refreshLayout.f(0);
        });
    }

    private void sendLeaveMsg(String text) {
        getViewModel().sendReply(text);
    }

    private void updateSendButton() {
        String text = Optional.ofNullable(binding.etInputContent.getText())
                .map(Editable::toString)
                .orElse("");
        int leftCount = TextLengthFilter.calcLength(text);
        Context context = binding.tvTextNumLimit.getContext();
        if (context != null) {
            // A length below 50 shows its actual count in the sub_content color, while 50 and
            // above switch to warning_color and show 50. For example, a length of 12 shows 12
            // against 50, and a length of 53 shows 50.
            if (leftCount < 50) {
                binding.tvTextNumLimit.setTextColor(ContextCompat.getColor(context, cn.velmeria.lmkit.R.color.sub_content));
                updateTextNumLimit(leftCount);
            } else {
                binding.tvTextNumLimit.setTextColor(ContextCompat.getColor(context, cn.velmeria.lmkit.R.color.warning_color));
                updateTextNumLimit(50);
            }
        }
        binding.btnLeaveMsg.setEnabled(leftCount > 0);
    }

    private void refreshNewLineView() {
        // The room for text is the container width minus the counter width and a 30dp allowance.
        // For example, 300px minus 40px minus 90px at 3x density leaves 170px.
        int inputWidth = binding.etInputContainer.getWidth() - binding.tvTextNumLimit.getWidth() - ViewHelper.dp2px(30.0F);
        String text = Optional.ofNullable(binding.etInputContent.getText())
                .map(Editable::toString)
                .orElse("");
        // The marker appears once the text, measured with textPaint, reaches that width; in the
        // example above, that is text measuring 170px or more.
        binding.newLineView.setVisibility(textPaint.measureText(text) >= inputWidth ? View.VISIBLE : View.GONE);
    }

    private void updateTextNumLimit(int count) {
        // The format string receives the current count and the fixed limit of 50, in that order.
        binding.tvTextNumLimit.setText(String.format(
                AppContextHolder.getString(R.string.text_num_limit),
                count,
                50));
    }

    private void updateTextNumLimitFromInput() {
        String text = Optional.ofNullable(binding.etInputContent.getText())
                .map(Editable::toString)
                .orElse("");
        int leftCount = TextLengthFilter.calcLength(text);
        updateTextNumLimit(leftCount);
    }

    private LeaveMsgViewModel getViewModel() {
        return viewModel.getValue();
    }

    public static final class Starter {
        private Starter() {
        }

        public void start(Context context, CpHouseParams params) {
            Intent intent = new Intent(context, CpHouseLeaveMsgUI.class);
            // Stored under the same key that readIntentParams reads, so the activity's view model
            // receives these params.
            intent.putExtra("EXTRA_KEY_PARAMS", params);
            context.startActivity(intent);
        }
    }

    public static final Starter Companion = new Starter();
}
