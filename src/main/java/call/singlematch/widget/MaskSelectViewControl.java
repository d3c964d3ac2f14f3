/*
 * Keeps one list of seven MaskResolver entries that all instances share, built when the class
 * loads: values 0 through 4, with a -1 entry at each end. The constructor ignores its context and
 * sets nothing.
 */
package call.singlematch.widget;

import android.content.Context;

import call.singlematch.model.MaskResolver;

import java.util.ArrayList;
import java.util.List;

public class MaskSelectViewControl {
    private static List<MaskResolver> masks = createMaskList();

    public MaskSelectViewControl(Context context) {

    }


    private static List<MaskResolver> createMaskList() {
        List<MaskResolver> masks = new ArrayList<>();
        masks.add(new MaskResolver(-1));
        masks.add(new MaskResolver(0));
        masks.add(new MaskResolver(1));
        masks.add(new MaskResolver(2));
        masks.add(new MaskResolver(3));
        masks.add(new MaskResolver(4));
        masks.add(new MaskResolver(-1));
        return masks;
    }
}
