/*
 * Shows a row of page dots where one dot is marked as the current page.
 */
package ornament.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;

public class PagePointView extends LinearLayout {
    protected PagePointView()
    {
        super(null);
    }
    private int count;
    private ImageView[] dots;
    private int selectedRes;
    private int unselectedRes;

    /**
     * Every dot from 0 to count - 1 gets the unselected image except the one at position. An
     * out-of-range position leaves all dots unselected, and dots must hold at least count entries.
     */
    public void setPageLocation(int position)
    {
        for(int i=0;i<count;i++)
        {
            if(position==i)
            {
                dots[i].setImageResource(this.selectedRes);
            }
            else
            {
                dots[i].setImageResource(this.unselectedRes);
            }
        }
    }
}
