/*
 * Shows the matching animation layout with a mask image taken from the current match info, falling
 * back to a MaskResolver built with 2 when there is no match info.
 */
package call.singlematch.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import call.singlematch.manager.SingleMatchManager;
import call.singlematch.model.MaskResolver;

import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;

public class SingleMatchingAnimView extends RelativeLayout {

    private ImageView babyView;
    public SingleMatchingAnimView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.single_matching_ainm_view, this);
        ImageView haloView = findViewById(R.id.single_match_halo);
        babyView = findViewById(R.id.single_match_baby);
        int gender = UserCardManager.getMasterCard().getGenderType();
        // The image is chosen once, at construction; a later change in match info does not update
        // it.
        if(SingleMatchManager.getMatchInfo() !=null) {
            babyView.setImageResource(SingleMatchManager.getMatchInfo().getMaskResId());
        }else{
            babyView.setImageResource(new MaskResolver(2).getMaskResId());
        }
    }
}
