/*
 * Lists reward missions as a vertical column of TextViews, one per mission, and reuses children by
 * position. onFinishInflate removes children declared in XML. setMissions blanks every existing
 * text, copies the new list, then fills in each description and color.
 */
package invitation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.accompany.RewardItem;

import java.util.ArrayList;
import java.util.List;

public class InvitationMissionView extends LinearLayout {
    private List<RewardItem> missions;

    public InvitationMissionView(Context context) {
        super(context);

        setupLayout();
    }

    public InvitationMissionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupLayout();
    }

    private TextView obtainTextView(int position) {
        View view = getChildAt(position);
        // A TextView already at that position is reused. Otherwise a 10 dip TextView is appended,
        // so rows fill in order.
        if (view != null && view instanceof TextView) {
            return (TextView) view;
        }

        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(textView);

        return textView;
    }

    private void setupLayout() {
        setOrientation(VERTICAL);
    }

    private void clearTexts() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText("");
            }
        }
    }

    public void setMissions(List<RewardItem> missions) {
        // Rows left over from a longer earlier list stay attached with empty text.
        clearTexts();

        if (this.missions == null) {
            this.missions = new ArrayList<>();
        }
        this.missions.clear();

        // A null or empty argument just clears the view.
        if (missions != null && missions.size() > 0) {
            this.missions.addAll(missions);
        }

        int size = this.missions.size();

        for (int i = 0; i < size; i++) {
            RewardItem mission = this.missions.get(i);

            TextView textView = obtainTextView(i);
            textView.setText(mission.getDescription());
            // Missions with a count of 0 get dark text, and any other count gets grey.
            textView.setTextColor(mission.getCount() == 0 ? 0xff323232 : 0xffaaaaaa);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Drops views from the layout file so that only rows made by obtainTextView are used.
        removeAllViews();
    }
}
