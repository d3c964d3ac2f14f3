/*
 * Confirmation dialog for sending the text in content through DaodaoManager.sendText. The caller
 * sets content, onCreateView inflates the layout into binding, and onViewCreated fills in the text
 * and the title. onViewCreated also decides, from the noble privilege level, whether coins are
 * charged. That choice and the configured cost are captured by the confirm button's listener, so
 * onConfirmClick later checks network and login state, checks coins when needed, sends content and
 * closes. Close and cancel only dismiss.
 */
package chatroom.core.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import chatroom.daodao.callback.DaodaoManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogAllRoomMsgConfirmBinding;

import common.server.config.keys.ConfigKey;
import common.toast.ToastUtil;
import common.util.NoblePrivilegeManager;
import common.widget.dialog.BaseDialog;

import kotlin.jvm.internal.Intrinsics;

import shop.coin.CoinManager;

public final class AllRoomMsgConfirmDialog extends BaseDialog {
    /**
     * Defaults to empty. The text is shown once in onViewCreated, but onConfirmClick reads it
     * again at click time, so a later change alters what is sent but not what is displayed.
     */
    public CharSequence content;
    private DialogAllRoomMsgConfirmBinding binding;

    public AllRoomMsgConfirmDialog() {
        content = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a frameless style with the DialogNoBorder theme; it is set in onCreate so it
        // applies before the dialog's window is built.
        super.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the DialogFragment adds the returned root view itself.
        DialogAllRoomMsgConfirmBinding inflate = DialogAllRoomMsgConfirmBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
        }
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        boolean needCostCoins;
        // The dialog is not cancelable, so back presses and outside taps do nothing and only the
        // three buttons close it.
        setCancelable(false);
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
        }
        binding.tvContent.setText(content);
        // Any level above zero makes the message free; zero or below charges the configured cost.
        int level = NoblePrivilegeManager.INSTANCE.getLevel();
        // The cost comes from server config and is 10000 when the key is absent; it is also
        // formatted into the paid title.
        int cost = ConfigKey.getInt(ConfigKey.CONFIG_KEY_ALL_ROOM_MSG_COST, 10000);
        String title;
        if (level > 0) {
            needCostCoins = false;
            binding.iconCoin.setVisibility(View.GONE);
            title = view.getContext().getString(R.string.confirm_free);
        } else {
            needCostCoins = true;
            binding.iconCoin.setVisibility(View.VISIBLE);
            title = view.getContext().getString(R.string.all_room_msg_confirm_title, cost);
        }
        Intrinsics.checkNotNullExpressionValue(title, "if (leftFreeBroadcastCnt > 0) {\n            needCostCoins = false\n            viewBinding.iconCoin.visibility = View.GONE\n            view.context.getString(R.string.confirm_free)\n        } else {\n            needCostCoins = true\n            viewBinding.iconCoin.visibility = View.VISIBLE\n            view.context.getString(R.string.all_room_msg_confirm_title, cost)\n        }");
        binding.tvTitle.setText(title);

        // needCostCoins and cost are captured when the view is created, so a later change in level
        // or config does not affect this click.
        binding.btnConfirm.setOnClickListener(v -> onConfirmClick(AllRoomMsgConfirmDialog.this,needCostCoins,cost, v));
        binding.btnClose.setOnClickListener(v -> onCloseClick(AllRoomMsgConfirmDialog.this, v));
        binding.btnCancel.setOnClickListener(v -> onCancelClick(AllRoomMsgConfirmDialog.this, v));
    }

    private static final void onConfirmClick(AllRoomMsgConfirmDialog this$0, boolean needCostCoins, int cost,View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Both a connection and an online user are required; otherwise only a toast is shown and
        // the dialog stays open.
        if (NetworkHelper.isConnected(this$0.getContext()) && MasterManager.isUserOnline()) {
            if (needCostCoins) {
                // The text is sent only when showDialogIfNotEnough returns false.
                if (!CoinManager.showDialogIfNotEnough(this$0.getContext(), cost)) {
                   DaodaoManager.sendText(this$0.content);
                }
            } else {
                DaodaoManager.sendText(this$0.content);
            }
            // Dismisses whether or not the text was sent, including when the coin check stopped
            // the send.
            this$0.dismissAllowingStateLoss();
        } else {
            ToastUtil.showToast(R.string.common_network_poor);
        }
    }

    /**
     * Close and cancel behave the same, and dismissAllowingStateLoss does not throw if the host's
     * state is already saved.
     */
    private static final void onCloseClick(AllRoomMsgConfirmDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();
    }

    private static final void onCancelClick(AllRoomMsgConfirmDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAllowingStateLoss();

    }

}
