/*
 * Lists buyable toys in a RecyclerView, each row showing an image built from the toy id and the
 * toy's gold price. setData copies a new list into the adapter. A tap passes the toy id to the
 * listener given at construction, unless a current game shows the user dead or in a night skill
 * stage; in that case a toast explains why.
 */
package werewolf.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.webapi.GameApi;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.image.ImageDisplayHelper;

import werewolf.game.GameController;
import werewolf.judge.WerewolfManager;
import werewolf.role.model.Toy;
import werewolf.skill.GuardSkill;
import werewolf.skill.SeerSkill;
import werewolf.skill.WerewolfSkill;
import werewolf.skill.WitchSkill;

import java.util.ArrayList;
import java.util.List;

public class WerewolfToyAdapter extends RecyclerView.Adapter<ToyViewHolder> {

    /**
     * Owned by the adapter; setData replaces its contents rather than the list itself.
     */
    private List<Toy> items = new ArrayList<>();
    private ImageOptions imageOptions;

    public interface ToyClickListener {
        void onToyClick(int toyId);
    }

    private ToyClickListener clickListener;


    /**
     * The image options are built once and shared by every row, with a fallback drawable shown
     * when loading fails.
     */
    public WerewolfToyAdapter(ToyClickListener clickListener) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        builder.showImageOnFail(R.drawable.werewolf_toy_pig);//请求失败时显示图片。
        this.imageOptions = builder.build();
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ToyViewHolder holder, int position) {
        Toy toy = items.get(position);
        ImageDisplayHelper.display(null, holder.image, GameApi.buildRankUri(toy.getToyId()), imageOptions);
        // Prefixing "" turns the gold value into text, because setText with an int would be read
        // as a resource id.
        holder.price.setText("" + items.get(position).getGoldValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no current game, the tap goes straight to the listener. With one, a dead
                // self member, or a stage that is a werewolf, seer, guard or witch skill, blocks
                // the tap with a toast.
                GameController game = WerewolfManager.getCurrentGame();
                if (game != null) {
                    if (game.getSelfMember().isDead()) {
                        ToastUtil.show(view.getContext().getString(R.string.werewolf_cannot_throw_toy_by_death));
                        return;
                    }
                    if (game.getStage() instanceof WerewolfSkill || game.getStage() instanceof SeerSkill
                            || game.getStage() instanceof GuardSkill || game.getStage() instanceof WitchSkill) {
                        ToastUtil.show(view.getContext().getString(R.string.werewolf_connot_throw_toy_by_night));
                        return;
                    }
                }

                // The toy is the one captured at this bind, so a recycled row always reports the
                // toy it currently shows.
                if (toy != null && clickListener != null) {
                    clickListener.onToyClick(toy.getToyId());
                }
            }
        });
    }

    @Override
    public ToyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_werewolf_toy, viewGroup, false);
        return new ToyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the references from list into the adapter's own list, so later changes to the
     * caller's list do not affect it.
     */
    public void setData(List<Toy> list) {
        items.clear();
        items.addAll(list);
    }


}
