/*
 * Lays out house decorations inside a ConstraintLayout whose id is fixed to
 * clCpHouseContainerView. Children anchor their start and top edges to that id, with margins taken
 * from OrnamentViewParams. Ornament views are cached per group id in an insertion-ordered map and
 * are attached once, which is detected through an Integer tag on existing children. A single pet
 * layout is inflated on the first addPet and kept in petBinding. hideOrnaments and showOrnaments
 * walk the cached map in insertion order.
 */
package couple.cphouse.house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewGroupKt;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutCpHousePetBinding;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class CpHouseContainerView extends ConstraintLayout {
    /**
     * Keyed by group id; iteration follows the order in which groups were first added.
     */
    private final LinkedHashMap<Integer, CpHouseOrnamentView> ornamentViews = new LinkedHashMap<>();
    private LayoutCpHousePetBinding petBinding;

    public CpHouseContainerView(Context context) {
        this(context, null, 0);
    }

    public CpHouseContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Linear scan of direct children for one whose tag is an Integer equal to tag; children with
     * null or non-Integer tags are skipped.
     */
    private boolean hasTaggedChild(final int tag) {
        Iterator<View> it = ViewGroupKt.getChildren(this).iterator();
        for (View v; it.hasNext(); ) {
            v = it.next();
            final Object tagObj = v.getTag();
            if (!(tagObj instanceof Integer)) {
                continue;
            }
            if (tag == (Integer) tagObj) {
                return true;
            }

        }
        return false;
    }


    /**
     * For example, addOrnament(5, params) creates and caches a view for group 5 on the first call;
     * a second call finds the cached view and a child tagged 5, and returns without adding it
     * again.
     */
    public final void addOrnament(final int groupId, final OrnamentViewParams locationParams) {
        //饰品
        CpHouseOrnamentView ornamentView = ornamentViews.get(groupId);
        if (ornamentView == null) {
            Context context = getContext();
            ornamentView = new CpHouseOrnamentView(context);
            ornamentViews.put(groupId, ornamentView);
        }
        // Checked after caching, so the map holds a view for the group even when a matching child
        // is already present.
        if (hasTaggedChild(groupId)) {
            return;
        }
        // Width and height come straight from the params; left and top become start and top
        // margins against this container.
        final int w = locationParams.getWidth();
        final int h = locationParams.getHeight();
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(w, h);
        params.startToStart = R.id.clCpHouseContainerView;
        params.setMarginStart(locationParams.getLeft());
        params.topToTop = R.id.clCpHouseContainerView;
        params.topMargin = locationParams.getTop();
        // This tag is what hasTaggedChild later matches to stop the same group being attached
        // twice.
        ornamentView.setTag(groupId);
        ornamentView.setLayoutParams(params);
        addView(ornamentView);
    }


    /**
     * Once petBinding is set, later calls return early even with new params, so the pet keeps its
     * first position.
     */
    public final void addPet(final OrnamentViewParams locationParams) {
        //已经存在
        if (petBinding != null) {
            return;
        }
        // Inflated without a parent, so the layout params are supplied to addView below.
        LayoutCpHousePetBinding petLayoutBinding = LayoutCpHousePetBinding.inflate(LayoutInflater.from(getContext()));
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.startToStart = R.id.clCpHouseContainerView;
        // The pet is placed 180 px left of and 30 px above the given point; for example, left 400
        // and top 100 give margins of 220 and 70.
        params.setMarginStart(locationParams.getLeft() - 180);
        params.topToTop = R.id.clCpHouseContainerView;
        params.topMargin = locationParams.getTop() - 30;
        // Stored before the view is attached; only setPetLayoutBinding(null) lets a later addPet
        // inflate again.
        petBinding = petLayoutBinding;
        //添加到容器中
        LayoutCpHousePetBinding binding = petBinding;
        if (binding == null) {
            return;
        }
        ConstraintLayout root = binding.getRoot();
        if (root == null) {
            return;
        }
        addView(root, params);
    }

    /**
     * Calls each cached view's own hide or show in map order.
     */
    public final void hideOrnaments() {
        for (CpHouseOrnamentView it : ornamentViews.values()) {
            it.hide();
        }
    }

    public final void showOrnaments() {
        for (CpHouseOrnamentView it : ornamentViews.values()) {
            it.show();
        }
    }

    public CpHouseContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This fixed id is the anchor that ornament and pet constraints refer to.
        setId(R.id.clCpHouseContainerView);
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect hide, show and
     * addOrnament.
     */
    public final LinkedHashMap<Integer, CpHouseOrnamentView> getOrnamentViewMap() {
        return ornamentViews;
    }

    public final LayoutCpHousePetBinding getPetLayoutBinding() {
        return petBinding;
    }

    public final void setPetLayoutBinding(LayoutCpHousePetBinding layoutCpHousePetBinding) {
        this.petBinding = layoutCpHousePetBinding;
    }
}
