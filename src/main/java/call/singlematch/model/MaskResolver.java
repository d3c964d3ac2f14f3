/*
 * Maps a numeric type, fixed at construction, to a drawable resource id. -1 yields 0 rather than a
 * drawable, types 0 through 4 yield their matching mask drawable, and any other value falls back
 * to mask_2.
 */
package call.singlematch.model;

import cn.velmeria.pengpeng.R;

public class MaskResolver {
    private int type;

    public MaskResolver(int type) {
        this.type = type;
    }

    public int getMaskResId() {
        switch (type) {
            case -1:
                return 0;
            case 0:
                return R.drawable.mask_0;
            case 1:
                return R.drawable.mask_1;
            case 2:
                return R.drawable.mask_2;
            case 4:
                return R.drawable.mask_4;
            case 3:
                return R.drawable.mask_3;
        }
        return R.drawable.mask_2;
    }
}
