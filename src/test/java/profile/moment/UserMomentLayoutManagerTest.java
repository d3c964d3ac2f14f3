/*
 * Checks that UserMomentLayoutManager reports a vertical scroll offset that includes a moment
 * already scrolled past. It gives a RecyclerView five fixed 400px items, lays the list out at 300
 * by 400 px, scrolls 450 px, and expects an offset of 450: the first item's full 400 plus 50 into
 * the second.
 */
package profile.moment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The scroll offset of a user's moment list, which decides when the year header shows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserMomentLayoutManagerTest {

    @Test
    public void aMomentThatFilledTheListCountsInTheOffsetOnceScrolledPast() throws Exception {
        start.Host.install();
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new UserMomentLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Every item is a bare View with a fixed height of 400 px, and binding does nothing, so
        // the scroll math depends only on that height.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View moment = new View(parent.getContext());
                moment.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
                return new RecyclerView.ViewHolder(moment) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        // One 400px moment fills the 400px list.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // measure and layout have to run first, because scrollBy has no effect on a list that has
        // not been laid out.
        list.layout(0, 0, 300, 400);

        // 450 px takes the first 400px moment fully off screen and moves 50 px into the second.
        list.scrollBy(0, 450);

        assertEquals(450, list.computeVerticalScrollOffset());
    }
}
