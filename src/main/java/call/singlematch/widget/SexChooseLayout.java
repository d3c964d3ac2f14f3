/*
 * Offers two buttons for choosing whether a match partner should have the same gender code as the
 * current user or the opposite one; the user's code is read from the master user card. Each choice
 * stores a flag in UserSettings, swaps which button is selected and enabled, and reports the
 * resulting target code to the listener. An optional Transformer can consume taps on the same-sex
 * button before they take effect. The buttons react only after setOnSexChooseListener has been
 * called.
 */
package call.singlematch.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.screen.Transformer;
import common.config.UserSettings;
import common.util.UserCardManager;

public class SexChooseLayout extends LinearLayout {
    private Context context;
    private TextView sameSexText;
    private TextView oppositeSexText;
    /**
     * Gender code of the user; only 2 is treated specially, and every other value counts as the
     * non-2 side.
     */
    private int currentSex;
    /**
     * Code passed to the listener. The opposite choice gives 1 when currentSex is 2 and 2
     * otherwise; the same choice gives 2 when currentSex is 2 and 1 otherwise.
     */
    private int targetSex;
    private Transformer speedUpCallback;

    public SexChooseLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.sex_choose_layout, this);
        sameSexText = findViewById(R.id.button_same_sex);
        oppositeSexText = findViewById(R.id.button_opposite_sex);
        currentSex = UserCardManager.getMasterCard().getGenderType();
        targetSex = currentSex == 2 ? 1 : 2;
        updateSex(currentSex);
        oppositeSexText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_normal_selector, 0);
        // The opposite button starts selected but stays enabled, so the first tap on it still runs
        // its click handler.
        oppositeSexText.setSelected(true);
        sameSexText.setSelected(false);
    }

    /**
     * Swaps only the same-sex icon and does not recompute targetSex, which keeps its old value
     * until the next selection.
     */
    public void updateSex(int sex) {
        currentSex = sex;
        if (currentSex == 2) {
            sameSexText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_les_selector, 0);
        } else {
            sameSexText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_gay_selector, 0);
        }
        oppositeSexText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_normal_selector, 0);
    }

    public void selectOppositeSex() {
        targetSex = currentSex == 2 ? 1 : 2;
        sameSexText.setEnabled(true);
        sameSexText.setSelected(false);
        oppositeSexText.setSelected(true);
        // A disabled button receives no clicks, so repeated taps on the active choice do nothing;
        // the other button is enabled again.
        oppositeSexText.setEnabled(false);
        UserSettings.setSingleMatchIsBoy(false);
    }

    public void selectSameSex() {
        targetSex = currentSex != 2 ? 1 : 2;
        sameSexText.setEnabled(false);
        sameSexText.setSelected(true);
        oppositeSexText.setSelected(false);
        oppositeSexText.setEnabled(true);
        UserSettings.setSingleMatchIsBoy(true);
    }

    public TextView getOppositeSexText() {
        return oppositeSexText;
    }

    public TextView getSameSexText() {
        return sameSexText;
    }

    public int getTargetSex() {
        return targetSex;
    }

    public void setOnSexChooseListener(final SexChooseListener listener) {
        sameSexText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = null;
                if (speedUpCallback != null) {
                    // The transformer receives the tapped view. Only a Boolean true result
                    // swallows the tap; null, false or any other object lets the selection go
                    // ahead.
                    object = speedUpCallback.transform(v);
                }
                boolean isSpeedAction = (object instanceof Boolean) ? ((Boolean) object).booleanValue() : false;
                if (isSpeedAction) {
                    return;
                }
                selectSameSex();
                // The listener is captured by both handlers and called without a null check, so it
                // must be non-null.
                listener.onSameSexChosen(targetSex);
            }
        });

        oppositeSexText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOppositeSex();
                listener.onOppositeSexChosen(targetSex);
            }
        });
    }

    public interface SexChooseListener {
        void onSameSexChosen(int targetSex);

        void onOppositeSexChosen(int targetSex);
    }

    public void setSpeedUpCallBackVal(Transformer callback) {
        speedUpCallback = callback;
    }
}
