/*
 * Binds the views of the R.layout.layout_about_me tree to typed fields so callers can reach them
 * without doing their own lookups. Callers start with one of the two inflate methods, which build
 * the tree and pass its root to bind, or they call bind directly on a tree inflated elsewhere.
 * bind looks up every required id in a fixed order and stops at the first one it cannot find,
 * throwing with that id's resource name. It builds the object only when all thirty-one ids are
 * found. An instance holds no state beyond these views, all fixed at construction, and getRoot
 * returns the outer NestedScrollView.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.circleprogress.CircleAndSectorProgress;
import cn.velmeria.pengpeng.R;

/**
 * Holds the root plus one public final reference for each required child view. The constructor is
 * private and bind calls it only after every null check passes, so every field is non-null once an
 * object exists.
 */
public final class LayoutAboutMeBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the same object that was passed to bind,
     * cast to NestedScrollView.
     */
    private final NestedScrollView rootView;
    /**
     * Each field is named after its resource id in camelCase. So groupRegisterTime comes from
     * R.id.group_register_time and groupSignature from R.id.group_signature, while the rest use
     * the id's exact name.
     */
    public final ConstraintLayout clAboutMe;
    public final ConstraintLayout clItemMedal;
    /**
     * A ConstraintLayout Group shows or hides its referenced views together. This class only
     * stores the reference and never changes the group's visibility.
     */
    public final Group groupRegisterTime;
    public final Group groupSignature;
    public final LinearLayout llWerewolfInfo;
    /**
     * CircleAndSectorProgress comes from the cn.velmeria.lmkit widget package. This class only
     * stores the reference and sets no progress value on it.
     */
    public final CircleAndSectorProgress progressAccompanyValue;
    public final CircleAndSectorProgress progressMatchValue;
    public final RelativeLayout rlAccompanyMatch;
    public final RelativeLayout rlAccompanyValue;
    public final RelativeLayout rlMatchValue;
    /**
     * A Space draws nothing, yet bind still treats its id as mandatory. Removing it from the
     * layout makes bind throw even though nothing visible would change.
     */
    public final Space spaceMiddleView;
    /**
     * Text fields come in pairs, such as tvUserName with tvUserNameTitle. bind fills in no text,
     * so whatever they show comes from the layout or from callers.
     */
    public final AppCompatTextView tvAccompanyMatchTitle;
    public final AppCompatTextView tvAccompanyValue;
    public final AppCompatTextView tvConstellation;
    public final AppCompatTextView tvConstellationTitle;
    public final AppCompatTextView tvMatchValue;
    public final AppCompatTextView tvMedalTitle;
    public final AppCompatTextView tvProfileTitle;
    public final AppCompatTextView tvRegisterTime;
    public final AppCompatTextView tvRegisterTimeTitle;
    public final AppCompatTextView tvSignature;
    public final AppCompatTextView tvSignatureTitle;
    public final AppCompatTextView tvUserAge;
    public final AppCompatTextView tvUserAgeTitle;
    public final AppCompatTextView tvUserName;
    public final AppCompatTextView tvUserNameTitle;
    /**
     * The five werewolf text views and llWerewolfInfo are all required. The layout must contain
     * each one even if a caller never writes to them.
     */
    public final AppCompatTextView tvWerewolfPoint;
    public final AppCompatTextView tvWerewolfStar;
    public final AppCompatTextView tvWerewolfTitle;
    public final AppCompatTextView tvWerewolfTotalCount;
    public final AppCompatTextView tvWerewolfWinRate;
    /**
     * Parameter order mirrors the field order and the order in which bind passes the views it
     * found. Swapping two arguments of the same type, such as two AppCompatTextViews, would still
     * compile but would wire the wrong views.
     */
    private LayoutAboutMeBinding(NestedScrollView rootView, ConstraintLayout clAboutMe, ConstraintLayout clItemMedal, Group groupRegisterTime, Group groupSignature, LinearLayout llWerewolfInfo, CircleAndSectorProgress progressAccompanyValue, CircleAndSectorProgress progressMatchValue, RelativeLayout rlAccompanyMatch, RelativeLayout rlAccompanyValue, RelativeLayout rlMatchValue, Space spaceMiddleView, AppCompatTextView tvAccompanyMatchTitle, AppCompatTextView tvAccompanyValue, AppCompatTextView tvConstellation, AppCompatTextView tvConstellationTitle, AppCompatTextView tvMatchValue, AppCompatTextView tvMedalTitle, AppCompatTextView tvProfileTitle, AppCompatTextView tvRegisterTime, AppCompatTextView tvRegisterTimeTitle, AppCompatTextView tvSignature, AppCompatTextView tvSignatureTitle, AppCompatTextView tvUserAge, AppCompatTextView tvUserAgeTitle, AppCompatTextView tvUserName, AppCompatTextView tvUserNameTitle, AppCompatTextView tvWerewolfPoint, AppCompatTextView tvWerewolfStar, AppCompatTextView tvWerewolfTitle, AppCompatTextView tvWerewolfTotalCount, AppCompatTextView tvWerewolfWinRate) {
        this.rootView = rootView;
        this.clAboutMe = clAboutMe;
        this.clItemMedal = clItemMedal;
        this.groupRegisterTime = groupRegisterTime;
        this.groupSignature = groupSignature;
        this.llWerewolfInfo = llWerewolfInfo;
        this.progressAccompanyValue = progressAccompanyValue;
        this.progressMatchValue = progressMatchValue;
        this.rlAccompanyMatch = rlAccompanyMatch;
        this.rlAccompanyValue = rlAccompanyValue;
        this.rlMatchValue = rlMatchValue;
        this.spaceMiddleView = spaceMiddleView;
        this.tvAccompanyMatchTitle = tvAccompanyMatchTitle;
        this.tvAccompanyValue = tvAccompanyValue;
        this.tvConstellation = tvConstellation;
        this.tvConstellationTitle = tvConstellationTitle;
        this.tvMatchValue = tvMatchValue;
        this.tvMedalTitle = tvMedalTitle;
        this.tvProfileTitle = tvProfileTitle;
        this.tvRegisterTime = tvRegisterTime;
        this.tvRegisterTimeTitle = tvRegisterTimeTitle;
        this.tvSignature = tvSignature;
        this.tvSignatureTitle = tvSignatureTitle;
        this.tvUserAge = tvUserAge;
        this.tvUserAgeTitle = tvUserAgeTitle;
        this.tvUserName = tvUserName;
        this.tvUserNameTitle = tvUserNameTitle;
        this.tvWerewolfPoint = tvWerewolfPoint;
        this.tvWerewolfStar = tvWerewolfStar;
        this.tvWerewolfTitle = tvWerewolfTitle;
        this.tvWerewolfTotalCount = tvWerewolfTotalCount;
        this.tvWerewolfWinRate = tvWerewolfWinRate;
    }
    /**
     * Narrows the ViewBinding return type to NestedScrollView so callers can use scroll methods
     * without a cast. It returns the view given to bind rather than doing a fresh lookup.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
    /**
     * Inflates with no parent, so no layout params from a container are applied to the root. Use
     * the three-argument form when the view will be placed in a known ViewGroup.
     */
    public static LayoutAboutMeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    /**
     * viewGroup may be null only when attachToParent is false. If attachToParent is true and
     * viewGroup is null, addView throws NullPointerException after the whole tree has already been
     * built.
     */
    public static LayoutAboutMeBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false stops the inflater from attaching the root itself while still letting
        // viewGroup supply layout params. Attaching then happens at most once, below, and inflate
        // returns the layout root rather than the parent.
        View root = inflater.inflate(R.layout.layout_about_me, viewGroup, false);
        if (attachToParent) {
            // addView appends the root as the last child of viewGroup, using the layout params
            // produced during inflation.
            viewGroup.addView(root);
        }
        // bind runs after the attach step. If attachToParent was true and an id is missing, bind
        // throws while the incomplete view is already inside viewGroup.
        return bind(root);
    }
    /**
     * Accepts any root whose tree holds all thirty-one ids. findViewById searches rootView and all
     * of its descendants, so a matching id anywhere below the root is accepted. The final cast to
     * NestedScrollView runs only after every lookup has succeeded, and it throws
     * ClassCastException if the root is another class.
     */
    public static LayoutAboutMeBinding bind(View rootView) {
        // id always holds the id of the lookup just attempted, so after a failed check it names
        // exactly the missing view.
        int id;
        // The labeled block serves only as an exit point. A lookup that returns null skips the
        // remaining nested ifs and falls out of the block to the throw, with no break statement
        // needed.
        missingId: {
            // Lookups run top to bottom in this order, so when several ids are missing the error
            // names the earliest one, for example clAboutMe before clItemMedal.
            id = R.id.clAboutMe;
            // findViewById is generic, so its result is cast to ConstraintLayout at assignment. If
            // the layout puts a different view class under this id, the cast throws
            // ClassCastException instead of yielding null, and the missing-id path is not taken.
            ConstraintLayout clAboutMe = rootView.findViewById(id);
            if (clAboutMe != null) {
                id = R.id.clItemMedal;
                ConstraintLayout clItemMedal = rootView.findViewById(id);
                if (clItemMedal != null) {
                    // Suppose group_register_time is absent while clAboutMe and clItemMedal exist.
                    // The check below fails, id stays R.id.group_register_time, and the message
                    // shows that underscore name rather than groupRegisterTime.
                    id = R.id.group_register_time;
                    Group groupRegisterTime = rootView.findViewById(id);
                    if (groupRegisterTime != null) {
                        id = R.id.group_signature;
                        Group groupSignature = rootView.findViewById(id);
                        if (groupSignature != null) {
                            id = R.id.llWerewolfInfo;
                            LinearLayout llWerewolfInfo = rootView.findViewById(id);
                            if (llWerewolfInfo != null) {
                                id = R.id.progressAccompanyValue;
                                CircleAndSectorProgress progressAccompanyValue = rootView.findViewById(id);
                                if (progressAccompanyValue != null) {
                                    id = R.id.progressMatchValue;
                                    CircleAndSectorProgress progressMatchValue = rootView.findViewById(id);
                                    if (progressMatchValue != null) {
                                        id = R.id.rlAccompanyMatch;
                                        RelativeLayout rlAccompanyMatch = rootView.findViewById(id);
                                        if (rlAccompanyMatch != null) {
                                            id = R.id.rlAccompanyValue;
                                            RelativeLayout rlAccompanyValue = rootView.findViewById(id);
                                            if (rlAccompanyValue != null) {
                                                id = R.id.rlMatchValue;
                                                RelativeLayout rlMatchValue = rootView.findViewById(id);
                                                if (rlMatchValue != null) {
                                                    id = R.id.spaceMiddleView;
                                                    Space spaceMiddleView = rootView.findViewById(id);
                                                    if (spaceMiddleView != null) {
                                                        id = R.id.tvAccompanyMatchTitle;
                                                        AppCompatTextView tvAccompanyMatchTitle = rootView.findViewById(id);
                                                        if (tvAccompanyMatchTitle != null) {
                                                            id = R.id.tvAccompanyValue;
                                                            AppCompatTextView tvAccompanyValue = rootView.findViewById(id);
                                                            if (tvAccompanyValue != null) {
                                                                id = R.id.tvConstellation;
                                                                AppCompatTextView tvConstellation = rootView.findViewById(id);
                                                                if (tvConstellation != null) {
                                                                    id = R.id.tvConstellationTitle;
                                                                    AppCompatTextView tvConstellationTitle = rootView.findViewById(id);
                                                                    if (tvConstellationTitle != null) {
                                                                        id = R.id.tvMatchValue;
                                                                        AppCompatTextView tvMatchValue = rootView.findViewById(id);
                                                                        if (tvMatchValue != null) {
                                                                            id = R.id.tvMedalTitle;
                                                                            AppCompatTextView tvMedalTitle = rootView.findViewById(id);
                                                                            if (tvMedalTitle != null) {
                                                                                id = R.id.tvProfileTitle;
                                                                                AppCompatTextView tvProfileTitle = rootView.findViewById(id);
                                                                                if (tvProfileTitle != null) {
                                                                                    id = R.id.tvRegisterTime;
                                                                                    AppCompatTextView tvRegisterTime = rootView.findViewById(id);
                                                                                    if (tvRegisterTime != null) {
                                                                                        id = R.id.tvRegisterTimeTitle;
                                                                                        AppCompatTextView tvRegisterTimeTitle = rootView.findViewById(id);
                                                                                        if (tvRegisterTimeTitle != null) {
                                                                                            id = R.id.tvSignature;
                                                                                            AppCompatTextView tvSignature = rootView.findViewById(id);
                                                                                            if (tvSignature != null) {
                                                                                                id = R.id.tvSignatureTitle;
                                                                                                AppCompatTextView tvSignatureTitle = rootView.findViewById(id);
                                                                                                if (tvSignatureTitle != null) {
                                                                                                    id = R.id.tvUserAge;
                                                                                                    AppCompatTextView tvUserAge = rootView.findViewById(id);
                                                                                                    if (tvUserAge != null) {
                                                                                                        id = R.id.tvUserAgeTitle;
                                                                                                        AppCompatTextView tvUserAgeTitle = rootView.findViewById(id);
                                                                                                        if (tvUserAgeTitle != null) {
                                                                                                            id = R.id.tvUserName;
                                                                                                            AppCompatTextView tvUserName = rootView.findViewById(id);
                                                                                                            if (tvUserName != null) {
                                                                                                                id = R.id.tvUserNameTitle;
                                                                                                                AppCompatTextView tvUserNameTitle = rootView.findViewById(id);
                                                                                                                if (tvUserNameTitle != null) {
                                                                                                                    id = R.id.tvWerewolfPoint;
                                                                                                                    AppCompatTextView tvWerewolfPoint = rootView.findViewById(id);
                                                                                                                    if (tvWerewolfPoint != null) {
                                                                                                                        id = R.id.tvWerewolfStar;
                                                                                                                        AppCompatTextView tvWerewolfStar = rootView.findViewById(id);
                                                                                                                        if (tvWerewolfStar != null) {
                                                                                                                            id = R.id.tvWerewolfTitle;
                                                                                                                            AppCompatTextView tvWerewolfTitle = rootView.findViewById(id);
                                                                                                                            if (tvWerewolfTitle != null) {
                                                                                                                                id = R.id.tvWerewolfTotalCount;
                                                                                                                                AppCompatTextView tvWerewolfTotalCount = rootView.findViewById(id);
                                                                                                                                if (tvWerewolfTotalCount != null) {
                                                                                                                                    // This is the last lookup; reaching the constructor
                                                                                                                                    // call means every earlier check passed.
                                                                                                                                    id = R.id.tvWerewolfWinRate;
                                                                                                                                    AppCompatTextView tvWerewolfWinRate = rootView.findViewById(id);
                                                                                                                                    if (tvWerewolfWinRate != null) {
                                                                                                                                        // Views are passed in the constructor's parameter
                                                                                                                                        // order. The cast of the root is the only
                                                                                                                                        // requirement not enforced by a null test.
                                                                                                                                        return new LayoutAboutMeBinding((NestedScrollView) rootView, clAboutMe, clItemMedal, groupRegisterTime, groupSignature, llWerewolfInfo, progressAccompanyValue, progressMatchValue, rlAccompanyMatch, rlAccompanyValue, rlMatchValue, spaceMiddleView, tvAccompanyMatchTitle, tvAccompanyValue, tvConstellation, tvConstellationTitle, tvMatchValue, tvMedalTitle, tvProfileTitle, tvRegisterTime, tvRegisterTimeTitle, tvSignature, tvSignatureTitle, tvUserAge, tvUserAgeTitle, tvUserName, tvUserNameTitle, tvWerewolfPoint, tvWerewolfStar, tvWerewolfTitle, tvWerewolfTotalCount, tvWerewolfWinRate);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // full package:type/entry name, such as one ending in id/tvUserAge, for use in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partly bound object. The
        // only variable part of the message is the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
