/*
 * Holds direct references to twenty views of the ui_spread_gift_command layout, so callers reach
 * them without repeated lookups. A binding comes either from inflate, which creates the layout
 * tree and hands its root to bind, or from calling bind on a root that is already inflated. bind
 * looks up each required child by ID in a fixed order and throws at the first one that is absent.
 * Otherwise it passes every found view to the private constructor. All fields are final, so a
 * binding never changes after construction, and getRoot returns the root the children were found
 * under.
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

public final class UiSpreadGiftCommandBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; it is reachable from outside only through
     * getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Each public child field is assigned once in the constructor and is never null, because bind
     * throws before constructing if any lookup fails.
     */
    public final LinearLayout charge;

    public final TextView chargeCoinBtn;

    public final EditText coinCountEditText;

    public final RelativeLayout coinNotEnough;

    public final LinearLayout commandLayout;

    public final TextView commandTipsA;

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

    public final TextView roomCoin;

    public final LinearLayout scrollContainer;

    public final RelativeLayout selectGiftNum;

    public final EditText setCommand;

    /**
     * Private so that instances come only from bind, which has already checked every argument.
     * Several parameters share a type (three EditTexts, several TextViews and RelativeLayouts), so
     * the argument order in bind must match this list exactly: a swap would still compile but bind
     * the wrong view.
     */
    private UiSpreadGiftCommandBinding(LinearLayout rootView, LinearLayout charge, TextView chargeCoinBtn, EditText coinCountEditText, RelativeLayout coinNotEnough, LinearLayout commandLayout, TextView commandTipsA, Button distributeGiftButton, TextView giftNumUnit, RelativeLayout grabPeopleNum, EditText grabPeopleNumEditText, RelativeLayout grabPeopleNumIsZero, RelativeLayout grabPeopleNumTip, RelativeLayout mainContainer, TextView man, TextView myCoin, RelativeLayout peopleNumMustBeMoreThanGiftWorth, TextView roomCoin, LinearLayout scrollContainer, RelativeLayout selectGiftNum, EditText setCommand) {
        this.rootView = rootView;
        this.charge = charge;
        this.chargeCoinBtn = chargeCoinBtn;
        this.coinCountEditText = coinCountEditText;
        this.coinNotEnough = coinNotEnough;
        this.commandLayout = commandLayout;
        this.commandTipsA = commandTipsA;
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
        this.roomCoin = roomCoin;
        this.scrollContainer = scrollContainer;
        this.selectGiftNum = selectGiftNum;
        this.setCommand = setCommand;
    }

    /**
     * Each findViewById searches the given view and its descendants. The nested checks go deeper
     * only while lookups succeed, so there are at most twenty lookups, and the first absent ID
     * ends the chain. The root is cast to LinearLayout only at the end, so a root of another type
     * throws ClassCastException even when every child exists.
     */
    public static UiSpreadGiftCommandBinding bind(View view) {
        // missingId is updated just before each lookup, so when one returns null it still holds
        // that view's ID for the error message. For example, if charge and charge_coin_btn are
        // found but coin_count_edit_text is not, missingId ends as R.id.coin_count_edit_text and
        // no later lookups run.
        int missingId = R.id.charge;
        LinearLayout charge = view.findViewById(R.id.charge);
        if (charge != null) {
            missingId = R.id.charge_coin_btn;
            TextView chargeCoinBtn = view.findViewById(R.id.charge_coin_btn);
            if (chargeCoinBtn != null) {
                missingId = R.id.coin_count_edit_text;
                EditText coinCountEditText = view.findViewById(R.id.coin_count_edit_text);
                if (coinCountEditText != null) {
                    missingId = R.id.coin_not_enough;
                    RelativeLayout coinNotEnough = view.findViewById(R.id.coin_not_enough);
                    if (coinNotEnough != null) {
                        missingId = R.id.command_layout;
                        LinearLayout commandLayout = view.findViewById(R.id.command_layout);
                        if (commandLayout != null) {
                            missingId = R.id.command_tips_a;
                            TextView commandTipsA = view.findViewById(R.id.command_tips_a);
                            if (commandTipsA != null) {
                                missingId = R.id.distribute_gift_button;
                                Button distributeGiftButton = view.findViewById(R.id.distribute_gift_button);
                                if (distributeGiftButton != null) {
                                    missingId = R.id.gift_num_unit;
                                    TextView giftNumUnit = view.findViewById(R.id.gift_num_unit);
                                    if (giftNumUnit != null) {
                                        missingId = R.id.grab_people_num;
                                        RelativeLayout grabPeopleNum = view.findViewById(R.id.grab_people_num);
                                        if (grabPeopleNum != null) {
                                            missingId = R.id.grab_people_num_edit_text;
                                            EditText grabPeopleNumEditText = view.findViewById(R.id.grab_people_num_edit_text);
                                            if (grabPeopleNumEditText != null) {
                                                missingId = R.id.grab_people_num_is_zero;
                                                RelativeLayout grabPeopleNumIsZero = view.findViewById(R.id.grab_people_num_is_zero);
                                                if (grabPeopleNumIsZero != null) {
                                                    missingId = R.id.grab_people_num_tip;
                                                    RelativeLayout grabPeopleNumTip = view.findViewById(R.id.grab_people_num_tip);
                                                    if (grabPeopleNumTip != null) {
                                                        missingId = R.id.main_container;
                                                        RelativeLayout mainContainer = view.findViewById(R.id.main_container);
                                                        if (mainContainer != null) {
                                                            missingId = R.id.man;
                                                            TextView man = view.findViewById(R.id.man);
                                                            if (man != null) {
                                                                missingId = R.id.my_coin;
                                                                TextView myCoin = view.findViewById(R.id.my_coin);
                                                                if (myCoin != null) {
                                                                    missingId = R.id.people_num_must_be_more_than_gift_worth;
                                                                    RelativeLayout peopleNumMustBeMoreThanGiftWorth = view.findViewById(R.id.people_num_must_be_more_than_gift_worth);
                                                                    if (peopleNumMustBeMoreThanGiftWorth != null) {
                                                                        missingId = R.id.room_coin;
                                                                        TextView roomCoin = view.findViewById(R.id.room_coin);
                                                                        if (roomCoin != null) {
                                                                            missingId = R.id.scroll_container;
                                                                            LinearLayout scrollContainer = view.findViewById(R.id.scroll_container);
                                                                            if (scrollContainer != null) {
                                                                                missingId = R.id.select_gift_num;
                                                                                RelativeLayout selectGiftNum = view.findViewById(R.id.select_gift_num);
                                                                                if (selectGiftNum != null) {
                                                                                    missingId = R.id.set_command;
                                                                                    EditText setCommand = view.findViewById(R.id.set_command);
                                                                                    if (setCommand != null) {
                                                                                        // Reached only when all twenty lookups succeeded;
                                                                                        // the root itself becomes rootView.
                                                                                        return new UiSpreadGiftCommandBinding((LinearLayout) view, charge, chargeCoinBtn, coinCountEditText, coinNotEnough, commandLayout, commandTipsA, distributeGiftButton, giftNumUnit, grabPeopleNum, grabPeopleNumEditText, grabPeopleNumIsZero, grabPeopleNumTip, mainContainer, man, myCoin, peopleNumMustBeMoreThanGiftWorth, roomCoin, scrollContainer, selectGiftNum, setCommand);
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
        // This is the single exit for every failed lookup. getResourceName turns the numeric ID
        // into its full package:type/entry name, so the message names the missing view. When
        // several views are missing, only the first in lookup order is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static UiSpreadGiftCommandBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, and a non-null viewGroup only serves
     * LayoutInflater for building the root's layout params. When attachToParent is true, the root
     * is added with addView afterwards, so viewGroup must not be null in that case.
     */
    public static UiSpreadGiftCommandBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ui_spread_gift_command, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind receives the layout's own root, not viewGroup, so lookups stay within this layout's
        // tree even after it is attached.
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the same object bind was given, narrowed to LinearLayout through the covariant
        // return type.
        return this.rootView;
    }
}
