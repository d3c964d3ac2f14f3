/*
 * Binds topic labels as chips and keeps one selected by its text. selectLabel toggles the
 * selection, and getView styles the matching row and rebuilds selectedTag from it, so
 * getSelectedTag reflects the last time that row was bound. labelType, fixed at construction,
 * picks the styling and decides whether rows show a delete button. Deleting and adding go through
 * TopicTagManager and announce the change with message 40120325, whose first argument is 0 for a
 * removal and 1 for an addition. Adding is throttled, gated by seat item 2's progress, and checked
 * for sensitive words before the label is stored.
 */
package chatroom.core.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppState;

import app.help.HelpBrowser;
import app.ui.label.LabelBackground;

import app.request.SettingsApi;

import chatroom.core.model.RoomTagModel;
import chatroom.core.model.RoomPowerItem;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.TopicTagManager;
import chatroom.core.widget.CustomTagAddDialog;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.model2.LabelItem;
import common.ui.BaseListAdapter;
import common.toast.ToastUtil;
import common.widget.dialog.AlertDialog2;

import java.util.List;

public class RoomTopicLabelAdapter extends BaseListAdapter<LabelItem> {
    /**
     * Compared against each row's label while binding. The empty string stands for no selection,
     * and getSelectedTag answers that case with a fresh RoomTagModel.
     */
    private String selectedLabel = "";

    /**
     * Set only inside getView when the selected, unchecked row is bound. It stays null until then
     * and is not cleared when the selection is removed.
     */
    private RoomTagModel selectedTag;
    /**
     * 1 shows the official icon, 2 makes rows deletable, and any other value uses plain styling.
     */
    private int labelType = 0;
    /**
     * Starts at construction time rather than 0, so showAddTagDialog ignores calls during the
     * first 2000 ms after the adapter is built.
     */
    private long lastClickTime = System.currentTimeMillis();


    public RoomTopicLabelAdapter(Context context, List<LabelItem> list, String defaultlabel, int type) {
        super(context, list);
        selectedLabel = defaultlabel;
        labelType = type;
    }


