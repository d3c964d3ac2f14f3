/*
 * Shows a selectable grid of pets to give, reusing the send-gift grid cell for the pet's avatar,
 * name and score. getView builds or reuses a holder, and bindPet fills it. A cell is marked
 * selected when its pet equals the one held by toggleSelectedPet.
 */
package gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.pet.PetResManager;
import app.pet2.PetRankInfo;

import common.ui.BaseListAdapter;

import app.AppState;

import java.util.ArrayList;

public class SendPetAdatper extends BaseListAdapter<PetRankInfo> {
    private PetRankInfo selectedPet;
    private ImageOptions imageOptions;
    /**
     * Starts as 20 in dp and is replaced by its pixel value in the constructor, so it is in pixels
     * for every bind.
     */
    private int padding = 20;

    public SendPetAdatper(Context context) {
        super(context, new ArrayList<PetRankInfo>());
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        builder.showImageOnFail(R.drawable.icon_pet_give_default);
        imageOptions = builder.build();
        padding = ViewHelper.dp2px(AppState.getApplication(), padding);
    }

    private void bindPet(final SendPetViewHolder holder, PetRankInfo item) {
        // A null item leaves the cell as it was last bound.
        if (null == item) return;

        // The default icon and CENTER_INSIDE are set before the URL load so the cell shows the
        // default unless the avatar replaces it; imageOptions also falls back to the same icon on
        // failure.
        holder.iconView.setImageResource(R.drawable.icon_pet_give_default);
        holder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        PetResManager.displayUrlImage(holder.iconView, item.getAvatarUrl(), imageOptions);

        holder.nameView.setText(item.getUserName());
        holder.priceView.setText(String.valueOf(item.getScore()));
        holder.bgView.setSelected(item.equals(selectedPet));

        View bgView = holder.bgView;
        // The same padding is applied to all four sides of the background on every bind.
        bgView.setPadding(padding, padding, padding, padding);
    }

    public PetRankInfo getSelectedPet() {
        return selectedPet;
    }

    @Override
    public View getView(PetRankInfo item, int position, View convertView, ViewGroup parent) {
        SendPetViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_send_gift_grid, null);
            holder = new SendPetViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SendPetViewHolder) convertView.getTag();
        }
        bindPet(holder, item);
        return convertView;
    }

    public void toggleSelectedPet(PetRankInfo item) {
        // Toggling the selected pet clears the selection, while any other pet, or null, replaces
        // it.
        if (item != null && item.equals(selectedPet)) {
            selectedPet = null;
        } else {
            selectedPet = item;
        }
    }

    private static class SendPetViewHolder {
        public View bgView;
        public RecyclingImageView iconView;
        public TextView nameView;
        public TextView priceView;

        public SendPetViewHolder(View view) {
            bgView = view.findViewById(R.id.send_gift_bg);
            iconView = view.findViewById(R.id.send_gift_icon);
            nameView = view.findViewById(R.id.send_gift_name);
            priceView = view.findViewById(R.id.send_gift_price);
        }
    }
}
