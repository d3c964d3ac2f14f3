/*
 * Holds typed references to the seventeen views of the ui_setting_remind layout so callers can use
 * fields instead of repeated lookups. A caller either calls inflate, which builds the layout and
 * passes its root to bind, or calls bind directly on a root view it already has. bind looks up
 * each of the sixteen children by ID in a fixed order and constructs the object only once all of
 * them are found. The first lookup that comes back null stops the search and ends in a
 * NullPointerException naming that ID. All fields are final and set once in the private
 * constructor, so a binding stays tied to the one view tree it was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.ui.SignInRemindView;

import androidx.viewbinding.ViewBinding;

/**
 * 设置中的提醒页
 * */
public final class UiSettingRemindBinding implements ViewBinding {

    /**
     * The layout's top-level view, kept private and exposed only through getRoot; bind casts the
     * given root to LinearLayout, so a root of any other type fails with ClassCastException.
     */
    private final LinearLayout rootView;
    /**
     * The public child fields below are final, and each is non-null once construction succeeds,
     * because bind will not build the object while any lookup returns null.
     */
    public final ImageView aaronLiImg;
    public final TextView aaronLiTimeTxt;
    /**
     * Both call switches are typed as ImageView, which carries no checked state of its own, so the
     * code using them decides what each switch shows.
     */
    public final ImageView allowFavoriteFriendCallSwitch;
    public final ImageView allowFriendCallSwitch;
    public final RelativeLayout layoutAaronLiTimes;
    public final RelativeLayout layoutAllowFavoriteFriendCall;//特定好友来电提醒主布局
    public final RelativeLayout layoutSettingAaronLi;
    /**
     * This ImageView is found under the ID layout__setting_aaronLi_time, written with two
     * underscores, and the layout must use exactly that ID or bind throws.
     */
    public final ImageView layoutSettingAaronLiTime;
    public final TextView layoutSettingAaronLiTips;
    public final RelativeLayout settingAcceptNewMessageInformLayout;
    public final CheckBox settingFriendCheckbox;
    public final CheckBox settingInteractNotifyCheckbox;
    public final CheckBox settingMsgCheckbox;
    public final CheckBox settingMsgShakeCheckbox;
    public final CheckBox settingStrangerCheckbox;
    public final SignInRemindView signInRemindView;//签到提醒

    /**
     * Only bind calls this, after every lookup has succeeded; the arguments are stored as given,
     * in the same order as the fields.
     */
    private UiSettingRemindBinding(LinearLayout rootView, ImageView aaronLiImg, TextView aaronLiTimeTxt,
                                   ImageView allowFavoriteFriendCallSwitch, ImageView allowFriendCallSwitch,
                                   RelativeLayout layoutAaronLiTimes, RelativeLayout layoutAllowFavoriteFriendCall,
                                   RelativeLayout layoutSettingAaronLi, ImageView layoutSettingAaronLiTime,
                                   TextView layoutSettingAaronLiTips, RelativeLayout settingAcceptNewMessageInformLayout,
                                   CheckBox settingFriendCheckbox, CheckBox settingInteractNotifyCheckbox,
                                   CheckBox settingMsgCheckbox, CheckBox settingMsgShakeCheckbox,
                                   CheckBox settingStrangerCheckbox, SignInRemindView signInRemindView) {
        this.rootView = rootView;
        this.aaronLiImg = aaronLiImg;
        this.aaronLiTimeTxt = aaronLiTimeTxt;
        this.allowFavoriteFriendCallSwitch = allowFavoriteFriendCallSwitch;
        this.allowFriendCallSwitch = allowFriendCallSwitch;
        this.layoutAaronLiTimes = layoutAaronLiTimes;
        this.layoutAllowFavoriteFriendCall = layoutAllowFavoriteFriendCall;
        this.layoutSettingAaronLi = layoutSettingAaronLi;
        this.layoutSettingAaronLiTime = layoutSettingAaronLiTime;
        this.layoutSettingAaronLiTips = layoutSettingAaronLiTips;
        this.settingAcceptNewMessageInformLayout = settingAcceptNewMessageInformLayout;
        this.settingFriendCheckbox = settingFriendCheckbox;
        this.settingInteractNotifyCheckbox = settingInteractNotifyCheckbox;
        this.settingMsgCheckbox = settingMsgCheckbox;
        this.settingMsgShakeCheckbox = settingMsgShakeCheckbox;
        this.settingStrangerCheckbox = settingStrangerCheckbox;
        this.signInRemindView = signInRemindView;
    }