    @Override
    public View getView(final LabelItem item, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.custom_room_topic_label, null, false);
            viewHolder = new ViewHolder();
            viewHolder.labelView = convertView.findViewById(R.id.room_topic_label);
            viewHolder.rootLayout = convertView.findViewById(R.id.root_layout);
            viewHolder.deleteView = convertView.findViewById(R.id.delete_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.labelView.setText(item.getLabel());

        // A checked item is never styled as selected, even when its text matches.
        if (item.getLabel().equals(selectedLabel) && !item.isChecked()) {
            selectedTag = new RoomTagModel();
            selectedTag.setTagName(item.getLabel());
            // The hint serves as the tag colour and is replaced by an empty string when null, so
            // the stored colour is never null.
            selectedTag.setTagColour(item.getHint() == null ? "" : item.getHint());
            if (labelType == 1) {
                viewHolder.deleteView.setVisibility(View.GONE);
                viewHolder.labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label, 0, 0, 0);
                viewHolder.rootLayout.setBackground(LabelBackground.createGradientDrawable(labelType, item.getHint() != null ? item.getHint() : "", 19));
                selectedTag.setTagType(1);
            } else if (labelType == 2) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.rootLayout.setBackground(LabelBackground.createGradientDrawable(labelType, "", 19));
                selectedTag.setTagType(2);
            } else {
                viewHolder.labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolder.deleteView.setVisibility(View.GONE);
                // For plain labels, the coloured background is set only when TopicTagManager has a
                // tag at the item's id; otherwise the background is left as it was.
                if (TopicTagManager.getTagAt(item.getId()) != null) {
                    viewHolder.rootLayout.setBackground(LabelBackground.createGradientDrawable(labelType, item.getHint(), 19));
                }
                selectedTag.setTagType(0);
            }
            viewHolder.labelView.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            // Unselected rows get the normal background and content text colour; only unchecked
            // rows of type 2 show the delete button.
            if (labelType == 2 && !item.isChecked()) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                viewHolder.labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (labelType == 1) {
                viewHolder.labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label, 0, 0, 0);
            } else {
                viewHolder.deleteView.setVisibility(View.GONE);
                viewHolder.labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            viewHolder.rootLayout.setBackgroundResource(R.drawable.room_topic_edit_label_bg_normal);
            viewHolder.labelView.setTextColor(getContext().getResources().getColor(R.color.content));
        }

        // Rebound on every bind, so the listener removes the label of the item this recycled row
        // now shows.
        viewHolder.deleteView.setOnClickListener(view -> {
            TopicTagManager.removeTag(item.getLabel());
            MessageProxy.sendMessage(40120325, 0, item.getLabel());
        });
        return convertView;
    }


    /**
     * Selecting the current label again clears the selection; in both cases the whole list is
     * redrawn.
     */
    public void selectLabel(String label) {
        if (!selectedLabel.equals(label)) {
            selectedLabel = label;
        } else {
            selectedLabel = "";
        }
        notifyDataSetChanged();
    }

    public void onAddTagClicked() {
        showAddTagDialog();
    }

    public void showAddTagDialog() {
        // Calls within 2000 ms of the last accepted one are dropped; only accepted calls move the
        // timestamp.
        if (System.currentTimeMillis() - lastClickTime < 2000){
            return;
        }
        lastClickTime = System.currentTimeMillis();
        RoomPowerItem toolMenuItem = ChatRoomManager2.getSeatItem(2);
        // Needs seat item 2 to be present with progress at least its threshold; a null item or
        // lower progress shows the not-enough-power dialog instead.
        if (toolMenuItem != null && toolMenuItem.getProgress() >= toolMenuItem.getThreshold()) {
            CustomTagAddDialog dialog = new CustomTagAddDialog(getContext());
            dialog.setTitle(R.string.profile_my_custom_label);
            dialog.setInputHint(R.string.profile_label_four_word);
            // Custom labels are capped at 4 characters in the input.
            dialog.setMaxLength(4);
            dialog.setConfirmListener((confirmDialog, text) -> checkAndAddLabel(dialog, confirmDialog, text));
            dialog.show();
        } else {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.profile_my_custom_label_no_power);
            builder.setPositiveButtonRes(R.string.room_expression_power_more,
                    (view, checked) -> HelpBrowser.openRoomCommendHelp());
            builder.setNegativeButtonRes(R.string.common_close, null);
            builder.build(false).showSafely(AppState.getTopActivity(), "alert_room_like_count_not_enough");
        }
    }

    /**
     * A null EditText does nothing. The trimmed label is checked through a transaction keyed by
     * name and label with a 5000 ms timeout. Result 1020047 shows the illegal-label toast and
     * leaves the dialog open. Any other result stores the label, then on the UI thread announces
     * it with argument 1 and dismisses the dialog. The check request is sent only when the
     * transaction is not marked as repeated.
     */
    private void checkAndAddLabel(final CustomTagAddDialog dialog, Dialog tagDialog, EditText text) {
        /* 如果标签符合要求，则保存 */
        if (text != null) {
            final String label = text.getText().toString().trim();
            ClientTransaction transaction = TransactionManager.newTransaction("CustomLabel_Check", label, 5000, new ClientTransaction.SimpleTransactionListener() {
                @Override
                public void onTransactionCompleted(Object param, Object result) {
                    int res = (int) result;
                    if (res == 1020047) {
                        ToastUtil.showToast(R.string.profile_my_custom_label_illegal);
                    } else {
                        TopicTagManager.addTag(label);
                        Dispatcher.runOnUiThread(() -> {
                                    MessageProxy.sendMessage(40120325, 1, label);
                                    dialog.dismiss();
                                }
                        );
                    }
                }
            });
            if (!transaction.isRepeated()) {
                SettingsApi.checkSensitiveWord(3, label);
            }
        }
    }


    public String getSelectedLabel() {
        return selectedLabel;
    }

    /**
     * With no selection this returns a new empty model instead of the cached tag.
     */
    public RoomTagModel getSelectedTag() {
        if ("".equals(selectedLabel)) {
            return new RoomTagModel();
        }
        return selectedTag;
    }


    /**
     * Holds one row's views so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView labelView;
        private RelativeLayout rootLayout;
        private ImageView deleteView;
    }
}
