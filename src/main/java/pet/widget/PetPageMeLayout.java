/*
 * Inflates a layout holding a PetView and stops that pet's animation whenever the layout is hidden
 * or detached from the window.
 */
package pet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class PetPageMeLayout extends RelativeLayout {

    private PetView petView;

    public PetPageMeLayout(Context context) {
        super(context);
        initView(context);
    }

    public PetPageMeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_pet_page_me, this);
        TextView tips = findViewById(R.id.pet_tips);

        petView = findViewById(R.id.pet_view);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animation is cancelled before the superclass detach runs.
        petView.cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        // Both INVISIBLE and GONE cancel the animation; becoming visible again does not restart
        // it, so callers must request a new action.
        if (visibility != VISIBLE) {
            petView.cancelAnimation();
        }
        super.setVisibility(visibility);
    }
}
