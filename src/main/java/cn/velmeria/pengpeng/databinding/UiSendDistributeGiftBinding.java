/*
 * Turns an inflated ui_send_distribute_gift layout into one object that holds typed references to
 * its root and twenty-three of its child views. inflate builds the view tree and hands the root to
 * bind. bind looks up every required id in a fixed order and passes the results to the private
 * constructor, which stores them in final fields, but only once all of them are found. A lookup
 * that returns null ends the process with a NullPointerException naming that id, so any instance
 * that exists has every field filled; getRoot gives back the root that callers place on screen.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

/**
 * Instances come only from bind or inflate because the constructor is private, and all fields are
 * final, so after construction the references never change and all point into the single tree that
 * bind was given.
 */
public final class UiSendDistributeGiftBinding implements ViewBinding {

    /**
     * Holds the view passed to bind, cast to LinearLayout; it is kept private and reached through
     * getRoot, which is what ViewBinding requires.
     */
    private final LinearLayout rootView;

    /**
     * Every public field is assigned once, from bind, and is never null, because bind throws
     * before it constructs anything if a lookup fails.
     */
    public final LinearLayout charge;

    public final TextView chargeCoinBtn;

    public final RelativeLayout coinNotEnough;

    public final Button distributeGiftButton;

    public final EditText giftNumEditText;

    public final RelativeLayout giftNumMustBeMoreThanPeopleNum;

    public final SeekBar giftNumSeekBar;

    public final TextView giftNumUnit;

    public final RelativeLayout grabPeopleNum;

    public final EditText grabPeopleNumEditText;

    public final RelativeLayout grabPeopleNumIsZero;

    public final RelativeLayout grabPeopleNumTip;

    public final RelativeLayout mainContainer;

    public final TextView man;

    public final TextView myCoin;

    public final RelativeLayout postscript;

    public final EditText postscriptEditText;

    public final TextView postscriptStart;

    /**
     * Because the field is typed as WrapHeightGridView, the layout's view with id
     * profile_flower_list must be that class or a subclass; otherwise the assignment of
     * findViewById's generic result in bind fails with ClassCastException, not with the
     * missing-view message.
     */
    public final WrapHeightGridView profileFlowerList;

    public final TextView roomCoin;

    /**
     * Declared as ScrollView here, so scroll_container in this layout must be a ScrollView. The
     * same id is bound as a LinearLayout in UiSendDistributeGiftRandomBinding, which reads a
     * different layout file.
     */
    public final ScrollView scrollContainer;

    public final LinearLayout selectGiftNum;

    public final LinearLayout selectGiftType;

    /**
     * Only stores references and runs no checks, since bind has already rejected nulls. Several
     * parameters share a type, such as the RelativeLayouts grabPeopleNumIsZero, grabPeopleNumTip
     * and mainContainer, so swapping two arguments in bind's call would still compile and would
     * bind the wrong views.
     */
    private UiSendDistributeGiftBinding(LinearLayout rootView, LinearLayout charge, TextView chargeCoinBtn, RelativeLayout coinNotEnough, Button distributeGiftButton, EditText giftNumEditText, RelativeLayout giftNumMustBeMoreThanPeopleNum, SeekBar giftNumSeekBar, TextView giftNumUnit, RelativeLayout grabPeopleNum, EditText grabPeopleNumEditText, RelativeLayout grabPeopleNumIsZero, RelativeLayout grabPeopleNumTip, RelativeLayout mainContainer, TextView man, TextView myCoin, RelativeLayout postscript, EditText postscriptEditText, TextView postscriptStart, WrapHeightGridView profileFlowerList, TextView roomCoin, ScrollView scrollContainer, LinearLayout selectGiftNum, LinearLayout selectGiftType) {
        this.rootView = rootView;
        this.charge = charge;
        this.chargeCoinBtn = chargeCoinBtn;
        this.coinNotEnough = coinNotEnough;
        this.distributeGiftButton = distributeGiftButton;
        this.giftNumEditText = giftNumEditText;
        this.giftNumMustBeMoreThanPeopleNum = giftNumMustBeMoreThanPeopleNum;
        this.giftNumSeekBar = giftNumSeekBar;
        this.giftNumUnit = giftNumUnit;
        this.grabPeopleNum = grabPeopleNum;
        this.grabPeopleNumEditText = grabPeopleNumEditText;
        this.grabPeopleNumIsZero = grabPeopleNumIsZero;
        this.grabPeopleNumTip = grabPeopleNumTip;
        this.mainContainer = mainContainer;
        this.man = man;
        this.myCoin = myCoin;
        this.postscript = postscript;
        this.postscriptEditText = postscriptEditText;
        this.postscriptStart = postscriptStart;
        this.profileFlowerList = profileFlowerList;
        this.roomCoin = roomCoin;
        this.scrollContainer = scrollContainer;
        this.selectGiftNum = selectGiftNum;
        this.selectGiftType = selectGiftType;
    }

