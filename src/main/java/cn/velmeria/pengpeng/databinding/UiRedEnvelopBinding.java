/*
 * Binds the ui_red_envelop layout, a LinearLayout root holding a send button, three EditTexts and
 * three TextViews, and exposes them as final fields. Both inflate overloads end in bind. bind
 * checks seven ids in order and throws NullPointerException with the first missing one's resource
 * name; it then passes the root twice to the constructor, once as rootView and once as
 * llContainer.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiRedEnvelopBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final Button btRedEnvelopSend;

    public final EditText etRedEnvelopCount;

    public final EditText etRedEnvelopPostscript;

    public final EditText etTotalCoin;

    /**
     * Not looked up by id: bind passes the root itself, so this field and getRoot() return the
     * same LinearLayout.
     */
    public final LinearLayout llContainer;

    public final TextView tvRedEnvelopBuyCoin;

    public final TextView tvRedEnvelopError;

    public final TextView tvRedEnvelopMyCoin;

    /**
     * Only bind calls this, after all seven lookups have succeeded, so every argument is non-null
     * and rootView and llContainer refer to one object.
     */
    private UiRedEnvelopBinding(LinearLayout rootView,
            Button btRedEnvelopSend,
            EditText etRedEnvelopCount,
            EditText etRedEnvelopPostscript,
            EditText etTotalCoin,
            LinearLayout llContainer,
            TextView tvRedEnvelopBuyCoin,
            TextView tvRedEnvelopError,
            TextView tvRedEnvelopMyCoin) {
        this.rootView = rootView;
        this.btRedEnvelopSend = btRedEnvelopSend;
        this.etRedEnvelopCount = etRedEnvelopCount;
        this.etRedEnvelopPostscript = etRedEnvelopPostscript;
        this.etTotalCoin = etTotalCoin;
        this.llContainer = llContainer;
        this.tvRedEnvelopBuyCoin = tvRedEnvelopBuyCoin;
        this.tvRedEnvelopError = tvRedEnvelopError;
        this.tvRedEnvelopMyCoin = tvRedEnvelopMyCoin;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiRedEnvelopBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and false, so the root is detached and gets no container
        // layout params.
        return inflate(inflater, null, false);
    }

    public static UiRedEnvelopBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with false always returns the layout's own root, which bind requires. addView
        // then attaches it when requested, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_red_envelop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiRedEnvelopBinding bind(final View rootView) {
        int id;
        // Each lookup first stores its id, so after a break id is the first absent id in this
        // order; for example, if et_total_coin is the only one absent, the three lookups before it
        // succeed and the break happens there.
        missingId:
        {
            id = R.id.bt_red_envelop_send;
            Button btRedEnvelopSend = rootView.findViewById(id);
            if (btRedEnvelopSend == null) {
                break missingId;
            }

            id = R.id.et_red_envelop_count;
            EditText etRedEnvelopCount = rootView.findViewById(id);
            if (etRedEnvelopCount == null) {
                break missingId;
            }

            id = R.id.et_red_envelop_postscript;
            EditText etRedEnvelopPostscript = rootView.findViewById(id);
            if (etRedEnvelopPostscript == null) {
                break missingId;
            }

            id = R.id.et_total_coin;
            EditText etTotalCoin = rootView.findViewById(id);
            if (etTotalCoin == null) {
                break missingId;
            }

            // Taken from the root by cast, not by lookup; a root that is not a LinearLayout throws
            // ClassCastException here, before the three TextView ids are checked.
            LinearLayout llContainer = (LinearLayout) rootView;

            id = R.id.tv_red_envelop_buy_coin;
            TextView tvRedEnvelopBuyCoin = rootView.findViewById(id);
            if (tvRedEnvelopBuyCoin == null) {
                break missingId;
            }

            id = R.id.tv_red_envelop_error;
            TextView tvRedEnvelopError = rootView.findViewById(id);
            if (tvRedEnvelopError == null) {
                break missingId;
            }

            id = R.id.tv_red_envelop_my_coin;
            TextView tvRedEnvelopMyCoin = rootView.findViewById(id);
            if (tvRedEnvelopMyCoin == null) {
                break missingId;
            }

            // The root is cast again for rootView. The same cast already succeeded for
            // llContainer, so this one cannot fail.
            return new UiRedEnvelopBinding(
                    (LinearLayout) rootView,
                    btRedEnvelopSend,
                    etRedEnvelopCount,
                    etRedEnvelopPostscript,
                    etTotalCoin,
                    llContainer,
                    tvRedEnvelopBuyCoin,
                    tvRedEnvelopError,
                    tvRedEnvelopMyCoin);
        }
        // getResourceName gives the failing id's package:type/entry name, for example ending in
        // id/tv_red_envelop_error, for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
