/*
 * Holds typed references to the views of the ui_plugin_list layout so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate overloads
 * or hand an already inflated tree to bind, and both paths end in bind. bind finds every required
 * child by id, stops at the first absent one, and only builds an instance when all of them are
 * present. Each field is set once in the private constructor and never changes afterwards.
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

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * Instances come only from bind because the constructor is private, so every public field of a
 * returned binding refers to a view that was found in the tree.
 */
public final class UiPluginListBinding implements ViewBinding {
    /**
     * The LinearLayout at the top of the tree; it is the same object that was passed to bind,
     * cast, and is exposed only through getRoot.
     */
    private final LinearLayout rootView;

    public final RelativeLayout darkModeNo;

    public final RelativeLayout darkModeYes;

    public final ImageView iconDarkModeNo;

    public final ImageView iconDarkModeYes;

    public final RelativeLayout layoutDevices;

    public final RelativeLayout layoutMomentGifSetting;

    public final RelativeLayout layoutMomentVideoSetting;

    public final ImageView momentGifArrow;

    public final TextView momentGifSetting;

    public final ImageView momentVideoArrow;

    public final TextView momentVideoSetting;

    public final ImageView pluginDanmaku;

    public final ImageView pluginDarkMode;

    public final ImageView pluginRoomListMode;

    public final CheckBox settingPluginTranslateCheckbox;

    public final RelativeLayout singleChatBackground;

    /**
     * Stores the views exactly as bind found them and checks nothing itself; it relies on bind
     * having already rejected any null child.
     */
    private UiPluginListBinding(LinearLayout rootView, RelativeLayout darkModeNo,
            RelativeLayout darkModeYes, ImageView iconDarkModeNo, ImageView iconDarkModeYes,
            RelativeLayout layoutDevices, RelativeLayout layoutMomentGifSetting,
            RelativeLayout layoutMomentVideoSetting, ImageView momentGifArrow,
            TextView momentGifSetting, ImageView momentVideoArrow, TextView momentVideoSetting,
            ImageView pluginDanmaku, ImageView pluginDarkMode, ImageView pluginRoomListMode,
            CheckBox settingPluginTranslateCheckbox, RelativeLayout singleChatBackground) {
        this.rootView = rootView;
        this.darkModeNo = darkModeNo;
        this.darkModeYes = darkModeYes;
        this.iconDarkModeNo = iconDarkModeNo;
        this.iconDarkModeYes = iconDarkModeYes;
        this.layoutDevices = layoutDevices;
        this.layoutMomentGifSetting = layoutMomentGifSetting;
        this.layoutMomentVideoSetting = layoutMomentVideoSetting;
        this.momentGifArrow = momentGifArrow;
        this.momentGifSetting = momentGifSetting;
        this.momentVideoArrow = momentVideoArrow;
        this.momentVideoSetting = momentVideoSetting;
        this.pluginDanmaku = pluginDanmaku;
        this.pluginDarkMode = pluginDarkMode;
        this.pluginRoomListMode = pluginRoomListMode;
        this.settingPluginTranslateCheckbox = settingPluginTranslateCheckbox;
        this.singleChatBackground = singleChatBackground;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller places it.
     */
    public static UiPluginListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiPluginListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout's own root rather than
        // the parent; bind depends on that, while a non-null parent still supplies layout params
        // for the root.
        View root = inflater.inflate(R.layout.ui_plugin_list, parent, false);
        // A true attachToParent needs a non-null parent, otherwise addView is called on null and
        // throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds the required ids; findViewById also checks rootView
     * itself, and where an id appears more than once the first match found is used.
     */
    public static UiPluginListBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // The labeled block lets every failed lookup jump to the single error path below while id
        // still holds the id last tried; lookups run in field order, so when several views are
        // absent only the earliest is reported.
        missingId: {
            id = R.id.dark_mode_no;
            RelativeLayout darkModeNo = rootView.findViewById(id);
            if (darkModeNo == null) {
                break missingId;
            }

            id = R.id.dark_mode_yes;
            RelativeLayout darkModeYes = rootView.findViewById(id);
            if (darkModeYes == null) {
                break missingId;
            }

            id = R.id.iconDarkModeNo;
            ImageView iconDarkModeNo = rootView.findViewById(id);
            if (iconDarkModeNo == null) {
                break missingId;
            }

            id = R.id.iconDarkModeYes;
            ImageView iconDarkModeYes = rootView.findViewById(id);
            if (iconDarkModeYes == null) {
                break missingId;
            }

            id = R.id.layout_devices;
            RelativeLayout layoutDevices = rootView.findViewById(id);
            if (layoutDevices == null) {
                break missingId;
            }

            id = R.id.layout_moment_gif_setting;
            RelativeLayout layoutMomentGifSetting = rootView.findViewById(id);
            if (layoutMomentGifSetting == null) {
                break missingId;
            }

            id = R.id.layout_moment_video_setting;
            RelativeLayout layoutMomentVideoSetting = rootView.findViewById(id);
            if (layoutMomentVideoSetting == null) {
                break missingId;
            }

            id = R.id.moment_gif_arrow;
            ImageView momentGifArrow = rootView.findViewById(id);
            if (momentGifArrow == null) {
                break missingId;
            }

            id = R.id.moment_gif_setting;
            TextView momentGifSetting = rootView.findViewById(id);
            if (momentGifSetting == null) {
                break missingId;
            }

            id = R.id.moment_video_arrow;
            ImageView momentVideoArrow = rootView.findViewById(id);
            if (momentVideoArrow == null) {
                break missingId;
            }

            id = R.id.moment_video_setting;
            TextView momentVideoSetting = rootView.findViewById(id);
            if (momentVideoSetting == null) {
                break missingId;
            }

            id = R.id.plugin_danmaku;
            ImageView pluginDanmaku = rootView.findViewById(id);
            if (pluginDanmaku == null) {
                break missingId;
            }

            id = R.id.plugin_dark_mode;
            ImageView pluginDarkMode = rootView.findViewById(id);
            if (pluginDarkMode == null) {
                break missingId;
            }

            id = R.id.plugin_room_list_mode;
            ImageView pluginRoomListMode = rootView.findViewById(id);
            if (pluginRoomListMode == null) {
                break missingId;
            }

            id = R.id.setting_plugin_translate_checkbox;
            CheckBox settingPluginTranslateCheckbox = rootView.findViewById(id);
            if (settingPluginTranslateCheckbox == null) {
                break missingId;
            }

            id = R.id.single_chat_background;
            RelativeLayout singleChatBackground = rootView.findViewById(id);
            if (singleChatBackground == null) {
                break missingId;
            }

            // The cast runs only after all lookups pass, so a root that is not a LinearLayout
            // throws ClassCastException here rather than a missing-view error.
            return new UiPluginListBinding((LinearLayout) rootView, darkModeNo, darkModeYes,
                    iconDarkModeNo, iconDarkModeYes, layoutDevices, layoutMomentGifSetting,
                    layoutMomentVideoSetting, momentGifArrow, momentGifSetting, momentVideoArrow,
                    momentVideoSetting, pluginDanmaku, pluginDarkMode, pluginRoomListMode,
                    settingPluginTranslateCheckbox, singleChatBackground);
        }
        // Reached only through a break. If moment_gif_arrow is absent, for example, id is still
        // R.id.moment_gif_arrow, getResourceName returns it in package:id/moment_gif_arrow form,
        // and that text ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
