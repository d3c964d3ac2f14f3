/*
 * Holds typed references to the views of the ui_modify_profile layout, whose root must be a
 * LinearLayout. inflate builds the tree with the given LayoutInflater, optionally adds it to a
 * parent, then hands the root to bind. bind looks up thirty-nine child views by id in a fixed
 * order and passes them, with the root, to the private constructor, so every instance has all
 * fields non-null. The first lookup that returns null ends the search, and bind throws a
 * NullPointerException naming that id's resource instead of returning a binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import profile.widget.LabelLayout;
import profile.widget.ModifyVoiceIntroView;

/**
 * The constructor is private, so the static bind method is the only way to get an instance; every
 * field is final and assigned once there, so a binding stays tied to the one view tree it was
 * built from.
 */
public final class UiModifyProfileBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which returns it with its concrete LinearLayout
     * type.
     */
    private final LinearLayout rootView;

    public final TextView addMyLabelBtn;

    public final LinearLayout addMyLabelLayout;

    public final ImageView genderImg;

    public final ImageView iconAgeRight;

    public final ImageView iconAreaRight;

    /**
     * Typed as CircleWebImageProxyView, so bind fails if the view at icon_avatar is of another
     * class.
     */
    public final CircleWebImageProxyView iconAvatar;

    public final ImageView iconAvatarRigth;

    public final ImageView iconConstellationRight;

    public final ImageView iconLabelRight;

    public final ImageView iconRedPointTip;

    public final ImageView iconSignatureRight;

    public final ImageView iconVoiceRedPointTip;

    public final RelativeLayout labelFlowContainer;

    /**
     * Same type rule as iconAvatar: the view at label_flow_layout must be a LabelLayout for bind
     * to succeed.
     */
    public final LabelLayout labelFlowLayout;

    public final RelativeLayout labelLayout;

    public final RelativeLayout layoutAge;

    public final RelativeLayout layoutArea;

    public final RelativeLayout layoutAvatar;

    public final RelativeLayout layoutConstellation;

    public final RelativeLayout layoutModifyGender;

    public final RelativeLayout layoutNickname;

    public final RelativeLayout layoutProfileBackground;

    public final ImageView nicknameImg;

    public final ImageView profileVoiceDelete;

    public final ImageView profileVoiceIntro;

    public final RelativeLayout signatureLayout;

    public final TextView textAge;

    public final TextView textArea;

    public final TextView textAreaTitle;

    public final TextView textConstellation;

    public final TextView textGender;

    public final TextView textId;

    public final TextView textLabelTip;

    public final TextView textModifyGender;

    public final TextView textNickname;

    public final TextView textSignatureTip;

    public final TextView textVoiceIntroTitle;

    public final TextView tvGenderTips;

    /**
     * Last in the lookup order of bind, so it is only checked once all thirty-eight other views
     * were found; the view at voice_intro_player must be a ModifyVoiceIntroView.
     */
    public final ModifyVoiceIntroView voiceIntroPlayer;

    /**
     * Stores the references without any checks; the non-null guarantee comes from bind, which
     * calls this only after every lookup succeeded. Argument order must match the call in bind
     * exactly, because many adjacent parameters share a type, as in the runs of ImageView and
     * TextView, and a swap would compile but wire the wrong view to a field.
     */
    private UiModifyProfileBinding(LinearLayout rootView,
            TextView addMyLabelBtn, LinearLayout addMyLabelLayout,
            ImageView genderImg, ImageView iconAgeRight,
            ImageView iconAreaRight, CircleWebImageProxyView iconAvatar,
            ImageView iconAvatarRigth, ImageView iconConstellationRight,
            ImageView iconLabelRight, ImageView iconRedPointTip,
            ImageView iconSignatureRight, ImageView iconVoiceRedPointTip,
            RelativeLayout labelFlowContainer, LabelLayout labelFlowLayout,
            RelativeLayout labelLayout, RelativeLayout layoutAge,
            RelativeLayout layoutArea, RelativeLayout layoutAvatar,
            RelativeLayout layoutConstellation,
            RelativeLayout layoutModifyGender,
            RelativeLayout layoutNickname,
            RelativeLayout layoutProfileBackground, ImageView nicknameImg,
            ImageView profileVoiceDelete, ImageView profileVoiceIntro,
            RelativeLayout signatureLayout, TextView textAge,
            TextView textArea, TextView textAreaTitle,
            TextView textConstellation, TextView textGender,
            TextView textId, TextView textLabelTip,
            TextView textModifyGender, TextView textNickname,
            TextView textSignatureTip, TextView textVoiceIntroTitle,
            TextView tvGenderTips, ModifyVoiceIntroView voiceIntroPlayer) {
        this.rootView = rootView;
        this.addMyLabelBtn = addMyLabelBtn;
        this.addMyLabelLayout = addMyLabelLayout;
        this.genderImg = genderImg;
        this.iconAgeRight = iconAgeRight;
        this.iconAreaRight = iconAreaRight;
        this.iconAvatar = iconAvatar;
        this.iconAvatarRigth = iconAvatarRigth;
        this.iconConstellationRight = iconConstellationRight;
        this.iconLabelRight = iconLabelRight;
        this.iconRedPointTip = iconRedPointTip;
        this.iconSignatureRight = iconSignatureRight;
        this.iconVoiceRedPointTip = iconVoiceRedPointTip;
        this.labelFlowContainer = labelFlowContainer;
        this.labelFlowLayout = labelFlowLayout;
        this.labelLayout = labelLayout;
        this.layoutAge = layoutAge;
        this.layoutArea = layoutArea;
        this.layoutAvatar = layoutAvatar;
        this.layoutConstellation = layoutConstellation;
        this.layoutModifyGender = layoutModifyGender;
        this.layoutNickname = layoutNickname;
        this.layoutProfileBackground = layoutProfileBackground;
        this.nicknameImg = nicknameImg;
        this.profileVoiceDelete = profileVoiceDelete;
        this.profileVoiceIntro = profileVoiceIntro;
        this.signatureLayout = signatureLayout;
        this.textAge = textAge;
        this.textArea = textArea;
        this.textAreaTitle = textAreaTitle;
        this.textConstellation = textConstellation;
        this.textGender = textGender;
        this.textId = textId;
        this.textLabelTip = textLabelTip;
        this.textModifyGender = textModifyGender;
        this.textNickname = textNickname;
        this.textSignatureTip = textSignatureTip;
        this.textVoiceIntroTitle = textVoiceIntroTitle;
        this.tvGenderTips = tvGenderTips;
        this.voiceIntroPlayer = voiceIntroPlayer;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers get the root
     * without casting; it is the same object that was passed to bind.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching; with no parent the inflater cannot build
     * layout params for the root, so its layout_ attributes from the XML are ignored.
     */
    public static UiModifyProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or addView throws
     * NullPointerException; when it is false, parent may still be given so the root gets layout
     * params generated for that parent type.
     */
    public static UiModifyProfileBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always passes false here even when attaching: with true the inflater would return the
        // parent instead of the layout root, and bind needs the layout root. Attaching afterwards
        // with addView gives the same result while keeping the reference.
        View root = inflater.inflate(R.layout.ui_modify_profile, parent, false);
        if (attachToParent) {
            // Runs before bind, so if bind later throws for a missing view the root has already
            // been added to the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout holding this layout's tree; findViewById checks the view
     * itself and then its descendants and returns the first match, so a duplicated id resolves to
     * whichever view is found first.
     */
    public static UiModifyProfileBinding bind(View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed, for use in the error message.
        int id;
        // The labeled block works as a forward jump: any break skips the constructor call and
        // falls through to the throw below, giving one error path for all thirty-nine lookups.
        missingId: {
            // Each step sets id before calling findViewById; that order is what lets the break
            // report the right name, and any lookup added here must follow the same pattern.
            id = R.id.add_my_label_btn;
            TextView addMyLabelBtn = rootView.findViewById(id);
            if (addMyLabelBtn == null) {
                break missingId;
            }

            id = R.id.add_my_label_layout;
            LinearLayout addMyLabelLayout = rootView.findViewById(id);
            if (addMyLabelLayout == null) {
                break missingId;
            }

            id = R.id.gender_img;
            ImageView genderImg = rootView.findViewById(id);
            if (genderImg == null) {
                break missingId;
            }

            id = R.id.icon_age_right;
            ImageView iconAgeRight = rootView.findViewById(id);
            if (iconAgeRight == null) {
                break missingId;
            }

            id = R.id.icon_area_right;
            ImageView iconAreaRight = rootView.findViewById(id);
            if (iconAreaRight == null) {
                break missingId;
            }

            id = R.id.icon_avatar;
            // findViewById is generic, so assigning its result to a CircleWebImageProxyView
            // inserts a cast; a view of another class under this id ends bind with
            // ClassCastException rather than the missing-view error.
            CircleWebImageProxyView iconAvatar = rootView.findViewById(id);
            if (iconAvatar == null) {
                break missingId;
            }

            id = R.id.icon_avatar_rigth;
            ImageView iconAvatarRigth = rootView.findViewById(id);
            if (iconAvatarRigth == null) {
                break missingId;
            }

            id = R.id.icon_constellation_right;
            ImageView iconConstellationRight = rootView.findViewById(id);
            if (iconConstellationRight == null) {
                break missingId;
            }

            id = R.id.icon_label_right;
            ImageView iconLabelRight = rootView.findViewById(id);
            if (iconLabelRight == null) {
                break missingId;
            }

            id = R.id.icon_red_point_tip;
            ImageView iconRedPointTip = rootView.findViewById(id);
            if (iconRedPointTip == null) {
                break missingId;
            }

            id = R.id.icon_signature_right;
            ImageView iconSignatureRight = rootView.findViewById(id);
            if (iconSignatureRight == null) {
                break missingId;
            }

            id = R.id.icon_voice_red_point_tip;
            ImageView iconVoiceRedPointTip = rootView.findViewById(id);
            if (iconVoiceRedPointTip == null) {
                break missingId;
            }

            id = R.id.label_flow_container;
            RelativeLayout labelFlowContainer = rootView.findViewById(id);
            if (labelFlowContainer == null) {
                break missingId;
            }

            id = R.id.label_flow_layout;
            LabelLayout labelFlowLayout = rootView.findViewById(id);
            if (labelFlowLayout == null) {
                break missingId;
            }

            id = R.id.label_layout;
            RelativeLayout labelLayout = rootView.findViewById(id);
            if (labelLayout == null) {
                break missingId;
            }

            id = R.id.layout_age;
            RelativeLayout layoutAge = rootView.findViewById(id);
            if (layoutAge == null) {
                break missingId;
            }

            id = R.id.layout_area;
            RelativeLayout layoutArea = rootView.findViewById(id);
            if (layoutArea == null) {
                break missingId;
            }

            id = R.id.layout_avatar;
            RelativeLayout layoutAvatar = rootView.findViewById(id);
            if (layoutAvatar == null) {
                break missingId;
            }

            id = R.id.layout_constellation;
            RelativeLayout layoutConstellation = rootView.findViewById(id);
            if (layoutConstellation == null) {
                break missingId;
            }

            id = R.id.layout_modify_gender;
            RelativeLayout layoutModifyGender = rootView.findViewById(id);
            if (layoutModifyGender == null) {
                break missingId;
            }

            id = R.id.layout_nickname;
            RelativeLayout layoutNickname = rootView.findViewById(id);
            if (layoutNickname == null) {
                break missingId;
            }

            id = R.id.layout_profile_background;
            RelativeLayout layoutProfileBackground = rootView.findViewById(id);
            if (layoutProfileBackground == null) {
                break missingId;
            }

            id = R.id.nickname_img;
            ImageView nicknameImg = rootView.findViewById(id);
            if (nicknameImg == null) {
                break missingId;
            }

            id = R.id.profile_voice_delete;
            ImageView profileVoiceDelete = rootView.findViewById(id);
            if (profileVoiceDelete == null) {
                break missingId;
            }

            id = R.id.profile_voice_intro;
            ImageView profileVoiceIntro = rootView.findViewById(id);
            if (profileVoiceIntro == null) {
                break missingId;
            }

            id = R.id.signature_layout;
            RelativeLayout signatureLayout = rootView.findViewById(id);
            if (signatureLayout == null) {
                break missingId;
            }

            // Example: if text_age were absent, every lookup up to signature_layout succeeds, id
            // becomes the text_age id here, findViewById returns null, the break fires and the
            // message names text_age; none of the later views are looked up.
            id = R.id.text_age;
            TextView textAge = rootView.findViewById(id);
            if (textAge == null) {
                break missingId;
            }

            id = R.id.text_area;
            TextView textArea = rootView.findViewById(id);
            if (textArea == null) {
                break missingId;
            }

            id = R.id.text_area_title;
            TextView textAreaTitle = rootView.findViewById(id);
            if (textAreaTitle == null) {
                break missingId;
            }

            id = R.id.text_constellation;
            TextView textConstellation = rootView.findViewById(id);
            if (textConstellation == null) {
                break missingId;
            }

            id = R.id.text_gender;
            TextView textGender = rootView.findViewById(id);
            if (textGender == null) {
                break missingId;
            }

            id = R.id.text_id;
            TextView textId = rootView.findViewById(id);
            if (textId == null) {
                break missingId;
            }

            id = R.id.text_label_tip;
            TextView textLabelTip = rootView.findViewById(id);
            if (textLabelTip == null) {
                break missingId;
            }

            id = R.id.text_modify_gender;
            TextView textModifyGender = rootView.findViewById(id);
            if (textModifyGender == null) {
                break missingId;
            }

            id = R.id.text_nickname;
            TextView textNickname = rootView.findViewById(id);
            if (textNickname == null) {
                break missingId;
            }

            id = R.id.text_signature_tip;
            TextView textSignatureTip = rootView.findViewById(id);
            if (textSignatureTip == null) {
                break missingId;
            }

            id = R.id.text_voice_intro_title;
            TextView textVoiceIntroTitle = rootView.findViewById(id);
            if (textVoiceIntroTitle == null) {
                break missingId;
            }

            id = R.id.tv_gender_tips;
            TextView tvGenderTips = rootView.findViewById(id);
            if (tvGenderTips == null) {
                break missingId;
            }

            id = R.id.voice_intro_player;
            ModifyVoiceIntroView voiceIntroPlayer = rootView.findViewById(id);
            if (voiceIntroPlayer == null) {
                break missingId;
            }

            // Reached only when all thirty-nine lookups returned non-null; the cast to
            // LinearLayout throws ClassCastException if the root is another type, and that check
            // happens after all lookups passed rather than before them.
            return new UiModifyProfileBinding((LinearLayout) rootView, addMyLabelBtn,
                    addMyLabelLayout, genderImg, iconAgeRight, iconAreaRight, iconAvatar,
                    iconAvatarRigth, iconConstellationRight, iconLabelRight, iconRedPointTip,
                    iconSignatureRight, iconVoiceRedPointTip, labelFlowContainer, labelFlowLayout,
                    labelLayout, layoutAge, layoutArea, layoutAvatar, layoutConstellation,
                    layoutModifyGender, layoutNickname, layoutProfileBackground, nicknameImg,
                    profileVoiceDelete, profileVoiceIntro, signatureLayout, textAge, textArea,
                    textAreaTitle, textConstellation, textGender, textId, textLabelTip,
                    textModifyGender, textNickname, textSignatureTip, textVoiceIntroTitle,
                    tvGenderTips, voiceIntroPlayer);
        }
        // getResourceName turns the numeric id into its full resource name in package:type/entry
        // form, so a missing text_age gives a name ending in :id/text_age. The String named
        // missingId is separate from the block label of the same name, since Java keeps labels and
        // variables in different namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException, so callers that catch it can tell a missing view from
        // other null errors only by the message; only the first missing id is named, even if
        // several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
