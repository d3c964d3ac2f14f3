/*
 * Holds typed references to the views of the layout_mine_more layout so callers can use them
 * without their own lookups. An instance comes from bind, either called directly on an already
 * inflated view or reached through one of the inflate methods, which inflate the layout and then
 * pass the new view to bind. bind looks up every required ID in a fixed alphabetical order and
 * tracks the ID it is seeking. It throws on the first one not found, so an instance exists only
 * when all forty-five views were found and the root is a FrameLayout. All fields are final and set
 * once by the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

/**
 * Apart from the root, bgView, drawerLayout and tvMoreTitle, the fields come in eight rows named
 * apprentice, game, help, inviteHasGift, noble, setting, track and vipCenter. Each row has a click
 * view, a Group, an icon, an arrow and a text view, and only the apprentice and setting rows add a
 * RedDotView. Fields are sorted by name, not by their position on screen.
 */
public final class LayoutMineMoreBinding implements ViewBinding {
    /**
     * The root passed to bind, already cast to FrameLayout. It is private, so callers reach it
     * only through getRoot, which returns this exact view.
     */
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so only View methods such as setOnClickListener or setVisibility are
     * available without a cast; every row's click view has this same type.
     */
    public final View apprenticeClickView;

    /**
     * A ConstraintLayout Group, which in that library applies its own visibility and elevation to
     * every view it references, so toggling it shows or hides those views together. Which views it
     * lists is set in the layout file, not here.
     */
    public final Group apprenticeGroup;

    /**
     * RedDotView comes from common.widget. Only this field and settingRedDotView have that type,
     * so the other six rows have no such view to update.
     */
    public final RedDotView apprenticeRedDotView;

    /**
     * Plain View with no row of its own. Like every field it is required, so the layout must still
     * contain it even if no caller uses it.
     */
    public final View bgView;

    /**
     * Typed as android.widget.LinearLayout, not a drawer widget, so only LinearLayout methods are
     * available on it. It is a child found by ID, while the root is the separate FrameLayout held
     * in rootView.
     */
    public final LinearLayout drawerLayout;

    public final View gameClickView;

    public final Group gameGroup;

    public final View helpClickView;

    public final Group helpGroup;

    public final View inviteHasGiftClickView;

    public final Group inviteHasGiftGroup;

    /**
     * Image fields for all eight rows are AppCompatImageView. bind casts each lookup result to
     * this type, so a view of an unrelated class under one of these IDs fails with
     * ClassCastException at that lookup rather than with the NullPointerException at the end of
     * bind.
     */
    public final AppCompatImageView ivApprenticeArrow;

    public final AppCompatImageView ivApprenticeIcon;

    public final AppCompatImageView ivGameArrow;

    public final AppCompatImageView ivGameIcon;

    public final AppCompatImageView ivHelpArrow;

    public final AppCompatImageView ivHelpIcon;

    public final AppCompatImageView ivInviteHasGiftArrow;

    public final AppCompatImageView ivInviteHasGiftIcon;

    public final AppCompatImageView ivNobleArrow;

    public final AppCompatImageView ivNobleIcon;

    public final AppCompatImageView ivSettingArrow;

    public final AppCompatImageView ivSettingIcon;

    public final AppCompatImageView ivTrackArrow;

    public final AppCompatImageView ivTrackIcon;

    public final AppCompatImageView ivVipCenterArrow;

    public final AppCompatImageView ivVipCenterIcon;

    public final View nobleClickView;

    public final Group nobleGroup;

    public final View settingClickView;

    public final Group settingGroup;

    public final RedDotView settingRedDotView;

    public final View trackClickView;

    public final Group trackGroup;

    /**
     * Text fields are AppCompatTextView. Eight are row labels, one per row, and tvMoreTitle is the
     * only text field without a matching click view, Group or images.
     */
    public final AppCompatTextView tvApprentice;

    public final AppCompatTextView tvGame;