    /**
     * Looks up the ids in ascending order of their resource names, with one nested null check per
     * view, so the first null skips every deeper lookup and falls through to the throw. view must
     * be the layout root, or a LinearLayout that contains every id, because findViewById searches
     * the view and its descendants and the last step casts view itself.
     */
    public static UiSendDistributeGiftBinding bind(View view) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.charge;
        LinearLayout charge = view.findViewById(R.id.charge);
        // Each level assigns id before its findViewById call, so when a check fails, id still
        // holds the id that was just missed.
        if (charge != null) {
            // Trace: if charge is found but charge_coin_btn is not, id is now
            // R.id.charge_coin_btn, the next check fails, and control reaches the throw with that
            // id, so the message names charge_coin_btn and not charge.
            id = R.id.charge_coin_btn;
            TextView chargeCoinBtn = view.findViewById(R.id.charge_coin_btn);
            if (chargeCoinBtn != null) {
                id = R.id.coin_not_enough;
                RelativeLayout coinNotEnough = view.findViewById(R.id.coin_not_enough);
                if (coinNotEnough != null) {
                    id = R.id.distribute_gift_button;
                    Button distributeGiftButton = view.findViewById(R.id.distribute_gift_button);
                    if (distributeGiftButton != null) {
                        id = R.id.gift_num_edit_text;
                        EditText giftNumEditText = view.findViewById(R.id.gift_num_edit_text);
                        if (giftNumEditText != null) {
                            id = R.id.gift_num_must_be_more_than_people_num;
                            RelativeLayout giftNumMustBeMoreThanPeopleNum = view.findViewById(R.id.gift_num_must_be_more_than_people_num);
                            if (giftNumMustBeMoreThanPeopleNum != null) {
                                id = R.id.gift_num_seek_bar;
                                SeekBar giftNumSeekBar = view.findViewById(R.id.gift_num_seek_bar);
                                if (giftNumSeekBar != null) {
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
                                                                    id = R.id.postscript;
                                                                    RelativeLayout postscript = view.findViewById(R.id.postscript);
                                                                    if (postscript != null) {
                                                                        id = R.id.postscript_edit_text;
                                                                        EditText postscriptEditText = view.findViewById(R.id.postscript_edit_text);
                                                                        if (postscriptEditText != null) {
                                                                            id = R.id.postscript_start;
                                                                            TextView postscriptStart = view.findViewById(R.id.postscript_start);
                                                                            if (postscriptStart != null) {
                                                                                id = R.id.profile_flower_list;
                                                                                WrapHeightGridView profileFlowerList = view.findViewById(R.id.profile_flower_list);
                                                                                if (profileFlowerList != null) {
                                                                                    id = R.id.room_coin;
                                                                                    TextView roomCoin = view.findViewById(R.id.room_coin);
                                                                                    if (roomCoin != null) {
                                                                                        id = R.id.scroll_container;
                                                                                        ScrollView scrollContainer = view.findViewById(R.id.scroll_container);
                                                                                        if (scrollContainer != null) {
                                                                                            id = R.id.select_gift_num;
                                                                                            LinearLayout selectGiftNum = view.findViewById(R.id.select_gift_num);
                                                                                            if (selectGiftNum != null) {
                                                                                                id = R.id.select_gift_type;
                                                                                                LinearLayout selectGiftType = view.findViewById(R.id.select_gift_type);
                                                                                                if (selectGiftType != null) {
                                                                                                    // Reached only after all twenty-three lookups
                                                                                                    // succeed. The cast of view to LinearLayout throws
                                                                                                    // ClassCastException if the root is of another type,
                                                                                                    // even though every child was found.
                                                                                                    return new UiSendDistributeGiftBinding((LinearLayout) view, charge, chargeCoinBtn, coinNotEnough, distributeGiftButton, giftNumEditText, giftNumMustBeMoreThanPeopleNum, giftNumSeekBar, giftNumUnit, grabPeopleNum, grabPeopleNumEditText, grabPeopleNumIsZero, grabPeopleNumTip, mainContainer, man, myCoin, postscript, postscriptEditText, postscriptStart, profileFlowerList, roomCoin, scrollContainer, selectGiftNum, selectGiftType);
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
                }
            }
        }
        // Every failed check ends here. getResourceName turns the numeric id into the
        // package:type/entry form, so a missing room_coin gives a message that ends in
        // ":id/room_coin".
        String resourceName = view.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers are not forced to catch it; it stands for
        // a layout that lacks a view this class needs.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiSendDistributeGiftBinding inflate(LayoutInflater layoutInflater) {
        // Passing no parent means LayoutInflater has nothing to resolve the root's layout_*
        // attributes against and ignores them, so the caller must supply layout params when it
        // adds the root somewhere.
        return inflate(layoutInflater, null, false);
    }

    public static UiSendDistributeGiftBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attach set to false, even when the caller asked to attach, so that
        // inflate returns the layout's own root rather than the parent, and bind receives the
        // LinearLayout. A non-null viewGroup still supplies the root's layout params.
        View root = layoutInflater.inflate(R.layout.ui_send_distribute_gift, viewGroup, false);
        // Attaching is done by hand after inflation. viewGroup must be non-null when
        // attachToParent is true, or addView throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after the optional addView, so if a required view is missing, the root is
        // already attached to viewGroup when the exception is thrown.
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the same root bind received, typed as LinearLayout so callers need no cast.
        return this.rootView;
    }
}
