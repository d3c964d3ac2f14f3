/*
 * A floating entry button that opens the moment editor through MomentNavigator when tapped,
 * passing the current from value. As a SlidingAction it is hidden on slide-in and shown on
 * slide-out by a ViewSlideAnimator. That animator drives the center button together with its mask
 * layer.
 */
package home.floatingaction.moment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.databinding.LayoutMomentFloatingActionViewBinding;

import home.sliding.menu.SlidingAction;
import home.sliding.menu.ViewSlideAnimator;

//Moment悬浮入口
public final class MomentFloatingActionView extends ConstraintLayout implements SlidingAction
{

        private final LayoutMomentFloatingActionViewBinding binding;
        private final MomentNavigator navigator;
        private final ViewSlideAnimator slidingHelper;

        /**
         * Source value handed to openMoment. It starts at 4 in the constructor and can be replaced
         * with setFrom.
         */
        private int from;

        public MomentFloatingActionView(Context context)
        {
            this(context, null, 0);
        }

        public MomentFloatingActionView(Context context, AttributeSet attrs)
        {
            this(context, attrs, 0);
        }

        public MomentFloatingActionView(Context context,AttributeSet attrs,int defStyleAttr)
        {
            super(context, attrs,defStyleAttr);

            // The binding is inflated with this view as parent, so the button and mask sit inside
            // this layout.
            this.binding = LayoutMomentFloatingActionViewBinding.inflate(LayoutInflater.from(context), this);
            this.navigator = new MomentNavigator();

            this.slidingHelper = new ViewSlideAnimator(
                    binding.btnCenterView,
                    binding.layerMask
            );

            this.from = 4;

            // Runs after binding and navigator are assigned, because the listener uses both.
            bindClickListeners();
        }

        private void bindClickListeners()
        {
            // from is read when the click happens, not when the listener is bound. So a setFrom
            // call made after construction applies to the next tap.
            binding.btnCenterView.setOnClickListener(view ->
                    navigator.openMoment(getContext(), from));
        }

        @Override
        public void onSlideIn()
        {
            slidingHelper.hide();
        }

        @Override
        public void onSlideOut()
        {
            slidingHelper.show();
        }


    public int getFrom()
    {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

}