    public final AppCompatTextView tvHelp;

    public final AppCompatTextView tvInviteHasGift;

    public final AppCompatTextView tvMoreTitle;

    public final AppCompatTextView tvNoble;

    public final AppCompatTextView tvSetting;

    public final AppCompatTextView tvTrack;

    public final AppCompatTextView tvVipCenter;

    public final View vipCenterClickView;

    public final Group vipCenterGroup;

    /**
     * Private, so the only way to obtain an instance is through bind, which has already checked
     * every argument for null. Parameters follow the same alphabetical order as the fields, and
     * because many share a type, swapping two same-typed arguments would still compile while
     * silently pointing a field at the wrong view.
     */
    private LayoutMineMoreBinding(FrameLayout rootView, View apprenticeClickView, Group apprenticeGroup, RedDotView apprenticeRedDotView, View bgView, LinearLayout drawerLayout, View gameClickView, Group gameGroup, View helpClickView, Group helpGroup, View inviteHasGiftClickView, Group inviteHasGiftGroup, AppCompatImageView ivApprenticeArrow, AppCompatImageView ivApprenticeIcon, AppCompatImageView ivGameArrow, AppCompatImageView ivGameIcon, AppCompatImageView ivHelpArrow, AppCompatImageView ivHelpIcon, AppCompatImageView ivInviteHasGiftArrow, AppCompatImageView ivInviteHasGiftIcon, AppCompatImageView ivNobleArrow, AppCompatImageView ivNobleIcon, AppCompatImageView ivSettingArrow, AppCompatImageView ivSettingIcon, AppCompatImageView ivTrackArrow, AppCompatImageView ivTrackIcon, AppCompatImageView ivVipCenterArrow, AppCompatImageView ivVipCenterIcon, View nobleClickView, Group nobleGroup, View settingClickView, Group settingGroup, RedDotView settingRedDotView, View trackClickView, Group trackGroup, AppCompatTextView tvApprentice, AppCompatTextView tvGame, AppCompatTextView tvHelp, AppCompatTextView tvInviteHasGift, AppCompatTextView tvMoreTitle, AppCompatTextView tvNoble, AppCompatTextView tvSetting, AppCompatTextView tvTrack, AppCompatTextView tvVipCenter, View vipCenterClickView, Group vipCenterGroup) {
        this.rootView = rootView;
        this.apprenticeClickView = apprenticeClickView;
        this.apprenticeGroup = apprenticeGroup;
        this.apprenticeRedDotView = apprenticeRedDotView;
        this.bgView = bgView;
        this.drawerLayout = drawerLayout;
        this.gameClickView = gameClickView;
        this.gameGroup = gameGroup;
        this.helpClickView = helpClickView;
        this.helpGroup = helpGroup;
        this.inviteHasGiftClickView = inviteHasGiftClickView;
        this.inviteHasGiftGroup = inviteHasGiftGroup;
        this.ivApprenticeArrow = ivApprenticeArrow;
        this.ivApprenticeIcon = ivApprenticeIcon;
        this.ivGameArrow = ivGameArrow;
        this.ivGameIcon = ivGameIcon;
        this.ivHelpArrow = ivHelpArrow;
        this.ivHelpIcon = ivHelpIcon;
        this.ivInviteHasGiftArrow = ivInviteHasGiftArrow;
        this.ivInviteHasGiftIcon = ivInviteHasGiftIcon;
        this.ivNobleArrow = ivNobleArrow;
        this.ivNobleIcon = ivNobleIcon;
        this.ivSettingArrow = ivSettingArrow;
        this.ivSettingIcon = ivSettingIcon;
        this.ivTrackArrow = ivTrackArrow;
        this.ivTrackIcon = ivTrackIcon;
        this.ivVipCenterArrow = ivVipCenterArrow;
        this.ivVipCenterIcon = ivVipCenterIcon;
        this.nobleClickView = nobleClickView;
        this.nobleGroup = nobleGroup;
        this.settingClickView = settingClickView;
        this.settingGroup = settingGroup;
        this.settingRedDotView = settingRedDotView;
        this.trackClickView = trackClickView;
        this.trackGroup = trackGroup;
        this.tvApprentice = tvApprentice;
        this.tvGame = tvGame;
        this.tvHelp = tvHelp;
        this.tvInviteHasGift = tvInviteHasGift;
        this.tvMoreTitle = tvMoreTitle;
        this.tvNoble = tvNoble;
        this.tvSetting = tvSetting;
        this.tvTrack = tvTrack;
        this.tvVipCenter = tvVipCenter;
        this.vipCenterClickView = vipCenterClickView;
        this.vipCenterGroup = vipCenterGroup;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers get FrameLayout methods on
     * the root without casting. It returns the view that callers add to a window or parent.
     */
    @Override // ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater ignores the layout_ attributes on the root element,
     * and the returned root is unattached with no parent-derived layout parameters until someone
     * adds it.
     */
    public static LayoutMineMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching, so the parent is used only to build
     * layout parameters for the root; the view is then added by addView. This keeps the value
     * handed to bind equal to the inflated root rather than the parent. Passing attachToParent
     * true with a null parent throws a NullPointerException at addView.
     */
    public static LayoutMineMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_mine_more, parent, false);
        // addView runs before bind, so if a required view is missing, the already attached view
        // stays in the parent when bind throws.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind receives the inflated view itself, never the parent, so the FrameLayout cast in
        // bind applies to the layout's own root element.
        return bind(view);
    }

    /**
     * findViewById searches the given view and all its descendants and returns the first match in
     * traversal order, so a duplicate ID in the tree yields whichever copy is met first. A larger
     * tree than this layout also works, as long as the view passed in is itself a FrameLayout.
     */
    public static LayoutMineMoreBinding bind(View rootView) {
        // num holds the ID of the lookup in progress. It is reassigned just before each
        // findViewById, so when a lookup returns null the throw at the end of bind can name
        // exactly that ID.
        int num = R.id.apprenticeClickView;
        // findViewById is generic, so each assignment casts the result to the declared type. A
        // view of the wrong class raises ClassCastException here, not the NullPointerException
        // below.
        View apprenticeClickView = rootView.findViewById(R.id.apprenticeClickView);
        // Each null check wraps the next lookup, so control reaches the constructor only if every
        // lookup succeeded. Any null falls out through all the remaining braces straight to the
        // throw.
        if (apprenticeClickView != null) {
            num = R.id.apprenticeGroup;
            // A Group is a View subclass that draws nothing itself, yet findViewById finds it like
            // any other child because it sits in the hierarchy under its ID.
            Group apprenticeGroup = rootView.findViewById(R.id.apprenticeGroup);
            if (apprenticeGroup != null) {
                num = R.id.apprenticeRedDotView;
                RedDotView apprenticeRedDotView = rootView.findViewById(R.id.apprenticeRedDotView);
                if (apprenticeRedDotView != null) {
                    num = R.id.bgView;
                    // Every success nests one level deeper; forty-five lookups produce the deep
                    // indentation. Adding a required view means adding one more nested level
                    // before the constructor call, plus a matching field and constructor
                    // parameter.
                    View bgView = rootView.findViewById(R.id.bgView);
                    if (bgView != null) {
                        num = R.id.drawerLayout;
                        // Cast to LinearLayout, so the layout must declare drawerLayout as a
                        // LinearLayout or a subclass of it.
                        LinearLayout drawerLayout = rootView.findViewById(R.id.drawerLayout);
                        if (drawerLayout != null) {
                            num = R.id.gameClickView;
                            View gameClickView = rootView.findViewById(R.id.gameClickView);
                            if (gameClickView != null) {
                                num = R.id.gameGroup;
                                Group gameGroup = rootView.findViewById(R.id.gameGroup);
                                if (gameGroup != null) {
                                    num = R.id.helpClickView;
                                    View helpClickView = rootView.findViewById(R.id.helpClickView);
                                    if (helpClickView != null) {
                                        num = R.id.helpGroup;
                                        Group helpGroup = rootView.findViewById(R.id.helpGroup);
                                        if (helpGroup != null) {
                                            num = R.id.inviteHasGiftClickView;
                                            View inviteHasGiftClickView = rootView.findViewById(R.id.inviteHasGiftClickView);
                                            if (inviteHasGiftClickView != null) {
                                                num = R.id.inviteHasGiftGroup;
                                                Group inviteHasGiftGroup = rootView.findViewById(R.id.inviteHasGiftGroup);
                                                if (inviteHasGiftGroup != null) {
                                                    num = R.id.ivApprenticeArrow;
                                                    // From ivApprenticeArrow to ivVipCenterIcon the
                                                    // chain fetches the sixteen image views, arrow
                                                    // before icon in each row because of alphabetical
                                                    // order. Both are required for every row.
                                                    AppCompatImageView ivApprenticeArrow = rootView.findViewById(R.id.ivApprenticeArrow);
                                                    if (ivApprenticeArrow != null) {
                                                        num = R.id.ivApprenticeIcon;
                                                        AppCompatImageView ivApprenticeIcon = rootView.findViewById(R.id.ivApprenticeIcon);
                                                        if (ivApprenticeIcon != null) {
                                                            num = R.id.ivGameArrow;
                                                            AppCompatImageView ivGameArrow = rootView.findViewById(R.id.ivGameArrow);
                                                            if (ivGameArrow != null) {
                                                                num = R.id.ivGameIcon;
                                                                AppCompatImageView ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
                                                                if (ivGameIcon != null) {
                                                                    num = R.id.ivHelpArrow;
                                                                    AppCompatImageView ivHelpArrow = rootView.findViewById(R.id.ivHelpArrow);
                                                                    if (ivHelpArrow != null) {
                                                                        num = R.id.ivHelpIcon;
                                                                        AppCompatImageView ivHelpIcon = rootView.findViewById(R.id.ivHelpIcon);
                                                                        if (ivHelpIcon != null) {
                                                                            num = R.id.ivInviteHasGiftArrow;
                                                                            AppCompatImageView ivInviteHasGiftArrow = rootView.findViewById(R.id.ivInviteHasGiftArrow);
                                                                            if (ivInviteHasGiftArrow != null) {
                                                                                num = R.id.ivInviteHasGiftIcon;
                                                                                AppCompatImageView ivInviteHasGiftIcon = rootView.findViewById(R.id.ivInviteHasGiftIcon);
                                                                                if (ivInviteHasGiftIcon != null) {
                                                                                    num = R.id.ivNobleArrow;
                                                                                    AppCompatImageView ivNobleArrow = rootView.findViewById(R.id.ivNobleArrow);
                                                                                    if (ivNobleArrow != null) {
                                                                                        num = R.id.ivNobleIcon;
                                                                                        AppCompatImageView ivNobleIcon = rootView.findViewById(R.id.ivNobleIcon);
                                                                                        if (ivNobleIcon != null) {
                                                                                            num = R.id.ivSettingArrow;
                                                                                            AppCompatImageView ivSettingArrow = rootView.findViewById(R.id.ivSettingArrow);
                                                                                            if (ivSettingArrow != null) {
                                                                                                num = R.id.ivSettingIcon;
                                                                                                AppCompatImageView ivSettingIcon = rootView.findViewById(R.id.ivSettingIcon);
                                                                                                if (ivSettingIcon != null) {
                                                                                                    num = R.id.ivTrackArrow;
                                                                                                    AppCompatImageView ivTrackArrow = rootView.findViewById(R.id.ivTrackArrow);
                                                                                                    if (ivTrackArrow != null) {
                                                                                                        num = R.id.ivTrackIcon;
                                                                                                        AppCompatImageView ivTrackIcon = rootView.findViewById(R.id.ivTrackIcon);
                                                                                                        if (ivTrackIcon != null) {
                                                                                                            num = R.id.ivVipCenterArrow;
                                                                                                            AppCompatImageView ivVipCenterArrow = rootView.findViewById(R.id.ivVipCenterArrow);
                                                                                                            if (ivVipCenterArrow != null) {
                                                                                                                num = R.id.ivVipCenterIcon;
                                                                                                                AppCompatImageView ivVipCenterIcon = rootView.findViewById(R.id.ivVipCenterIcon);
                                                                                                                if (ivVipCenterIcon != null) {
                                                                                                                    num = R.id.nobleClickView;
                                                                                                                    // Lookups resume with the remaining click views and
                                                                                                                    // Groups after the images, because names starting
                                                                                                                    // with n, s, t and v sort after iv. The order only
                                                                                                                    // decides which ID is reported when several are
                                                                                                                    // missing.
                                                                                                                    View nobleClickView = rootView.findViewById(R.id.nobleClickView);
                                                                                                                    if (nobleClickView != null) {
                                                                                                                        num = R.id.nobleGroup;
                                                                                                                        Group nobleGroup = rootView.findViewById(R.id.nobleGroup);
                                                                                                                        if (nobleGroup != null) {
                                                                                                                            num = R.id.settingClickView;
                                                                                                                            View settingClickView = rootView.findViewById(R.id.settingClickView);
                                                                                                                            if (settingClickView != null) {
                                                                                                                                num = R.id.settingGroup;
                                                                                                                                Group settingGroup = rootView.findViewById(R.id.settingGroup);
                                                                                                                                if (settingGroup != null) {
                                                                                                                                    num = R.id.settingRedDotView;
                                                                                                                                    // This is the second RedDotView lookup. If both red
                                                                                                                                    // dots are absent, only apprenticeRedDotView is
                                                                                                                                    // reported, since the chain stops at the first
                                                                                                                                    // failure.
                                                                                                                                    RedDotView settingRedDotView = rootView.findViewById(R.id.settingRedDotView);
                                                                                                                                    if (settingRedDotView != null) {
                                                                                                                                        num = R.id.trackClickView;
                                                                                                                                        View trackClickView = rootView.findViewById(R.id.trackClickView);
                                                                                                                                        if (trackClickView != null) {
                                                                                                                                            num = R.id.trackGroup;
                                                                                                                                            Group trackGroup = rootView.findViewById(R.id.trackGroup);
                                                                                                                                            if (trackGroup != null) {
                                                                                                                                                num = R.id.tvApprentice;
                                                                                                                                                // Text lookups follow the Groups, from tvApprentice
                                                                                                                                                // through tvVipCenter. tvMoreTitle sorts between
                                                                                                                                                // tvInviteHasGift and tvNoble, so it is the fifth
                                                                                                                                                // text view checked.
                                                                                                                                                AppCompatTextView tvApprentice = rootView.findViewById(R.id.tvApprentice);
                                                                                                                                                if (tvApprentice != null) {
                                                                                                                                                    num = R.id.tvGame;
                                                                                                                                                    AppCompatTextView tvGame = rootView.findViewById(R.id.tvGame);
                                                                                                                                                    if (tvGame != null) {
                                                                                                                                                        num = R.id.tvHelp;
                                                                                                                                                        AppCompatTextView tvHelp = rootView.findViewById(R.id.tvHelp);
                                                                                                                                                        if (tvHelp != null) {
                                                                                                                                                            num = R.id.tvInviteHasGift;
                                                                                                                                                            AppCompatTextView tvInviteHasGift = rootView.findViewById(R.id.tvInviteHasGift);
                                                                                                                                                            if (tvInviteHasGift != null) {
                                                                                                                                                                num = R.id.tvMoreTitle;
                                                                                                                                                                // Worked case: if the layout lacks tvMoreTitle, num
                                                                                                                                                                // becomes R.id.tvMoreTitle on the line above and
                                                                                                                                                                // this lookup returns null. The if below is skipped,
                                                                                                                                                                // every enclosing if ends, and the throw reports
                                                                                                                                                                // tvMoreTitle; tvNoble and every later ID are never
                                                                                                                                                                // looked up.
                                                                                                                                                                AppCompatTextView tvMoreTitle = rootView.findViewById(R.id.tvMoreTitle);
                                                                                                                                                                if (tvMoreTitle != null) {
                                                                                                                                                                    num = R.id.tvNoble;
                                                                                                                                                                    AppCompatTextView tvNoble = rootView.findViewById(R.id.tvNoble);
                                                                                                                                                                    if (tvNoble != null) {
                                                                                                                                                                        num = R.id.tvSetting;
                                                                                                                                                                        AppCompatTextView tvSetting = rootView.findViewById(R.id.tvSetting);
                                                                                                                                                                        if (tvSetting != null) {
                                                                                                                                                                            num = R.id.tvTrack;
                                                                                                                                                                            AppCompatTextView tvTrack = rootView.findViewById(R.id.tvTrack);
                                                                                                                                                                            if (tvTrack != null) {
                                                                                                                                                                                num = R.id.tvVipCenter;
                                                                                                                                                                                AppCompatTextView tvVipCenter = rootView.findViewById(R.id.tvVipCenter);
                                                                                                                                                                                if (tvVipCenter != null) {
                                                                                                                                                                                    num = R.id.vipCenterClickView;
                                                                                                                                                                                    // vipCenterClickView and vipCenterGroup sort last,
                                                                                                                                                                                    // so they are reached only after all forty-three
                                                                                                                                                                                    // earlier lookups succeed.
                                                                                                                                                                                    View vipCenterClickView = rootView.findViewById(R.id.vipCenterClickView);
                                                                                                                                                                                    if (vipCenterClickView != null) {
                                                                                                                                                                                        num = R.id.vipCenterGroup;
                                                                                                                                                                                        Group vipCenterGroup = rootView.findViewById(R.id.vipCenterGroup);
                                                                                                                                                                                        if (vipCenterGroup != null) {
                                                                                                                                                                                            // rootView is cast only here, after all lookups. A
                                                                                                                                                                                            // root that is not a FrameLayout therefore passes
                                                                                                                                                                                            // every lookup and then fails with
                                                                                                                                                                                            // ClassCastException, never reaching the
                                                                                                                                                                                            // NullPointerException.
                                                                                                                                                                                            return new LayoutMineMoreBinding((FrameLayout) rootView, apprenticeClickView, apprenticeGroup, apprenticeRedDotView, bgView, drawerLayout, gameClickView, gameGroup, helpClickView, helpGroup, inviteHasGiftClickView, inviteHasGiftGroup, ivApprenticeArrow, ivApprenticeIcon, ivGameArrow, ivGameIcon, ivHelpArrow, ivHelpIcon, ivInviteHasGiftArrow, ivInviteHasGiftIcon, ivNobleArrow, ivNobleIcon, ivSettingArrow, ivSettingIcon, ivTrackArrow, ivTrackIcon, ivVipCenterArrow, ivVipCenterIcon, nobleClickView, nobleGroup, settingClickView, settingGroup, settingRedDotView, trackClickView, trackGroup, tvApprentice, tvGame, tvHelp, tvInviteHasGift, tvMoreTitle, tvNoble, tvSetting, tvTrack, tvVipCenter, vipCenterClickView, vipCenterGroup);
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
        // Reached only when some lookup returned null, and num still holds that lookup's ID.
        // getResourceName turns it into a package:type/entry name such as one ending in
        // id/tvMoreTitle, and throws Resources.NotFoundException instead if the ID has no name in
        // rootView's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(num)));
    }
}
