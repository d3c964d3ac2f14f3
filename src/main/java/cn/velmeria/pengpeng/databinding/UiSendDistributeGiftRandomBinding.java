/*
 * Turns an inflated ui_send_distribute_gift_random layout into an object that holds its root and
 * twenty typed child views. inflate creates the tree and passes its root to bind. bind finds each
 * required id in turn and calls the private constructor only once all are present. Any missing id
 * ends with a NullPointerException that names it, so every field of a built instance is non-null.
 * Several ids match those in UiSendDistributeGiftBinding, but the views are looked up in this
 * layout and some carry different types.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * The private constructor limits creation to bind and the inflate overloads; the final fields fix
 * the references for the object's lifetime.
 */
public final class UiSendDistributeGiftRandomBinding implements ViewBinding {

    /**
     * The view handed to bind, kept as a LinearLayout and returned by getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Like every public field here, assigned once from bind and never null.
     */
    public final LinearLayout charge;

    public final TextView chargeCoinBtn;

    /**
     * An EditText that is bound only in this class; bind looks it up third, right after
     * charge_coin_btn, to keep the ids in name order.
     */
    public final EditText coinCountEditText;

    public final RelativeLayout coinNotEnough;

    public final Button distributeGiftButton;

    public final TextView giftNumUnit;

    public final RelativeLayout grabPeopleNum;

    public final EditText grabPeopleNumEditText;

    public final RelativeLayout grabPeopleNumIsZero;

    public final RelativeLayout grabPeopleNumTip;

    public final RelativeLayout mainContainer;

    public final TextView man;

    public final TextView myCoin;

    public final RelativeLayout peopleNumMustBeMoreThanGiftWorth;

    public final RelativeLayout postscript;

    public final EditText postscriptEditText;

    public final TextView postscriptStart;

    public final TextView roomCoin;

    /**
     * Typed as LinearLayout, so scroll_container in this layout must be a LinearLayout or a
     * subclass. Otherwise the assignment in bind throws ClassCastException instead of the
     * missing-view error.
     */
    public final LinearLayout scrollContainer;

    /**
     * A RelativeLayout here, so select_gift_num must be one in this layout. The same id is a
     * LinearLayout in UiSendDistributeGiftBinding.
     */
    public final RelativeLayout selectGiftNum;

    /**
     * Stores the twenty-one arguments with no checks. Arguments of the same type sit side by side,
     * such as the EditTexts grabPeopleNumEditText and postscriptEditText or the TextViews man and
     * myCoin, so a wrong order at the call site would compile and bind the wrong views.
     */
    private UiSendDistributeGiftRandomBinding(LinearLayout rootView, LinearLayout charge, TextView chargeCoinBtn, EditText coinCountEditText, RelativeLayout coinNotEnough, Button distributeGiftButton, TextView giftNumUnit, RelativeLayout grabPeopleNum, EditText grabPeopleNumEditText, RelativeLayout grabPeopleNumIsZero, RelativeLayout grabPeopleNumTip, RelativeLayout mainContainer, TextView man, TextView myCoin, RelativeLayout peopleNumMustBeMoreThanGiftWorth, RelativeLayout postscript, EditText postscriptEditText, TextView postscriptStart, TextView roomCoin, LinearLayout scrollContainer, RelativeLayout selectGiftNum) {
        this.rootView = rootView;
        this.charge = charge;
        this.chargeCoinBtn = chargeCoinBtn;
        this.coinCountEditText = coinCountEditText;
        this.coinNotEnough = coinNotEnough;
        this.distributeGiftButton = distributeGiftButton;
        this.giftNumUnit = giftNumUnit;
        this.grabPeopleNum = grabPeopleNum;
        this.grabPeopleNumEditText = grabPeopleNumEditText;
        this.grabPeopleNumIsZero = grabPeopleNumIsZero;
        this.grabPeopleNumTip = grabPeopleNumTip;
        this.mainContainer = mainContainer;
        this.man = man;
        this.myCoin = myCoin;
        this.peopleNumMustBeMoreThanGiftWorth = peopleNumMustBeMoreThanGiftWorth;
        this.postscript = postscript;
        this.postscriptEditText = postscriptEditText;
        this.postscriptStart = postscriptStart;
        this.roomCoin = roomCoin;
        this.scrollContainer = scrollContainer;
        this.selectGiftNum = selectGiftNum;
    }