    /**
     * Returns the same LinearLayout on every call, since the field is final; when inflate did not
     * attach it, this is the view the caller must place on screen.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so the root receives no layout params from a
     * container and the caller must add getRoot() somewhere itself.
     */
    public static UiSettingRemindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater with attachToRoot false, so the parent can supply layout
     * params for the root, and then attaches it here only when asked; with attachToParent true,
     * parent must not be null or parent.addView throws.
     */
    public static UiSettingRemindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_setting_remind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end in bind, so a layout that lacks any required ID fails at inflate
        // time rather than later, when a field is used.
        return bind(root);
    }

    /**
     * Nests one null check per view, in declaration order; success returns from the innermost
     * level, and each else branch records which ID was missing.
     */
    public static UiSettingRemindBinding bind(View rootView) {
        int id;
        // The labeled block is left either by the return inside it or by falling off its end with
        // id set to the first view not found, so the code after the block runs only on failure.
        missingId: {
            // findViewById searches rootView and all its descendants, so these views may sit at
            // any depth in the layout.
            ImageView aaronLiImg = rootView.findViewById(R.id.aaronLi_img);
            if (aaronLiImg != null) {
                TextView aaronLiTimeTxt = rootView.findViewById(R.id.aaronLi_time_txt);
                if (aaronLiTimeTxt != null) {
                    ImageView allowFavoriteFriendCallSwitch = rootView.findViewById(R.id.allow_favorite_friend_call_switch);
                    if (allowFavoriteFriendCallSwitch != null) {
                        ImageView allowFriendCallSwitch = rootView.findViewById(R.id.allow_friend_call_switch);
                        if (allowFriendCallSwitch != null) {
                            RelativeLayout layoutAaronLiTimes = rootView.findViewById(R.id.layout_aaronLi_times);
                            if (layoutAaronLiTimes != null) {
                                RelativeLayout layoutAllowFavoriteFriendCall = rootView.findViewById(R.id.layout_allow_favorite_friend_call);
                                if (layoutAllowFavoriteFriendCall != null) {
                                    RelativeLayout layoutSettingAaronLi = rootView.findViewById(R.id.layout_setting_aaronLi);
                                    if (layoutSettingAaronLi != null) {
                                        ImageView layoutSettingAaronLiTime = rootView.findViewById(R.id.layout__setting_aaronLi_time);
                                        if (layoutSettingAaronLiTime != null) {
                                            TextView layoutSettingAaronLiTips = rootView.findViewById(R.id.layout_setting_aaronLi_tips);
                                            if (layoutSettingAaronLiTips != null) {
                                                RelativeLayout settingAcceptNewMessageInformLayout = rootView.findViewById(R.id.setting_accept_new_message_inform_layout);
                                                if (settingAcceptNewMessageInformLayout != null) {
                                                    CheckBox settingFriendCheckbox = rootView.findViewById(R.id.setting_friend_checkbox);
                                                    if (settingFriendCheckbox != null) {
                                                        CheckBox settingInteractNotifyCheckbox = rootView.findViewById(R.id.setting_interact_notify_checkbox);
                                                        if (settingInteractNotifyCheckbox != null) {
                                                            CheckBox settingMsgCheckbox = rootView.findViewById(R.id.setting_msg_checkbox);
                                                            if (settingMsgCheckbox != null) {
                                                                CheckBox settingMsgShakeCheckbox = rootView.findViewById(R.id.setting_msg_shake_checkbox);
                                                                if (settingMsgShakeCheckbox != null) {
                                                                    CheckBox settingStrangerCheckbox = rootView.findViewById(R.id.setting_stranger_checkbox);
                                                                    if (settingStrangerCheckbox != null) {
                                                                        SignInRemindView signInRemindView = rootView.findViewById(R.id.sign_in_remind_view);
                                                                        if (signInRemindView != null) {
                                                                            // Reached only when all sixteen lookups have
                                                                            // succeeded; the cast requires the root to be a
                                                                            // LinearLayout.
                                                                            return new UiSettingRemindBinding((LinearLayout) rootView, aaronLiImg,
                                                                                    aaronLiTimeTxt, allowFavoriteFriendCallSwitch, allowFriendCallSwitch,
                                                                                    layoutAaronLiTimes, layoutAllowFavoriteFriendCall, layoutSettingAaronLi,
                                                                                    layoutSettingAaronLiTime, layoutSettingAaronLiTips,
                                                                                    settingAcceptNewMessageInformLayout, settingFriendCheckbox,
                                                                                    settingInteractNotifyCheckbox, settingMsgCheckbox,
                                                                                    settingMsgShakeCheckbox, settingStrangerCheckbox, signInRemindView);
                                                                        }
                                                                        // Reached only when sign_in_remind_view is missing,
                                                                        // because the successful path has already returned
                                                                        // above.
                                                                        id = R.id.sign_in_remind_view;
                                                                    } else {
                                                                        id = R.id.setting_stranger_checkbox;
                                                                    }
                                                                } else {
                                                                    id = R.id.setting_msg_shake_checkbox;
                                                                }
                                                            } else {
                                                                id = R.id.setting_msg_checkbox;
                                                            }
                                                        } else {
                                                            id = R.id.setting_interact_notify_checkbox;
                                                        }
                                                    } else {
                                                        id = R.id.setting_friend_checkbox;
                                                    }
                                                } else {
                                                    id = R.id.setting_accept_new_message_inform_layout;
                                                }
                                            } else {
                                                id = R.id.layout_setting_aaronLi_tips;
                                            }
                                        } else {
                                            id = R.id.layout__setting_aaronLi_time;
                                        }
                                    } else {
                                        id = R.id.layout_setting_aaronLi;
                                    }
                                } else {
                                    id = R.id.layout_allow_favorite_friend_call;
                                }
                            } else {
                                id = R.id.layout_aaronLi_times;
                            }
                        } else {
                            id = R.id.allow_friend_call_switch;
                        }
                    } else {
                        id = R.id.allow_favorite_friend_call_switch;
                    }
                } else {
                    id = R.id.aaronLi_time_txt;
                }
            } else {
                id = R.id.aaronLi_img;
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // Deeper views are never checked after the first failure, so only the first missing ID in
        // lookup order is reported. Example: with aaronLi_img present and aaronLi_time_txt absent,
        // every later lookup is skipped, id holds aaronLi_time_txt's ID, and the message names
        // that view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a caller never receives a binding with some fields
        // unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
