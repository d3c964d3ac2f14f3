/*
 * Lists the user's custom emojis in a four-column grid that begins with an add tile, and switches
 * between a browse mode and a manage mode in which items can be checked and acted on. The emoji
 * list and the checked set live in CustomEmojiViewModel, which is obtained lazily from
 * ViewModelProvider. Each list it emits is pushed into the adapter, and the current mode is then
 * applied again so the title and buttons stay consistent. The managing flag records the mode. The
 * entry and exit variants differ only in how they update the adapter: full selection mode,
 * refreshing the visible check boxes, or no adapter change at all. Tapping the add tile opens a
 * single-image picker unless the repository already holds 100 emojis.
 */
package common.widget.emoji.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutCustomEmojiUiBinding;
import cn.velmeria.pengpeng.databinding.LayoutMineCustomEmojiAddItemViewBinding;

import app.AppState;
import common.gallery.PhotoPicker;
import common.toast.ToastUtil;
import common.ui.BaseActivity;
import common.widget.dialog.AlertDialog2;
import common.widget.emoji.download.EmojiRepository;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.model.MineCustomEmojiInfo;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class MineCustomEmojiUI extends BaseActivity {

    public static final Companion Companion = new Companion();

    private CustomEmojiAdapter adapter;

    private LayoutCustomEmojiUiBinding binding;

    /**
     * The add tile is inflated with no parent and passed to the adapter as its extra item view, so
     * the tile scrolls together with the grid.
     */
    private LayoutMineCustomEmojiAddItemViewBinding addBinding;

    /**
     * True while manage mode is shown. The list observer reads it to re-apply the same mode after
     * the data changes.
     */
    private boolean managing;

    /**
     * The lazy wrapper defers ViewModelProvider until first use, when the activity already exists.
     * The activity-scoped provider returns the same ViewModel across configuration changes, so
     * loaded emojis and checked items survive them.
     */
    private final Lazy<CustomEmojiViewModel> viewModel = LazyKt.lazy(
            new Function0<CustomEmojiViewModel>() {
                @Override
                public final CustomEmojiViewModel invoke() {
                    return new ViewModelProvider(MineCustomEmojiUI.this).get(CustomEmojiViewModel.class);
                }
            });

    public final boolean isManaging() {
        return managing;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_emoji_ui);
    }

    @Override
    protected void onInflateContentView(View contentView) {
        binding = LayoutCustomEmojiUiBinding.bind(contentView);
        // The tile is inflated with a null parent and attachToParent set to false, leaving the
        // adapter to attach its root.
        LayoutMineCustomEmojiAddItemViewBinding addBinding = LayoutMineCustomEmojiAddItemViewBinding.inflate(LayoutInflater.from(this), null, false);
        this.addBinding = addBinding;
    }

    @Override
    protected void onInitData() {
        // The observer calls adapter and binding. LiveData delivers values only once the activity
        // is at least started, so views set up during creation are ready by then.
        observeEmojiList();
        loadEmojis();
    }

    @Override
    protected void onInitView() {
        setupRecyclerView();
        setupListeners();
        // Starts in browse mode, which also clears any leftover checks and shows the count title.
        exitManageMode();
    }

    private final CustomEmojiViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    private final void observeEmojiList() {
        // After the new list is in the adapter, the mode is applied again. enterManageMode
        // recomputes button states and the selected-count title against the new data.
        // exitManageMode clears the checks and shows the emoji count.
        getViewModel().getEmojis().observe(this, list -> {
            adapter.setEmojis(list);
            if (isManaging()) {
                enterManageMode();
            } else {
                exitManageMode();
            }
        });
    }

    private final void loadEmojis() {
        getViewModel().refreshEmojis();
    }

    private final void setupRecyclerView() {
        ConstraintLayout addView = this.addBinding.getRoot();
        int paddingSize = ViewHelper.dp2px(1.0f);
        // The column count of 4 matches the GridLayoutManager span below. The 1dp padding is
        // passed to the adapter for its items.
        this.adapter = new CustomEmojiAdapter(addView, 4, paddingSize);
        this.adapter.setListener(new CustomEmojiAdapter.OnEmojiClickListener() {
            @Override
            public void onItemClick(boolean managerState, boolean checked, MineCustomEmojiInfo emojiInfo, int position) {
                // Clicks outside manage mode are ignored here. After each check change,
                // refreshSelection updates the title and buttons without resetting the adapter, so
                // the check boxes already shown stay as they are.
                if (managerState) {
                    if (checked) {
                        getViewModel().selectEmoji(emojiInfo);
                    } else {
                        getViewModel().deselectEmoji(emojiInfo);
                    }
                    refreshSelection(MineCustomEmojiUI.this);
                }
            }
        });

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        RecyclerView rv = binding.rv;
        Drawable background = ContextCompat.getDrawable(this, R.drawable.shape_mine_custom_emoji_divider);
        int dividerWidth = ViewHelper.dp2px(1f);
        int dividerHeight = ViewHelper.dp2px(1f);
        // Draws the divider drawable as 1dp by 1dp gaps between the grid cells.
        rv.addItemDecoration(new GridSpacingItemDecoration(background, dividerWidth, dividerHeight));
        // With no item animator, list updates and check-box refreshes are applied without change
        // animations.
        binding.rv.setItemAnimator(null);
        binding.rv.setLayoutManager(manager);
        binding.rv.setAdapter(adapter);
    }

    private final void setupListeners() {
        // Toggles the mode. The WithList variants refresh the check boxes on rows already bound to
        // the RecyclerView instead of switching the adapter's selection mode.
        binding.tvManager.setOnClickListener(v -> {
            if (!isManaging()) {
                enterManageModeWithList();
            } else {
                exitManageModeWithList();
            }
        });
        addBinding.ivAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The limit counts the emojis in EmojiRepository's list, and a null list counts as
                // 0. With 99 emojis the picker opens; at 100 or more a toast is shown and the
                // method returns.
                int emojisNum = 0;
                List<EmojiInfo> list = EmojiRepository.INSTANCE.getEmojiList().getValue();
                if (list != null) {
                    emojisNum = list.size();
                }

                if (emojisNum >= 100) {
                    ToastUtil.showToast(R.string.emoji_upload_emoji_reach_max_value);
                    return;
                }


                //创建 PhotoBuilder
                PhotoPicker.PhotoPickerBuilder photoPickBuilder = PhotoPicker.builder();
                // Picks exactly one image, allows GIFs, and hides the selection counter, crop
                // option and camera entry.
                photoPickBuilder.showSelectionCount(false);
                photoPickBuilder.setMaxSelectionCount(1);
                photoPickBuilder.supportGif(true);
                photoPickBuilder.showSelectionCrop(false);
                photoPickBuilder.setCustomEmoji(true);
                photoPickBuilder.showTakePhoto(false);
                photoPickBuilder.start(MineCustomEmojiUI.this);

            }
        });
        binding.tvDelete.setOnClickListener(v -> showDeleteConfirm());
        binding.tvMoveToFront.setOnClickListener(v -> {
            // The call does nothing when the network is unavailable, because
            // showNetworkUnavailableIfNeed returns true in that case. Otherwise it calls
            // deleteSelectedEmojis on the ViewModel.
            if (NetworkHelper.showNetworkUnavailableIfNeed(this)) {
                return;
            }
            getViewModel().deleteSelectedEmojis();
        });
        binding.ivBack.setOnClickListener(v -> finish());
    }

    /**
     * Called after every list emission while managing. Both action buttons are enabled only when
     * at least one emoji is checked.
     */
    private final void enterManageMode() {
        managing = true;
        adapter.setSelectionMode(true);
        binding.tvManager.setText(R.string.common_done);
        binding.bottomActionGroup.setVisibility(View.VISIBLE);
        boolean hasChecked = !getViewModel().getCheckedEmojis().isEmpty();
        binding.tvDelete.setEnabled(hasChecked);
        binding.tvMoveToFront.setEnabled(hasChecked);
        updateSelectedTitle();
    }

    private final void exitManageMode() {
        managing = false;
        // Checks are cleared in the ViewModel before the adapter leaves selection mode, so
        // entering manage mode again starts with nothing selected.
        getViewModel().clearAllChecked();
        adapter.setSelectionMode(false);
        binding.tvManager.setText(R.string.common_manager);
        binding.bottomActionGroup.setVisibility(View.GONE);
        updateMyEmojiTitle();
    }

    private final void showDeleteConfirm() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.emoji_is_delete_selected_emoji);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        // The network check runs only when the user confirms, so no delete request is made while
        // offline. The tag DELETE_EMOJI identifies the shown dialog.
        builder.setPositiveButtonRes(R.string.common_confirmation, (dialog, which) -> {
            if (NetworkHelper.showNetworkUnavailableIfNeed(this)) {
                return;
            }
            getViewModel().deleteCheckedEmojis();
        });
        builder.build(true).showSafely(this, "DELETE_EMOJI");
    }

    private final void updateSelectedTitle() {
        int selectedCount = getViewModel().getCheckedEmojis().size();
        // For example, 3 checked emojis give the formatted title with 3 in it; 0 gives the plain
        // "selected" title.
        String title = selectedCount > 0
                ? AppState.getFormattedString(R.string.emoji_has_selected_with_num, selectedCount)
                : AppState.getString(R.string.emoji_has_selected);
        binding.tvTitle.setText(title);
    }

    /**
     * Sets the flag before refreshing the visible check boxes, so any later list emission also
     * re-enters manage mode.
     */
    private final void enterManageModeWithList() {
        managing = true;
        this.adapter.refreshCheckBoxes(binding.rv, true);
        binding.tvManager.setText(R.string.common_done);
        binding.bottomActionGroup.setVisibility(View.VISIBLE);
        boolean hasChecked = !getViewModel().getCheckedEmojis().isEmpty();
        binding.tvDelete.setEnabled(hasChecked);
        binding.tvMoveToFront.setEnabled(hasChecked);

        updateSelectedTitle();
    }

    private final void exitManageModeWithList() {
        managing = false;
        getViewModel().clearAllChecked();
        this.adapter.refreshCheckBoxes(binding.rv, false);
        binding.tvManager.setText(R.string.common_manager);
        binding.bottomActionGroup.setVisibility(View.GONE);
        updateMyEmojiTitle();
    }

    private final void updateMyEmojiTitle() {
        // Counts the emojis currently held by the ViewModel; with 0 the title falls back to the
        // plain text without a number.
        int count = getViewModel().getCurrentEmojis().size();
        String title = count > 0
                ? AppState.getFormattedString(R.string.emoji_my_emoji_pkg_with_num, count)
                : AppState.getString(R.string.emoji_my_emoji_pkg);
        binding.tvTitle.setText(title);
    }

    /**
     * Leaves the adapter untouched and only updates the header and bottom bar. It runs after each
     * check toggle. XOR-ing true with isEmpty() gives the same result as negating it.
     */
    private final void enterManageModeSimple() {
        managing = true;
        binding.tvManager.setText(R.string.common_done);
        binding.bottomActionGroup.setVisibility(View.VISIBLE);
        boolean hasChecked = true ^ getViewModel().getCheckedEmojis().isEmpty();
        binding.tvDelete.setEnabled(hasChecked);
        binding.tvMoveToFront.setEnabled(hasChecked);
        updateSelectedTitle();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void launch(Context context) {
            context.startActivity(new Intent(context, MineCustomEmojiUI.class));
        }
    }

    /**
     * Exposes the lazily created ViewModel to code outside this activity.
     */
    public static final CustomEmojiViewModel viewModelOf(MineCustomEmojiUI ui) {
        return ui.getViewModel();
    }

    public static final void refreshSelection(MineCustomEmojiUI ui) {
        ui.enterManageModeSimple();
    }

}
