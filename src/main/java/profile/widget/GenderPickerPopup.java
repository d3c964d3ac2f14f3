/*
 * Shows a bottom-anchored popup with a two-item picker for choosing gender. The choice reaches
 * GenderSelectListener only after the user confirms it in a second alert dialog. The constructor
 * inflates the views before building the list, because initGenderList feeds its entries into the
 * picker created there. The picker's selection callback keeps selectedGender and the numeric
 * gender in step, and onConfirm hands both to the listener before dismissing. Tapping the root
 * view closes the popup without reporting anything.
 */
package profile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.AppState;

import cn.velmeria.pengpeng.R;

import common.widget.dialog.AlertDialog2;

import java.util.ArrayList;
import java.util.List;

import setting.widget.PickerView;

/**
 * 更改性别弹窗
 */

public class GenderPickerPopup implements View.OnClickListener {
    private View contentView;
    private PopupWindow popupWindow;
    private Context context;
    private PickerView picker;

    private List<String> genders;
    private String selectedGender;
    /**
     * Numeric code reported to the listener: 1 once the man label is picked, 2 once the woman
     * label is picked, and until then the value passed to the constructor.
     */
    private int gender;

    private GenderSelectListener listener;

    public GenderPickerPopup(Context context, int gender) {
        this.context = context;
        this.gender = gender;
        initViews();
        initGenderList();
    }

    private void initGenderList() {
        genders = new ArrayList<>();
        // The current gender goes first so it is the preselected entry: gender 1 gives man, woman,
        // and any other value gives woman, man. selectedGender starts as that first entry.
        if (gender == 1) {
            genders.add(context.getString(R.string.common_gender_man));
            genders.add(context.getString(R.string.common_gender_woman));

            selectedGender = genders.get(0);
            picker.setData(genders);
        } else {
            genders.add(context.getString(R.string.common_gender_woman));
            genders.add(context.getString(R.string.common_gender_man));

            selectedGender = genders.get(0);
            picker.setData(genders);
        }
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_choose_gender, null);
        picker = contentView.findViewById(R.id.choose_gender_pickerview);
        contentView.findViewById(R.id.choose_gender_complete).setOnClickListener(this);
        contentView.findViewById(R.id.root_view).setOnClickListener(this);

        // Maps the picked text back to a code by comparing it with the same string resources used
        // to build the list. Text matching neither leaves gender unchanged, while selectedGender
        // still takes the text.
        picker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelected(String text) {
                selectedGender = text;
                if (!"".equals(text)
                        && text.equals(context.getString(R.string.common_gender_man))) {
                    gender = 1;
                } else if (!"".equals(text)
                        && text.equals(context.getString(R.string.common_gender_woman))) {
                    gender = 2;
                }
            }
        });

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reached from the dialog's positive button. Passes the current code and label, then closes
     * the popup.
     */
    private void onConfirm(View view, boolean isChecked) {
        if (listener != null) {
            listener.onGenderSelected(gender, selectedGender);
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void onCancel(View view, boolean isChecked) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setOnGenderSelectListener(GenderSelectListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        popupWindow.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Moves the picker back to index 0 on every show, the entry that was first when the list
        // was built at construction.
        picker.setSelected(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_gender_complete:
                // Completing opens a confirmation dialog instead of reporting at once. Only its
                // positive button reaches onConfirm, and the negative button just dismisses the
                // popup.
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.setMessage(context.getString(R.string.chang_gender_tips));

                builder.setPositiveButtonRes(R.string.common_ok,
                        (view, isChecked) -> onConfirm(view, isChecked));

                builder.setNegativeButtonRes(R.string.common_cancel,
                        (view, isChecked) -> onCancel(view, isChecked));

                AlertDialog2 dialog = builder.build(false);
                dialog.showSafely(AppState.getTopActivity(), "alert_gender_change_once");
                break;
            case R.id.root_view:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface GenderSelectListener {
        void onGenderSelected(int gender, String constellation);
    }
}
