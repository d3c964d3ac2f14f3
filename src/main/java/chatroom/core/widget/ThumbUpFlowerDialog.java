/*
 * Lets a user pick a flower gift, enter a count and spend coins on it, then reports the choice
 * through ChatRoomRequest.setPraiseCost and a confirm listener. Builder.create inflates the layout
 * into a themed ThumbUpFlowerDialog, bindViews wires the views and preselects the first default
 * flower, and refreshCoinInfo shows the balance. Two counts are kept: the typed count in the edit
 * field, which FlowerCountWatcher checks against the coins and a maximum, and a 1 to 9 stepper
 * count in countText. On OK, the first send for each role (room owner or member) goes through a
 * one-time prompt whose flag lives in UserSettings; later sends go straight out.
 */
package chatroom.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import chatroom.core.adapter.ThumbUpFlowerAdapter;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.ui.BrowserUI;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.widget.WrapHeightGridView;
import common.widget.YWBaseDialog;

import gift.cache.GiftCache;
import gift.image.GiftImages;
import gift.model.GiftRankMember;

import app.request.ChatRoomRequest;

import java.util.List;
import java.util.Locale;

public class ThumbUpFlowerDialog extends YWBaseDialog {
    public ThumbUpFlowerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop posts an empty message with this id through MessageProxy, so code registered
        // for that id is told when the dialog stops.
        MessageProxy.sendEmptyMessage(40120275);
    }

    @Override
    public void show() {
        // Showing over a finishing activity is skipped. An exception from the real show is printed
        // and swallowed, so callers do not receive it.
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Themed constructor; Builder.create uses it with the DialogVideoChoose style.
     */
    public ThumbUpFlowerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private TextView okButton;
        private TextView cancelButton;
        private EditText flowerCountEdit;
        private TextView expendCoinText;
        private TextView surplusCoinText;
        private DialogInterface.OnClickListener confirmListener, cancelListener;
        private GiftRankMember selectedFlower;
        /**
         * selectedCount is the typed count, and totalCost is that count times the flower's seq.
         * maxCount is the coin total divided by seq, which is the largest count the watcher lets
         * through.
         */
        private int selectedCount = 0, totalCost = 0, maxCount = 0;
        /**
         * Read once when the Builder is made and not refreshed. maxCount, by contrast, reads the
         * coin total again each time it is computed.
         */
        private long coinBalance = 0;
        private ThumbUpFlowerAdapter flowerAdapter;
        private WrapHeightGridView flowersGrid;

        private ImageView helpIcon, reduceButton, addButton;
        private TextView countText;
        private RecyclingImageView flowerImage;
        private List<Integer> flowerIds;

        public Builder(Context context) {
            this.context = context;
            coinBalance = MasterManager.getMaster().getTotalCoinCount();
        }

        /**
         * Positive action of the member first-time prompt. It closes both the prompt and the main
         * dialog, clears the member first-time flag, then sends. The confirm listener receives the
         * prompt's interface here, not the main dialog.
         */
        private void confirmSendFlowers(Dialog dialog, DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            dialog.dismiss();
            /** 首次 */
            UserSettings.setFirstRoomMemberThumbUpFlower(false);
            if (confirmListener != null && selectedFlower != null) {
                String flowerNum = countText.getText().toString().trim();
                int count = Integer.parseInt(flowerNum);
                // The arguments are the flower id, the typed count and the stepper count.
                ChatRoomRequest.setPraiseCost(selectedFlower.getUserId(), selectedCount, count);
                confirmListener.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
            }
        }

        /**
         * Validates the typed count after each edit. Most fixes rewrite the text and return, and
         * that setText runs this watcher again on the new text, so the cost is computed only on a
         * pass that needs no rewrite.
         */
        private class FlowerCountWatcher extends SimpleTextWatcher {

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString().trim();
                // Empty text or a single zero disables OK, shows a cost of 0 and sets the typed
                // count to 0.
                if ("".equals(input) || "0".equals(input)) {
                    okButton.setEnabled(false);
                    expendCoinText.setText(String.valueOf(0));
                    selectedCount = 0;
                    return;
                }

                //去除前导零
                if (Integer.parseInt(input) == 0) {
                    String num = String.valueOf(0);
                    flowerCountEdit.setText(num);
                    flowerCountEdit.setSelection(flowerCountEdit.length());
                    okButton.setEnabled(false);
                    return;
                }

                //去除前导零
                if (input.length() > 1 && "0".equals(input.substring(0, 1)) && Integer.parseInt(input) > 0) {
                    String trimmed = String.valueOf(Integer.parseInt(input));
                    flowerCountEdit.setText(trimmed);
                    flowerCountEdit.setSelection(flowerCountEdit.getText().length());
                    return;
                }

                /** 最大数量 */
                if (Integer.parseInt(input) > maxCount) {
                    String max = String.valueOf(maxCount);
                    flowerCountEdit.setText(max);
                    if (max.length() > 0) {
                        flowerCountEdit.setSelection(max.length() - 1);
                    }
                    return;
                }

                // Keeps at most three digits when maxCount allows more; for example, "1234"
                // becomes "123", and the rerun checks it again.
                if (input.length() > 3) {
                    input = input.substring(0, 3);
                    flowerCountEdit.setText(input);
                    flowerCountEdit.setSelection(3);
                    return;
                }
                selectedCount = Integer.valueOf(input);
                // The cost is seq times count; for example, seq 10 and count 5 give 50. OK is
                // enabled only while this does not exceed the balance captured by the Builder.
                totalCost = selectedFlower.getSeq() * selectedCount;
                expendCoinText.setText(String.valueOf(totalCost));
                if (totalCost > coinBalance) {
                    okButton.setEnabled(false);
                } else {
                    okButton.setEnabled(true);
                }
            }
        }

        /**
         * 房主首次送花确认提示
         */
        private void showFirstOpenPrompt(Dialog dialog) {
            // The message carries the configured coin amount, with 0 passed as the fallback.
            // Cancel clears the owner first-time flag and closes only the prompt, so no gift is
            // sent and the main dialog stays open.
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            //获取第一次发"我喜欢"礼物需要赠送的金币数量
            int like_send_flowers = common.server.config.keys.ConfigKey.getInt(common.server.config.keys.ConfigKey.CONFIG_KEY_LIKE_SEND_FLOWERS, 0);
            builder.setMessage(String.format(context.getString(R.string.common_chatroom_first_open_thumb_up_flower_tips), like_send_flowers));
            builder.setPositiveButton(R.string.common_ok, (dialogInterface, which) -> confirmFirstOpen(dialog, dialogInterface, which));
            builder.setNegativeButton(R.string.common_cancel, (dialogInterface, which) -> {
                /** 取消首次发礼物 */
                UserSettings.setFirstThumbUpFlower(false);
                dialogInterface.dismiss();
            });
            builder.create().show();
        }

        /**
         * 房间成员首次送花确认提示
         */
        private void showMemberFirstOpenPrompt(Dialog dialog) {
            // Same as the owner prompt but for room members. OK goes to confirmSendFlowers, and
            // cancel only clears the member first-time flag without sending.
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            //获取第一次发"我喜欢"礼物需要赠送的金币数量
            int like_send_flowers = common.server.config.keys.ConfigKey.getInt(common.server.config.keys.ConfigKey.CONFIG_KEY_LIKE_SEND_FLOWERS, 0);
            builder.setMessage(String.format(context.getString(R.string.common_chatroom_room_member_first_open_thumb_up_flower_tips), like_send_flowers));
            builder.setPositiveButton(R.string.common_ok, (dialogInterface, which) ->
                    confirmSendFlowers(dialog, dialogInterface, which));
            builder.setNegativeButton(R.string.common_cancel, (dialogInterface, which) -> {
                UserSettings.setFirstRoomMemberThumbUpFlower(false);
            });
            builder.create().show();
        }

        /**
         * Steps the stepper count by one and clamps it to 1..9; for example, 9 plus one stays 9.
         * Reduce is disabled at 1 and add is disabled at 9, so the buttons match the limits.
         */
        private void adjustCount(boolean plus) {
            String flowerNum = countText.getText().toString().trim();
            int count = Integer.valueOf(flowerNum);
            if (plus) {
                count++;
            } else {
                count--;
            }
            if (count < 1) {
                count = 1;
            }
            if (count >= 9) {
                count = 9;
            }
            countText.setText(String.valueOf(count));
            if (count <= 1) {
                reduceButton.setActivated(false);
                reduceButton.setEnabled(false);
            } else {
                reduceButton.setActivated(true);
                reduceButton.setEnabled(true);
            }

            if (count >= 9) {
                addButton.setActivated(false);
                addButton.setEnabled(false);
            } else {
                addButton.setActivated(true);
                addButton.setEnabled(true);
            }
        }

        /**
         * Resets the shown cost to 0 and shows the balance captured when the Builder was
         * constructed.
         */
        private void refreshCoinInfo() {
            emptyHook();

            expendCoinText.setText(String.valueOf(0));
            surplusCoinText.setText(String.valueOf(coinBalance));
        }

        /**
         * Takes the dialog so the OK and cancel handlers can pass it on.
         */
        private void bindViews(View layout, Dialog dialog) {
            flowersGrid = layout.findViewById(R.id.room_thumb_up_flowers_gridview);

            helpIcon = layout.findViewById(R.id.thumb_up_flower_help);
            flowerCountEdit = layout.findViewById(R.id.flower_count);
            expendCoinText = layout.findViewById(R.id.expend_coin);
            surplusCoinText = layout.findViewById(R.id.surplus_coin);
            reduceButton = layout.findViewById(R.id.thumb_one_click_reduce);
            addButton = layout.findViewById(R.id.thumb_one_click_add);
            countText = layout.findViewById(R.id.thumb_one_click_count);
            flowerImage = layout.findViewById(R.id.thumb_one_click_flower);

            reduceButton.setOnClickListener(view -> onReduceClick(view));
            addButton.setOnClickListener(view -> onAddClick(view));

            cancelButton = layout.findViewById(R.id.button_cancel);
            okButton = layout.findViewById(R.id.button_ok);
            // OK starts disabled and is enabled only by the watcher, once an affordable count is
            // typed.
            okButton.setEnabled(false);
            cancelButton.setOnClickListener(view -> onCancelClick(dialog, view));

            okButton.setOnClickListener(view -> onOkClick(dialog, view));

            /** 帮助说明 */
            helpIcon.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The help link is built from the base URL, the fixed value 1 in the path and
                    // the app version. Locale.US keeps the formatted digits ASCII.
                    String url = String.format(Locale.US, ServerUrls.getWwwBaseUrl() + "wap/help/%d/?c_ver=%d&lang=zh_CN",
                            1, VersionManager.getCurrentVersion());
                    BrowserUI.openUrlLegacy(context, url, false, true, VersionManager.getCurrentVersion(),
                            MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
                }
            });

            // The first default id is preselected. If the list is empty or that gift is missing
            // from GiftCache, no adapter is set and maxCount stays 0, so any typed count is capped
            // to 0.
            flowerIds = RoomUiManager.getDefaultFlowerIds();
            if (!flowerIds.isEmpty()) {
                /** 默认选中第一个 */
                selectedFlower = GiftCache.getGift(flowerIds.get(0));
                if (selectedFlower != null) {
                    showFlowerPreview(selectedFlower.getUserId());

                    /** 计算最多可选数量 */
                    maxCount = (int) (MasterManager.getMaster().getTotalCoinCount() / selectedFlower.getSeq());

                    flowerAdapter = new ThumbUpFlowerAdapter(context);
                    flowerAdapter.setItems(flowerIds);
                    flowersGrid.setAdapter(flowerAdapter);
                    flowerAdapter.setOnFlowerSelectedListener(flower -> onFlowerSelected(flower));
                }
            }

            flowerCountEdit.addTextChangedListener(new FlowerCountWatcher());
        }

        /**
         * A tap on the flower already chosen is ignored. Otherwise the method switches flower,
         * recomputes maxCount, resets the stepper to 1 and clears the typed count.
         */
        private void onFlowerSelected(GiftRankMember flower) {
            /** 花数量重置 */
            if (selectedFlower.getUserId() != flower.getUserId()) {
                selectedFlower = flower;
                /** 重新计算最大 */
                maxCount = (int) (MasterManager.getMaster().getTotalCoinCount() / selectedFlower.getSeq());

                showFlowerPreview(flower.getUserId());
                resetInput();
            }
        }

        /**
         * Setting empty text runs the watcher's empty branch, which disables OK and sets the typed
         * count to 0.
         */
        private void resetInput() {
            flowerCountEdit.setText("");
            expendCoinText.setText(String.valueOf(0));
        }

        /**
         * Starts the stepper at 1 with reduce disabled and add enabled, the same states
         * adjustCount sets for a count of 1.
         */
        private void showFlowerPreview(int guid) {
            countText.setText(String.valueOf(1));
            GiftImages.showFlowerImage(guid, flowerImage);

            /** 初始禁用 */
            reduceButton.setActivated(false);
            reduceButton.setEnabled(false);
            addButton.setActivated(true);
            addButton.setEnabled(true);
        }

        private void onOkClick(Dialog dialog, View v) {
            String input = countText.getText().toString().trim();
            int count = Integer.valueOf(input);
            // The stepper count may not exceed the typed count. For example, a stepper of 3 with 2
            // typed shows the not-enough toast, and nothing is sent.
            if (count > selectedCount) {
                ToastUtil.showToast(context.getString(R.string.chat_room_thumb_up_cost_not_enough));
                return;
            }
            // The context must be an Activity for this cast to succeed.
            ActivityHelper.hideSoftInput((Activity) context, flowerCountEdit);

            /** 两种判断，是否为房主 */
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                if (UserSettings.isFirstThumbUpFlower()) {
                    showFirstOpenPrompt(dialog);
                } else {
                    if (confirmListener != null && selectedFlower != null) {
                        ChatRoomRequest.setPraiseCost(selectedFlower.getUserId(), selectedCount, count);
                        confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            } else {
                if (UserSettings.isFirstRoomMemberThumbUpFlower()) {
                    showMemberFirstOpenPrompt(dialog);
                } else {
                    if (confirmListener != null && selectedFlower != null) {
                        ChatRoomRequest.setPraiseCost(selectedFlower.getUserId(), selectedCount, count);
                        confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            }
        }

        /**
         * Positive action of the owner first-time prompt. It closes the prompt and the main
         * dialog, clears the owner first-time flag, then sends, passing the prompt's interface to
         * the listener.
         */
        private void confirmFirstOpen(Dialog dialog, DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            dialog.dismiss();
            /** 取消首次发礼物 */
            UserSettings.setFirstThumbUpFlower(false);
            if (confirmListener != null && selectedFlower != null) {
                String flowerNum = countText.getText().toString().trim();
                int count = Integer.valueOf(flowerNum);
                ChatRoomRequest.setPraiseCost(selectedFlower.getUserId(), selectedCount, count);
                confirmListener.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
            }
        }

        /**
         * Hides the keyboard and forwards to the cancel listener; the dialog is not dismissed
         * here.
         */
        private void onCancelClick(Dialog dialog, View view) {
            ActivityHelper.hideSoftInput((Activity) context, flowerCountEdit);
            if (cancelListener != null) {
                cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        private void onAddClick(View v) {
            adjustCount(true);
        }

        private void onReduceClick(View v) {
            adjustCount(false);
        }

        /**
         * Both listeners are read only when a button is pressed, so they can be set before or
         * after create.
         */
        public void setCancelListener(DialogInterface.OnClickListener listener) {
            cancelListener = listener;
        }

        public void setConfirmListener(DialogInterface.OnClickListener listener) {
            confirmListener = listener;
        }

        /**
         * bindViews must run before refreshCoinInfo because refreshCoinInfo writes to text views
         * that bindViews looks up. The layout is inflated with no parent and fills the dialog
         * through MATCH_PARENT params.
         */
        public ThumbUpFlowerDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ThumbUpFlowerDialog dialog = new ThumbUpFlowerDialog(context, R.style.DialogVideoChoose);
            View layout = inflater.inflate(R.layout.chat_room_thumb_up_flower_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bindViews(layout, dialog);
            refreshCoinInfo();

            return dialog;
        }

        private void emptyHook() {

        }
    }
}
