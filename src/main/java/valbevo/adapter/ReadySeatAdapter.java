/*
 * Lays out the seats of the ready room as RecyclerView rows, each sized to a third of the screen
 * width, with the fourth seat indented. Binding an AnswerState clears the seat's old name and then
 * fills a ReadySeatView with seat data, avatar and name. It tags the view with the user id, then
 * starts or clears the expression animation. The list passed in is kept by reference and returned
 * by getData. Changes made to it show up once the adapter is notified.
 */
package valbevo.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import chatroom.expression.model2.ExpressionModel;

import cn.velmeria.pengpeng.R;

import valbevo.manager.ValbeVoManager;
import valbevo.data.model.AnswerState;
import valbevo.widget.ReadySeatView;

import java.util.List;

public class ReadySeatAdapter extends RecyclerView.Adapter<ReadySeatAdapter.SeatViewHolder> {

    private Handler handler = new Handler();
    private List<AnswerState> switches;
    private Context context;
    /**
     * Display width in pixels, read once in the constructor and used for every seat's size and
     * margin.
     */
    private int screenWidth;

    public ReadySeatAdapter(Context context, List<AnswerState> data) {
        this.switches = data;
        this.context = context;

        this.screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }

    @Override
    public void onBindViewHolder(SeatViewHolder holder, int position) {
        AnswerState item = switches.get(position);
        if (item != null) {
            // A third of the width per seat, so on a 1080-pixel screen each seat is 360 wide.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Position 3 gets a sixth of the width as its left margin. On a 1080 screen that is
            // 180, and 180 + 360 + 360 leaves 180 to the right of two seats, so the pair sits
            // centred.
            if (position == 3) {
                lp.leftMargin = screenWidth / 6;
            } else {
                // Reset on every other position because a recycled view that last sat at position
                // 3 would keep its indent.
                lp.leftMargin = 0;
            }
            holder.itemView.setLayoutParams(lp);

            ValbeVoManager.log(item.toString());
            ReadySeatView seatView = holder.seatView;
            // Removes the name left from the seat's previous binding before the new user's name is
            // applied.
            seatView.clearUserName();
            seatView.setSeatData(item);
            seatView.loadAvatar(item.getUserId());
            seatView.updateUserName(item.getUserId(), item.getUserName());
            seatView.refresh();
            //用户UserId 设置Tag
            seatView.setTag(item.getUserId());

            // Found through the seat view because the holder keeps only the row root and the seat
            // view.
            ImageView expressionView = seatView.findViewById(R.id.draw_guess_expression);

            // Same rule as the in-game list: above 0 loads and runs the animation once its model
            // resolves, 0 clears it, and a negative id leaves the view untouched.
            if (item.getExpressionId() > 0) {
                ValbeVoManager.getExpressionHelper().ensureLoaded(item.getExpressionId(), (AnimationDrawable anim) -> {
                    ExpressionModel expressionModel = (ExpressionModel) ValbeVoManager.getAudioEngine().getItemById(item.getExpressionId());
                    if (expressionModel != null) {
                        expressionView.setImageDrawable(anim);
                        anim.run();
                    }
                });
            } else if (item.getExpressionId() == 0) {
                handler.removeCallbacks((Runnable) expressionView.getTag());
                expressionView.setImageDrawable(null);
            }
        }
    }

    @Override
    public SeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is inflated whatever viewType getItemViewType reported.
        View v = LayoutInflater.from(context).inflate(R.layout.item_draw_guess_ready_member, parent, false);
        SeatViewHolder seatViewHolder = new SeatViewHolder(v);

        return seatViewHolder;
    }

    public List<AnswerState> getData() {
        return switches;
    }

    @Override
    public int getItemCount() {
        return switches.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first three positions report type 1 and the rest type 2; onCreateViewHolder does not
        // branch on it.
        return position <= 2 ? 1 : 2;
    }

    /**
     * Holds the row root and the ReadySeatView found inside it, so binding does not search for the
     * seat again.
     */
    protected static class SeatViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ReadySeatView seatView;

        public SeatViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            seatView = itemView.findViewById(R.id.draw_guess_prepare_seat_view);
        }
    }
}
