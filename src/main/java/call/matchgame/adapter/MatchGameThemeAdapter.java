/*
 * Adapts a list of MatchTimestamp entries into rows that each show one scene image with rounded
 * corners. The constructor builds a single ImageOptions with an 8dp corner radius and the default
 * theme drawable for both loading and failure. getView uses a holder kept in the view tag, records
 * the entry's timestamp, and hands the image view to MatchGameManager.loadSceneImage.
 */
package call.matchgame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchTimestamp;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.List;

public class MatchGameThemeAdapter extends BaseListAdapter<MatchTimestamp> {


    /**
     * This one options object is shared by every row, so its rounding and placeholders apply to
     * all theme images.
     */
    private ImageOptions themeImageOptions;

    public MatchGameThemeAdapter(Context context, List<MatchTimestamp> entities) {
        super(context, entities);

        ImageOptions.Builder builder = new ImageOptions.Builder();
        //设置圆角

        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Corner);
        // The 8dp radius is converted to pixels for the current screen density.
        builder.RoundedRadius(ViewHelper.dp2px(getContext(), 8.0F));
        builder.showImageOnLoading(R.drawable.match_game_theme_default);
        builder.showImageOnFail(R.drawable.match_game_theme_default);
        themeImageOptions = builder.build();
    }

    /**
     * The only work done here is delegating to bindThemeImage.
     */
    private void refreshThemeItem(ThemeHolder holder, MatchTimestamp timestamp) {
        bindThemeImage(holder, timestamp);
    }

    private void bindThemeImage(ThemeHolder holder, MatchTimestamp timestamp) {
        // Visibility is set on every bind, so a recycled row shows its image whatever state it had
        // before.
        holder.image.setVisibility(View.VISIBLE);
        MatchGameManager.loadSceneImage(timestamp.getTimestamp(), holder.image, themeImageOptions);
    }

    @Override
    public View getView(MatchTimestamp timestamp, int position, View convertView, ViewGroup parent) {
        // When a row is new, a holder is created and tagged onto it; a recycled row gets its
        // holder back from the tag without further findViewById calls.
        ThemeHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_match_game_theme_list, null, false);
            holder = new ThemeHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThemeHolder) convertView.getTag();
        }

        // themeId keeps the timestamp value this row was last bound to.
        holder.themeId = timestamp.getTimestamp();
        bindThemeImage(holder, timestamp);
        refreshThemeItem(holder, timestamp);

        return convertView;
    }


    /**
     * Caches the row's image view, plus the id of the theme it currently displays.
     */
    public static class ThemeHolder {
        public RecyclingImageView image;
        public long themeId;

        public ThemeHolder(View convertView) {

            this.image = convertView.findViewById(R.id.match_game_theme_image);
        }
    }
}
