/*
 * Binds the ui_privacy_setting layout to typed fields: a LinearLayout root, seven CheckBox views
 * and one RelativeLayout. Both inflate overloads end in bind, which requires every one of those
 * children to be present before any instance exists. The first absent child, in field order,
 * aborts binding with an exception naming its resource. Fields are public and final, and the
 * private constructor assigns each of them once.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * Because the constructor is private and bind constructs only after all lookups succeed, a caller
 * never sees a binding with a null field.
 */
public final class UiPrivacySettingBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CheckBox cbIndividuationRecommend;

    public final CheckBox locationSettingAccompanyGameCheckbox;

    public final CheckBox locationSettingEnableLbsCheckbox;

    /**
     * The only child field here that is not a CheckBox; if the view with this id is some other
     * type, the generic findViewById assignment in bind throws ClassCastException instead of
     * taking the missing-view path.
     */
    public final RelativeLayout privaceSettingClearChatHistory;

    public final CheckBox privaceSettingEnableFlowerListCheckbox;

    public final CheckBox privaceSettingEnableGameInfoCheckbox;

    public final CheckBox privacyMeetEnableCheckbox;

    public final CheckBox privacySettingEnableCheckbox;

    private UiPrivacySettingBinding(LinearLayout rootView, CheckBox cbIndividuationRecommend,
            CheckBox locationSettingAccompanyGameCheckbox, CheckBox locationSettingEnableLbsCheckbox,
            RelativeLayout privaceSettingClearChatHistory,
            CheckBox privaceSettingEnableFlowerListCheckbox,
            CheckBox privaceSettingEnableGameInfoCheckbox, CheckBox privacyMeetEnableCheckbox,
            CheckBox privacySettingEnableCheckbox) {
        this.rootView = rootView;
        this.cbIndividuationRecommend = cbIndividuationRecommend;
        this.locationSettingAccompanyGameCheckbox = locationSettingAccompanyGameCheckbox;
        this.locationSettingEnableLbsCheckbox = locationSettingEnableLbsCheckbox;
        this.privaceSettingClearChatHistory = privaceSettingClearChatHistory;
        this.privaceSettingEnableFlowerListCheckbox = privaceSettingEnableFlowerListCheckbox;
        this.privaceSettingEnableGameInfoCheckbox = privaceSettingEnableGameInfoCheckbox;
        this.privacyMeetEnableCheckbox = privacyMeetEnableCheckbox;
        this.privacySettingEnableCheckbox = privacySettingEnableCheckbox;
    }

    /**
     * Covariant return, so callers get the LinearLayout without casting.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiPrivacySettingBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false yields a detached root that the caller must place
        // itself.
        return inflate(inflater, null, false);
    }

    public static UiPrivacySettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout root, not the parent,
        // which bind depends on; the addView below attaches the root when asked and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.ui_privacy_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiPrivacySettingBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // Every failed check breaks out with id still set to the id just tried, sending control to
        // the single error path; checks follow field order, so when two views are absent the
        // earlier one is reported.
        missingId: {
            id = R.id.cbIndividuationRecommend;
            CheckBox cbIndividuationRecommend = rootView.findViewById(id);
            if (cbIndividuationRecommend == null) {
                break missingId;
            }

            id = R.id.location_setting_accompany_game_checkbox;
            CheckBox locationSettingAccompanyGameCheckbox = rootView.findViewById(id);
            if (locationSettingAccompanyGameCheckbox == null) {
                break missingId;
            }

            id = R.id.location_setting_enable_lbs_checkbox;
            CheckBox locationSettingEnableLbsCheckbox = rootView.findViewById(id);
            if (locationSettingEnableLbsCheckbox == null) {
                break missingId;
            }

            id = R.id.privace_setting_clear_chat_history;
            RelativeLayout privaceSettingClearChatHistory = rootView.findViewById(id);
            if (privaceSettingClearChatHistory == null) {
                break missingId;
            }

            id = R.id.privace_setting_enable_flower_list_checkbox;
            CheckBox privaceSettingEnableFlowerListCheckbox = rootView.findViewById(id);
            if (privaceSettingEnableFlowerListCheckbox == null) {
                break missingId;
            }

            id = R.id.privace_setting_enable_game_info_checkbox;
            CheckBox privaceSettingEnableGameInfoCheckbox = rootView.findViewById(id);
            if (privaceSettingEnableGameInfoCheckbox == null) {
                break missingId;
            }

            id = R.id.privacy_meet_enable_checkbox;
            CheckBox privacyMeetEnableCheckbox = rootView.findViewById(id);
            if (privacyMeetEnableCheckbox == null) {
                break missingId;
            }

            id = R.id.privacy_setting_enable_checkbox;
            CheckBox privacySettingEnableCheckbox = rootView.findViewById(id);
            if (privacySettingEnableCheckbox == null) {
                break missingId;
            }

            // The cast happens only once every child is found, so a root that is not a
            // LinearLayout surfaces as a ClassCastException here, not as a missing-view error.
            return new UiPrivacySettingBinding((LinearLayout) rootView, cbIndividuationRecommend,
                    locationSettingAccompanyGameCheckbox, locationSettingEnableLbsCheckbox,
                    privaceSettingClearChatHistory, privaceSettingEnableFlowerListCheckbox,
                    privaceSettingEnableGameInfoCheckbox, privacyMeetEnableCheckbox,
                    privacySettingEnableCheckbox);
        }
        // If only privacy_meet_enable_checkbox is absent, for example, the seventh check breaks,
        // getResourceName yields its package:id/privacy_meet_enable_checkbox name, and the
        // NullPointerException message ends with that text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
