/*
 * Grid adapter for picking a chat background from Identity entries. setItems frames whatever list
 * it gets with a default solid-colour entry (id 1) first and a custom entry (id -1) last.
 * addBackground slots new entries in just before that trailing entry. getView draws each cell by
 * id: 1 is a solid colour parsed from the name, 2 is an image loaded by name through
 * EmoticonImageCache, 3 is a drawable resource looked up by name and tiled, and anything else is
 * the custom placeholder. The entry equal to selectedItem shows the selection marker.
 */
package message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import message.cache.EmoticonImageCache;
import message.data.Identity;

public class BackgroundSelectorAdapter extends BaseListAdapter<Identity> {

    private Identity selectedItem;
    private ImageOptions imageOptions;

    public BackgroundSelectorAdapter(Context context) {
        super(context, new ArrayList<>());
        // setItems with an empty list leaves exactly [default colour, custom], so getItem(0) below
        // selects the default colour entry.
        setItems(new ArrayList<>());

        selectedItem = getItem(0);

        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedRadius(ViewHelper.dp2px(getContext(), 2f));
        builder.RoundedType(ImageOptions.RoundedType.Corner);
        imageOptions = builder.build();
    }

    /**
     * Builds "#rrggbb" from the red, green and blue channels and drops alpha; each channel is
     * padded to two hex digits, so rgb(10, 255, 0) becomes "0a", "ff", "00" and the result is
     * "#0aff00".
     */
    public static String colorToHex(int colorValue) {
        StringBuffer hexColor = new StringBuffer();
        String r = Integer.toHexString(Color.red(colorValue));
        if (r.length() == 1) {
            r = "0" + r;
        }

        String g = Integer.toHexString(Color.green(colorValue));
        if (g.length() == 1) {
            g = "0" + g;
        }

        String b = Integer.toHexString(Color.blue(colorValue));
        if (b.length() == 1) {
            b = "0" + b;
        }

        return hexColor.append("#").append(r).append(g).append(b).toString();
    }

    /**
     * 添加设置的自定义的图片 同时移除一个自定义项目
     *
     * @param info identify
     */
    public void addBackground(Identity info) {
        // The new entry becomes selected even when it is already in the list, so picking an
        // existing background just moves the marker.
        selectedItem = info;
        // Matching uses Identity.equals; on a duplicate the list is left unchanged.
        for (Identity identity : getItems()) {
            if (identity.equals(info)) {
                return;
            }
        }

        // Removes the last element, which setItems and this method both keep as the custom (-1)
        // entry, then appends the new item and a fresh custom entry. For [default, A, custom],
        // adding B gives [default, A, B, custom].
        getItems().remove(getItems().size() - 1);
        getItems().add(info);
        getItems().add(new Identity(-1, ""));
    }

    @Override
    public View getView(Identity item, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // Inflates and caches the child views only for new rows; recycled rows reuse the
        // ViewHolder stored as the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = getLayoutInflater().inflate(R.layout.item_background_selector_grid, null);
            viewHolder.rootView = view;

            viewHolder.imageView = view.findViewById(R.id.item_background_imageview);
            viewHolder.selectedView = view.findViewById(R.id.item_background_selected);
            viewHolder.titleView = view.findViewById(R.id.item_background_title);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        switch (item.getId()) {
            case 1:
                //纯色
                GradientDrawable gradientDrawable = new GradientDrawable();
                // The name must be a colour string Color.parseColor accepts, such as "#0aff00"
                // from colorToHex; anything else throws IllegalArgumentException.
                gradientDrawable.setColor(Color.parseColor(item.getName()));
                gradientDrawable.setCornerRadius(ViewHelper.dp2px(getContext(), 2f));
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);

                viewHolder.imageView.setImageDrawable(gradientDrawable);
                // Clears any tiled background left from a case-3 cell when this recycled view is
                // reused.
                viewHolder.imageView.setBackgroundDrawable(null);
                viewHolder.titleView.setText(item.getExtra());
                break;
            case 2:
                EmoticonImageCache.loadImage2(item.getName(), viewHolder.imageView, imageOptions);
                viewHolder.imageView.setBackgroundDrawable(null);
                break;
            case 3:
                int resId = ViewHelper.getDrawableIdWithName(getContext(), item.getName());
                // A result of 0 or less means no drawable was found by that name, so both the
                // image and the background are cleared.
                if (resId > 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                    // REPEAT on both axes tiles the bitmap over the whole cell instead of
                    // stretching it.
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    viewHolder.imageView.setBackgroundDrawable(bitmapDrawable);
                    viewHolder.imageView.setImageDrawable(null);
                } else {
                    viewHolder.imageView.setImageDrawable(null);
                    viewHolder.imageView.setBackgroundDrawable(null);
                }
                break;
            default:
                viewHolder.imageView.setBackgroundDrawable(null);
                // Covers the trailing custom (-1) entry and any other unknown id.
                viewHolder.imageView.setImageResource(R.drawable.bg_background_custom);
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }

        // Selection is decided by equals, so any entry equal to selectedItem is marked, whether or
        // not it is the same instance.
        if (item.equals(selectedItem)) {
            viewHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedView.setVisibility(View.GONE);
        }

        return view;
    }

    public void setSelectedItem(Identity identity) {
        selectedItem = identity;
    }

    @Override
    public void setItems(List<Identity> items) {
        // Rebuilds the list in place: default colour, then the given items in order, then the
        // custom entry. For [A, B] the list becomes [default, A, B, custom].
        getItems().clear();

        // The default entry's colour comes from the theme background colour and is stored as a hex
        // name, because getView parses it back with Color.parseColor.
        int bgColor = getContext().getResources().getColor(R.color.v5_ui_background_color);
        getItems().add(new Identity(1, colorToHex(bgColor), "默认"));
        getItems().addAll(items);
        getItems().add(new Identity(-1, ""));
    }

    private static class ViewHolder {
        View rootView;
        RecyclingImageView imageView;
        TextView titleView;

        ImageView selectedView;
    }
}
