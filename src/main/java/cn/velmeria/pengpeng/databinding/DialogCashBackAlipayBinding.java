/*
 * Binds the dialog_cash_back_alipay layout, whose root is a RelativeLayout, to two Button controls
 * and a ClearableEditText. inflate produces the root and passes it to bind. bind resolves the
 * three IDs in order and throws NullPointerException naming the first missing one. The private
 * constructor runs only after all three are found, and getRoot hands back the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogCashBackAlipayBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button btnCancel;

    public final Button btnOk;

    /**
     * Typed as ClearableEditText, so the element with this ID must be that class or a subclass;
     * otherwise bind fails with ClassCastException.
     */
    public final ClearableEditText etPayId;

    private DialogCashBackAlipayBinding(RelativeLayout rootView, Button btnCancel, Button btnOk,
            ClearableEditText etPayId) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.etPayId = etPayId;
    }

    public static DialogCashBackAlipayBinding bind(View rootView) {
        // id tracks the ID being looked up, so the exception names the first view that was not
        // found.
        int id = R.id.btn_cancel;
        Button btnCancel = rootView.findViewById(R.id.btn_cancel);
        if (btnCancel != null) {
            id = R.id.btn_ok;
            Button btnOk = rootView.findViewById(R.id.btn_ok);
            if (btnOk != null) {
                id = R.id.et_pay_id;
                ClearableEditText etPayId = rootView.findViewById(R.id.et_pay_id);
                if (etPayId != null) {
                    // Reached only after all three lookups succeeded. The cast throws
                    // ClassCastException unless the root is a RelativeLayout.
                    return new DialogCashBackAlipayBinding((RelativeLayout) rootView, btnCancel, btnOk, etPayId);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogCashBackAlipayBinding inflate(LayoutInflater inflater) {
        // Null parent with attachToParent false, so the overload below never touches viewGroup.
        return inflate(inflater, null, false);
    }

    public static DialogCashBackAlipayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching. The view is added to the parent only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.dialog_cash_back_alipay, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
