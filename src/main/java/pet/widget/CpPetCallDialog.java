/*
 * Shows a dialog with two pet avatars side by side, one for the CP pet and one for the user's pet,
 * each with its own call button. The pet attributes must be passed through setPetCall before the
 * view is created, because onCreateView runs initViews, bindData and bindListeners in that order
 * and bindData reads that field. bindData first draws placeholder avatars from values copied out
 * of the attributes, then requests full pet details whose callbacks redraw the avatars and fill in
 * the names. Each call button's style depends on whether ChatActions allows that call, and a click
 * hands the same attributes to ChatActions.
 */
package pet.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.AppState;
import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.pet.PetResManager;
import app.pet2.PetAttributes;
import app.pet2.PetDetailInfo;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.dialog.BaseDialog;

/**
 * 类描述：CP宠 信息的 Dialog
 *
 */
public class CpPetCallDialog extends BaseDialog {

    private RecyclingImageView cpHeadView;
    private TextView cpNameView;
    private Button cpCallButton;

    private RecyclingImageView userHeadView;
    private TextView userNameView;
    private Button userCallButton;

    /**
     * Set by setPetCall; when it is null, bindData returns at once and no avatars, names or button
     * styles are applied.
     */
    private PetAttributes petCall;

    private void bindData() {

        if (petCall == null) {
            return;
        }

        // A temporary PetDetailInfo built only for the avatar helper: health goes to rank,
        // intimacy to power and luck to max HP, and that max HP is also the id used in the first
        // request below.
        PetDetailInfo mine = new PetDetailInfo();
        mine.setRank(petCall.getHealth());
        mine.setPower(petCall.getIntimacy());
        mine.setMaxHp(petCall.getLuck());
        PetResManager.displayPetInfoAvatar(mine, cpHeadView);

        // Same mapping for the user side, using attack, dodge and hp.
        PetDetailInfo her = new PetDetailInfo();
        her.setRank(petCall.getAttack());
        her.setPower(petCall.getDodge());
        her.setMaxHp(petCall.getHp());

        PetResManager.displayPetInfoAvatar(her, userHeadView);

        // Replies can arrive after the placeholders are drawn; bindCpPet and bindUserPet then
        // replace the avatars and set the names, and a null reply leaves the placeholder in place.
        MessageHelper.requestPetInfo(mine.getMaxHp(), true, myPet -> bindCpPet(myPet));
        MessageHelper.requestPetInfo(her.getMaxHp(), true, hisPet -> bindUserPet(hisPet));

        // Only the background and text color change here; the listener is attached in either case,
        // so a click still reaches ChatActions when the call is not allowed.
        if (ChatActions.canCallUserPet(petCall)) {
            userCallButton.setBackgroundResource(R.drawable.shape_dialog_pet_call);
            userCallButton.setTextColor(AppState.getApplication().getResources().getColor(R.color.cp_pet_call_can));
        } else {
            userCallButton.setBackgroundResource(R.drawable.shape_dialog_cp_pet_call_cannot);
            userCallButton.setTextColor(AppState.getApplication().getResources().getColor(R.color.white));
        }

        if (ChatActions.canCallCpPet(petCall)) {
            cpCallButton.setBackgroundResource(R.drawable.shape_dialog_pet_call);
            cpCallButton.setTextColor(AppState.getApplication().getResources().getColor(R.color.cp_pet_call_can));
        } else {
            cpCallButton.setBackgroundResource(R.drawable.shape_dialog_cp_pet_call_cannot);
            cpCallButton.setTextColor(AppState.getApplication().getResources().getColor(R.color.white));
        }

    }

    private void bindListeners() {
        userCallButton.setOnClickListener(this::onUserCallClick);
        cpCallButton.setOnClickListener(this::onCpCallClick);
    }

    private void initViews(View rootView) {
        cpHeadView = rootView.findViewById(R.id.head_cp);
        cpNameView = rootView.findViewById(R.id.tv_cp_pet_name);
        cpCallButton = rootView.findViewById(R.id.bt_call_cp_pet);

        userHeadView = rootView.findViewById(R.id.head_user);
        userNameView = rootView.findViewById(R.id.tv_user_pet_name);
        userCallButton = rootView.findViewById(R.id.bt_call_user_pet);
    }

    private void bindCpPet(PetDetailInfo cpPet) {
        if (cpPet != null) {
            PetResManager.displayPetInfoAvatar(cpPet, cpHeadView);
            cpNameView.setText(cpPet.getTitle());
        }
    }

    private void bindUserPet(PetDetailInfo userPet) {
        if (userPet != null) {
            PetResManager.displayPetInfoAvatar(userPet, userHeadView);
            userNameView.setText(userPet.getTitle());
        }
    }

    private void onUserCallClick(View view) {
        ChatActions.callUserPet(petCall);
    }

    private void onCpCallClick(View view) {
        ChatActions.callCpPet(petCall);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 2 = STYLE_NO_FRAME
        setStyle(2, R.style.DialogNoBorder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be found before bindData touches them, and bindData needs petCall already
        // set.
        View layout = inflater.inflate(R.layout.dialog_cp_pet_call, container);
        initViews(layout);
        bindData();
        bindListeners();
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has started, so it is styled here: transparent
        // background so only the layout's own shapes show, size wrapped to content, centered, with
        // the screen behind dimmed to half strength.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Has an effect only if called before onCreateView, because bindData reads the value only
     * there.
     */
    public void setPetCall(PetAttributes petCall) {
        this.petCall = petCall;
    }
}