    /**
     * Searches view and its descendants for each id, in ascending name order, with one nested null
     * check per lookup. The first null drops straight to the throw, so later ids are never looked
     * up. The last step casts view itself to LinearLayout.
     */
    public static UiSendDistributeGiftRandomBinding bind(View view) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.charge;
        LinearLayout charge = view.findViewById(R.id.charge);
        if (charge != null) {
            id = R.id.charge_coin_btn;
            TextView chargeCoinBtn = view.findViewById(R.id.charge_coin_btn);
            if (chargeCoinBtn != null) {
                // Trace: with charge and charge_coin_btn present but coin_count_edit_text absent,
                // id is R.id.coin_count_edit_text when the check fails, so the exception names
                // that id.
                id = R.id.coin_count_edit_text;
                EditText coinCountEditText = view.findViewById(R.id.coin_count_edit_text);
                if (coinCountEditText != null) {
                    id = R.id.coin_not_enough;
                    RelativeLayout coinNotEnough = view.findViewById(R.id.coin_not_enough);
                    if (coinNotEnough != null) {
                        id = R.id.distribute_gift_button;
                        Button distributeGiftButton = view.findViewById(R.id.distribute_gift_button);
                        if (distributeGiftButton != null) {
                            id = R.id.gift_num_unit;
                            TextView giftNumUnit = view.findViewById(R.id.gift_num_unit);
                            if (giftNumUnit != null) {
                                id = R.id.grab_people_num;
                                RelativeLayout grabPeopleNum = view.findViewById(R.id.grab_people_num);
                                if (grabPeopleNum != null) {
                                    id = R.id.grab_people_num_edit_text;
                                    EditText grabPeopleNumEditText = view.findViewById(R.id.grab_people_num_edit_text);
                                    if (grabPeopleNumEditText != null) {
                                        id = R.id.grab_people_num_is_zero;
                                        RelativeLayout grabPeopleNumIsZero = view.findViewById(R.id.grab_people_num_is_zero);
                                        if (grabPeopleNumIsZero != null) {
                                            id = R.id.grab_people_num_tip;
                                            RelativeLayout grabPeopleNumTip = view.findViewById(R.id.grab_people_num_tip);
                                            if (grabPeopleNumTip != null) {
                                                id = R.id.main_container;
                                                RelativeLayout mainContainer = view.findViewById(R.id.main_container);
                                                if (mainContainer != null) {
                                                    id = R.id.man;
                                                    TextView man = view.findViewById(R.id.man);
                                                    if (man != null) {
                                                        id = R.id.my_coin;
                                                        TextView myCoin = view.findViewById(R.id.my_coin);
                                                        if (myCoin != null) {
                                                            // Bound only in this class, and placed between
                                                            // my_coin and postscript by name order; a new id has
                                                            // to be put in at its sorted place and also added to
                                                            // the constructor.
                                                            id = R.id.people_num_must_be_more_than_gift_worth;
                                                            RelativeLayout peopleNumMustBeMoreThanGiftWorth = view.findViewById(R.id.people_num_must_be_more_than_gift_worth);
                                                            if (peopleNumMustBeMoreThanGiftWorth != null) {
                                                                id = R.id.postscript;
                                                                RelativeLayout postscript = view.findViewById(R.id.postscript);
                                                                if (postscript != null) {
                                                                    id = R.id.postscript_edit_text;
                                                                    EditText postscriptEditText = view.findViewById(R.id.postscript_edit_text);
                                                                    if (postscriptEditText != null) {
                                                                        id = R.id.postscript_start;
                                                                        TextView postscriptStart = view.findViewById(R.id.postscript_start);
                                                                        if (postscriptStart != null) {
                                                                            id = R.id.room_coin;
                                                                            TextView roomCoin = view.findViewById(R.id.room_coin);
                                                                            if (roomCoin != null) {
                                                                                id = R.id.scroll_container;
                                                                                LinearLayout scrollContainer = view.findViewById(R.id.scroll_container);
                                                                                if (scrollContainer != null) {
                                                                                    id = R.id.select_gift_num;
                                                                                    RelativeLayout selectGiftNum = view.findViewById(R.id.select_gift_num);
                                                                                    if (selectGiftNum != null) {
                                                                                        // Reached only when all twenty lookups have returned
                                                                                        // views. A root that is not a LinearLayout fails
                                                                                        // here with ClassCastException.
                                                                                        return new UiSendDistributeGiftRandomBinding((LinearLayout) view, charge, chargeCoinBtn, coinCountEditText, coinNotEnough, distributeGiftButton, giftNumUnit, grabPeopleNum, grabPeopleNumEditText, grabPeopleNumIsZero, grabPeopleNumTip, mainContainer, man, myCoin, peopleNumMustBeMoreThanGiftWorth, postscript, postscriptEditText, postscriptStart, roomCoin, scrollContainer, selectGiftNum);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the last id that was tried into its full resource name, such as a name ending
        // in ":id/select_gift_num" when only that final lookup failed.
        String resourceName = view.getResources().getResourceName(id);
        // The unchecked exception reaches the caller of bind or inflate without having to be
        // declared.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiSendDistributeGiftRandomBinding inflate(LayoutInflater layoutInflater) {
        // A null parent leaves the root's layout_* attributes unresolved, and attaching is
        // impossible here, so the caller places the root and gives it layout params.
        return inflate(layoutInflater, null, false);
    }

    public static UiSendDistributeGiftRandomBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false so the returned view is the layout root that bind
        // expects, not the parent; viewGroup, when given, still shapes the root's layout params.
        View root = layoutInflater.inflate(R.layout.ui_send_distribute_gift_random, viewGroup, false);
        // addView is called by hand, so a null viewGroup combined with attachToParent true throws
        // NullPointerException here.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after attaching, so a missing view is reported only after the root has already
        // been added to viewGroup.
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        // Same object bind was given, already typed as LinearLayout.
        return this.rootView;
    }
}
