/*
 * Binds the activity_farm screen. inflate creates the tree, and bind walks it to collect two
 * guidelines plus twenty-one included sections, each wrapped by its own binding class's bind
 * method. The lookups run one after another inside a labeled block. The first id that findViewById
 * cannot find breaks out, and the shared id variable then names that view in a
 * NullPointerException. The private constructor is called only when every lookup has succeeded.
 * The root ConstraintLayout is stored twice: as rootView for getRoot and as farmRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ActivityFarmBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Guideline bottomGuideLine;

    /**
     * Nested bindings like this one give typed access to the children of an included layout. Their
     * own fields are filled by that layout's bind method, so a child missing inside it throws from
     * there, not from this class.
     */
    public final LayoutBottomVegetableListBinding bottomVegetableList;

    public final LayoutFarmCloudBinding cloud;

    public final LayoutFarmAnimBinding farmAnim;

    public final LayoutFarmBackpackNBinding farmBackpack;

    public final LayoutFarmNoticeBinding farmNotice;

    /**
     * This is the same object that getRoot returns. It is taken from rootView by a cast rather
     * than found by id, so it can never trigger the missing-view error.
     */
    public final ConstraintLayout farmRoot;

    public final LayoutFarmStoreBinding farmStore;

    public final LayoutFarmTaskBinding farmTask;

    public final LayoutFarmFriendFarmsBinding friends;

    public final LayoutFarmGameItemAnimBinding gameItemAnim;

    public final LayoutFarmGuideBinding guide;

    public final LayoutFarmHarvestAnimBinding harvestAnim;

    public final LayoutFarmHeaderBinding header;

    public final LayoutFarmGameItemBinding items;

    public final LayoutFarmLandBinding land;

    public final LayoutLotteryAnimationBinding lotteryAnimationView;

    public final LayoutFarmMagicboxBinding magicbox;

    public final LayoutFarmOperationsBinding operations;

    public final LayoutFarmPopUpAwardBinding popupAward;

    public final LayoutFarmStarDetailBinding starDetail;

    public final LayoutFarmStealResultBinding stealResult;

    public final Guideline topGuideLine;

    public final LayoutFarmWatchDogBinding watchDog;

    /**
     * The two Guideline parameters and the two ConstraintLayout parameters share types. Swapping
     * either pair here or in the call from bind would still compile but put the wrong view in each
     * field.
     */
    private ActivityFarmBinding(ConstraintLayout rootView,
                                Guideline bottomGuideLine,
                                LayoutBottomVegetableListBinding bottomVegetableList,
                                LayoutFarmCloudBinding cloud,
                                LayoutFarmAnimBinding farmAnim,
                                LayoutFarmBackpackNBinding farmBackpack,
                                LayoutFarmNoticeBinding farmNotice,
                                ConstraintLayout farmRoot,
                                LayoutFarmStoreBinding farmStore,
                                LayoutFarmTaskBinding farmTask,
                                LayoutFarmFriendFarmsBinding friends,
                                LayoutFarmGameItemAnimBinding gameItemAnim,
                                LayoutFarmGuideBinding guide,
                                LayoutFarmHarvestAnimBinding harvestAnim,
                                LayoutFarmHeaderBinding header,
                                LayoutFarmGameItemBinding items,
                                LayoutFarmLandBinding land,
                                LayoutLotteryAnimationBinding lotteryAnimationView,
                                LayoutFarmMagicboxBinding magicbox,
                                LayoutFarmOperationsBinding operations,
                                LayoutFarmPopUpAwardBinding popupAward,
                                LayoutFarmStarDetailBinding starDetail,
                                LayoutFarmStealResultBinding stealResult,
                                Guideline topGuideLine,
                                LayoutFarmWatchDogBinding watchDog) {
        this.rootView = rootView;
        this.bottomGuideLine = bottomGuideLine;
        this.bottomVegetableList = bottomVegetableList;
        this.cloud = cloud;
        this.farmAnim = farmAnim;
        this.farmBackpack = farmBackpack;
        this.farmNotice = farmNotice;
        this.farmRoot = farmRoot;
        this.farmStore = farmStore;
        this.farmTask = farmTask;
        this.friends = friends;
        this.gameItemAnim = gameItemAnim;
        this.guide = guide;
        this.harvestAnim = harvestAnim;
        this.header = header;
        this.items = items;
        this.land = land;
        this.lotteryAnimationView = lotteryAnimationView;
        this.magicbox = magicbox;
        this.operations = operations;
        this.popupAward = popupAward;
        this.starDetail = starDetail;
        this.stealResult = stealResult;
        this.topGuideLine = topGuideLine;
        this.watchDog = watchDog;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityFarmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFarmBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params to the inflated root. With attachToParent true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_farm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Required views are checked in the order the fields are declared. For example, a layout
     * missing both cloud and watchDog is reported as missing cloud. Nested bindings already built
     * before a failure are dropped when the exception is thrown.
     */
    public static ActivityFarmBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported below.
        int id;
        missingId:
        {
            // The generic findViewById casts to Guideline on assignment. A view with this id of
            // another type therefore raises a ClassCastException instead of the missing-view
            // message.
            id = R.id.bottomGuideLine;
            Guideline bottomGuideLine = rootView.findViewById(id);
            if (bottomGuideLine == null) {
                break missingId;
            }

            id = R.id.bottomVegetableList;
            // Included sections are fetched as a plain View, and only their root id is checked
            // here. The nested bind call below checks their inner views.
            View bottomVegetableList = rootView.findViewById(id);
            if (bottomVegetableList == null) {
                break missingId;
            }
            // The nested bind runs before the next lookup. If the included layout lacks a child,
            // it throws at once and no later id in this method is checked.
            LayoutBottomVegetableListBinding binding_bottomVegetableList = LayoutBottomVegetableListBinding.bind(bottomVegetableList);

            id = R.id.cloud;
            View cloud = rootView.findViewById(id);
            if (cloud == null) {
                break missingId;
            }
            LayoutFarmCloudBinding binding_cloud = LayoutFarmCloudBinding.bind(cloud);

            id = R.id.farmAnim;
            View farmAnim = rootView.findViewById(id);
            if (farmAnim == null) {
                break missingId;
            }
            LayoutFarmAnimBinding binding_farmAnim = LayoutFarmAnimBinding.bind(farmAnim);

            id = R.id.farmBackpack;
            View farmBackpack = rootView.findViewById(id);
            if (farmBackpack == null) {
                break missingId;
            }
            LayoutFarmBackpackNBinding binding_farmBackpack = LayoutFarmBackpackNBinding.bind(farmBackpack);

            id = R.id.farmNotice;
            View farmNotice = rootView.findViewById(id);
            if (farmNotice == null) {
                break missingId;
            }
            LayoutFarmNoticeBinding binding_farmNotice = LayoutFarmNoticeBinding.bind(farmNotice);

            // There is no lookup here: the farm root is the layout root itself. The cast fails
            // with a ClassCastException if the layout's top element is not a ConstraintLayout.
            ConstraintLayout farmRoot = (ConstraintLayout) rootView;

            id = R.id.farmStore;
            View farmStore = rootView.findViewById(id);
            if (farmStore == null) {
                break missingId;
            }
            LayoutFarmStoreBinding binding_farmStore = LayoutFarmStoreBinding.bind(farmStore);

            id = R.id.farmTask;
            View farmTask = rootView.findViewById(id);
            if (farmTask == null) {
                break missingId;
            }
            LayoutFarmTaskBinding binding_farmTask = LayoutFarmTaskBinding.bind(farmTask);

            id = R.id.friends;
            View friends = rootView.findViewById(id);
            if (friends == null) {
                break missingId;
            }
            LayoutFarmFriendFarmsBinding binding_friends = LayoutFarmFriendFarmsBinding.bind(friends);

            id = R.id.gameItemAnim;
            View gameItemAnim = rootView.findViewById(id);
            if (gameItemAnim == null) {
                break missingId;
            }
            LayoutFarmGameItemAnimBinding binding_gameItemAnim = LayoutFarmGameItemAnimBinding.bind(gameItemAnim);

            id = R.id.guide;
            View guide = rootView.findViewById(id);
            if (guide == null) {
                break missingId;
            }
            LayoutFarmGuideBinding binding_guide = LayoutFarmGuideBinding.bind(guide);

            // The resource ids here and for the steal result use underscores (harvest_anim,
            // steal_result) while the fields use camel case. Searches by resource name must use
            // the underscored form.
            id = R.id.harvest_anim;
            View harvestAnim = rootView.findViewById(id);
            if (harvestAnim == null) {
                break missingId;
            }
            LayoutFarmHarvestAnimBinding binding_harvestAnim = LayoutFarmHarvestAnimBinding.bind(harvestAnim);

            id = R.id.header;
            View header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }
            LayoutFarmHeaderBinding binding_header = LayoutFarmHeaderBinding.bind(header);

            id = R.id.items;
            View items = rootView.findViewById(id);
            if (items == null) {
                break missingId;
            }
            LayoutFarmGameItemBinding binding_items = LayoutFarmGameItemBinding.bind(items);

            id = R.id.land;
            View land = rootView.findViewById(id);
            if (land == null) {
                break missingId;
            }
            LayoutFarmLandBinding binding_land = LayoutFarmLandBinding.bind(land);

            id = R.id.lotteryAnimationView;
            View lotteryAnimationView = rootView.findViewById(id);
            if (lotteryAnimationView == null) {
                break missingId;
            }
            LayoutLotteryAnimationBinding binding_lotteryAnimationView = LayoutLotteryAnimationBinding.bind(lotteryAnimationView);

            id = R.id.magicbox;
            View magicbox = rootView.findViewById(id);
            if (magicbox == null) {
                break missingId;
            }
            LayoutFarmMagicboxBinding binding_magicbox = LayoutFarmMagicboxBinding.bind(magicbox);

            id = R.id.operations;
            View operations = rootView.findViewById(id);
            if (operations == null) {
                break missingId;
            }
            LayoutFarmOperationsBinding binding_operations = LayoutFarmOperationsBinding.bind(operations);

            id = R.id.popupAward;
            View popupAward = rootView.findViewById(id);
            if (popupAward == null) {
                break missingId;
            }
            LayoutFarmPopUpAwardBinding binding_popupAward = LayoutFarmPopUpAwardBinding.bind(popupAward);

            id = R.id.starDetail;
            View starDetail = rootView.findViewById(id);
            if (starDetail == null) {
                break missingId;
            }
            LayoutFarmStarDetailBinding binding_starDetail = LayoutFarmStarDetailBinding.bind(starDetail);

            id = R.id.steal_result;
            View stealResult = rootView.findViewById(id);
            if (stealResult == null) {
                break missingId;
            }
            LayoutFarmStealResultBinding binding_stealResult = LayoutFarmStealResultBinding.bind(stealResult);

            // The second guideline is checked after nearly all sections, so a missing topGuideLine
            // is reported only when every earlier view exists.
            id = R.id.topGuideLine;
            Guideline topGuideLine = rootView.findViewById(id);
            if (topGuideLine == null) {
                break missingId;
            }

            id = R.id.watchDog;
            View watchDog = rootView.findViewById(id);
            if (watchDog == null) {
                break missingId;
            }
            LayoutFarmWatchDogBinding binding_watchDog = LayoutFarmWatchDogBinding.bind(watchDog);

            // The root is cast a second time here. Because farmRoot came from the same cast, both
            // stored references point to one object.
            return new ActivityFarmBinding((ConstraintLayout) rootView, bottomGuideLine,
                    binding_bottomVegetableList, binding_cloud, binding_farmAnim,
                    binding_farmBackpack, binding_farmNotice, farmRoot, binding_farmStore,
                    binding_farmTask, binding_friends, binding_gameItemAnim, binding_guide,
                    binding_harvestAnim, binding_header, binding_items, binding_land,
                    binding_lotteryAnimationView, binding_magicbox, binding_operations,
                    binding_popupAward, binding_starDetail, binding_stealResult, topGuideLine,
                    binding_watchDog);
        }
        // id still holds the failed lookup. For example, if findViewById(R.id.land) returned null,
        // id equals R.id.land, and getResourceName yields a name of the form package:id/land for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
