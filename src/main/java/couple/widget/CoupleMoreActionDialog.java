/*
 * Action menu for a couple room with close, delete and edit-name buttons. It takes no action
 * itself: delete and edit-name forward to an optional MoreActionListener and then dismiss, so the
 * caller decides what follows. The dialog is not cancelable, so a button is the only way out.
 */
package couple.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.databinding.DialogCpRoomMoreActionBinding;

import common.widget.dialog.BaseDialog;

public final class CoupleMoreActionDialog extends BaseDialog {
    private DialogCpRoomMoreActionBinding binding;
    /**
     * Optional; when null, the action buttons only close the dialog.
     */
    private MoreActionListener listener;

    /**
     * Callback the host implements to react to the chosen action.
     */
    public interface MoreActionListener {
        void onDeleteClick();

        void onEditNameClick();
    }

    public final MoreActionListener getListener() {
        return this.listener;
    }

    public final void setListener( MoreActionListener moreActionListener) {
        this.listener = moreActionListener;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // This dialog does not use CoupleBaseDialog's frame; it inflates its whole layout
        // directly.
        this.binding = DialogCpRoomMoreActionBinding.inflate(layoutInflater, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated( View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setCancelable(false);
        this.binding.btnClose.setOnClickListener(v -> CoupleMoreActionDialog.this.dismissAllowingStateLoss());
        this.binding.btnDeleteCp.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick( View v) {
                // The listener is read at click time, so one set after the view is created is
                // still used.
                CoupleMoreActionDialog.MoreActionListener listener = CoupleMoreActionDialog.this.getListener();
                if (listener != null) {
                    listener.onDeleteClick();
                }
                // The listener runs before dismissal, and dismissal happens whether or not a
                // listener was set.
                CoupleMoreActionDialog.this.dismissAllowingStateLoss();
            }
        });
        this.binding.btnEditName.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick( View v) {
                CoupleMoreActionDialog.MoreActionListener listener = CoupleMoreActionDialog.this.getListener();
                if (listener != null) {
                    listener.onEditNameClick();
                }
                CoupleMoreActionDialog.this.dismissAllowingStateLoss();
            }
        });
    }
}
