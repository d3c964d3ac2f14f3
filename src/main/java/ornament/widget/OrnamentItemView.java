/*
 * Shows one ornament shop cell. bindOrnament sizes the top picture area by group, sets the type
 * label, name, new badge and review button from the group and list position, fills in how the item
 * is obtained from its sub type, and finally loads the picture through reportExposure. initViews
 * runs from both constructors, inflates item_ornament_view and caches the child views that
 * bindOrnament updates. Most checks set visibility both ways, which matters when the cell is
 * rebound to another item.
 */
package ornament.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.server.config.keys.ConfigKey;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import ornament.shop.model.OrnamentItem;
import ornament.item.OrnamentScore;

public class OrnamentItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * The review click handler reads this field when tapped, so it acts on the item bound at that
     * moment.
     */
    private OrnamentItem ornament;
    private RelativeLayout topLayout, conditionLayout;
    private WebImageProxyView pictureView;
    private RecyclingImageView goldIcon;
    private TextView nameView, priceView, typeView, reviewAnimView;
    private Context context;
    private ImageView newBadge;

    public OrnamentItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public OrnamentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void setIOrnament(OrnamentItem ornament) {
        // Stores the item without touching any view; the picture and labels change only on
        // bindOrnament.
        this.ornament = ornament;

    }

    /**
     * Group 10000 is loaded through the image display companion and all other groups through the
     * placeholder companion. ornament must be set and initViews must have run.
     */
    private void reportExposure() {
        if (ornament.getGroupId() == 10000) {
            WebImageFacade.getImageDisplayCompanion().loadImage(ornament.getItemId(), pictureView);
        } else {
            WebImageFacade.getPlaceholderDisplayCompanion().displayImage(ornament.getItemId(), pictureView);
        }
    }


    public void bindOrnament(OrnamentItem ornament, int position) {
        // A null item leaves the cell showing whatever it showed before.
        if (ornament == null) return;
        this.ornament = ornament;

        //顶部Banner Type
        int topBannerHeight = ViewHelper.dp2px(context, 120);

        // Group 4 gets half the screen width after 8dp, e.g. (1080 - 24) / 2 = 528 px at 3x
        // density. Group 10000 gets 90dp and all other groups 120dp.
        if (ornament.getGroupId() == 4) {
            int width = ViewHelper.getDefaultDisplayWidth(context);
            topBannerHeight = (width - ViewHelper.dp2px(context, 8)) / 2;
        } else if (ornament.getGroupId() == 10000) {
            topBannerHeight = ViewHelper.dp2px(context, 90);
        }
        RelativeLayout.LayoutParams viewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBannerHeight);
        final int margin = ViewHelper.dp2px(context, 4);
        viewParams.setMargins(margin, margin, margin, margin);
        topLayout.setLayoutParams(viewParams);

            // Only position 0 sets and shows the type label; other positions hide the label.
            if (position == 0) {
                // Any group id outside these five leaves the label's earlier text in place while
                // the label is still made visible.
                switch (ornament.getGroupId()) {
                    case 1:
                        typeView.setText(context.getString(R.string.headwear));
                        break;
                    case 2:
                        typeView.setText(context.getString(R.string.pendant));
                        break;
                    case 3:
                        typeView.setText(context.getString(R.string.homepage));
                        break;
                    case 4:
                        typeView.setText(context.getString(R.string.auto));
                        break;
                    case 10000:
                        typeView.setText(context.getString(R.string.bubble));
                        break;


                }
                typeView.setVisibility(VISIBLE);
            } else {
                typeView.setVisibility(GONE);
            }


        // Sets or clears the selected state to match the item.
        setSelected(ornament.isSelected());
        nameView.setText(this.ornament.getName());


        // The new badge shows only on a new item that is not at position 0.
        if (ornament.isNew() && (position != 0)) {
            this.newBadge.setVisibility(VISIBLE);
        } else {
            this.newBadge.setVisibility(GONE);
        }
        // Position 0 never shows the review button; a non-group-4 item hides it.
        if (ornament.getGroupId() == 4 && position != 0) {
            reviewAnimView.setVisibility(VISIBLE);
            // A new listener replaces the old one on each bind.
            this.reviewAnimView.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    MessageProxy.sendMessage(40300015, OrnamentItemView.this.ornament.getItemId(), OrnamentItemView.this.ornament.getGroupId(), "ornament != null");
                }
            });
        } else {
            reviewAnimView.setVisibility(GONE);
        }
        //道具条件
        conditionLayout.setVisibility(VISIBLE);
        // Sub type 1 shows a coin price. Each option overwrites priceView, so only the last
        // option's text remains: weight 300 with rank 0 gets the pay_value suffix, and with rank 7
        // gets pay_valeu formatted with "7".
        if (ornament.getSubType() == 1) {
            for (int i = 0; i < ornament.getOptions().size(); i++) {
                // Options are assumed to hold OrnamentScore objects; anything else throws here.
                OrnamentScore score = (OrnamentScore) ornament.getOptions().get(i);
                if (score.getRank() == 0) {
                    priceView.setText(String.valueOf(score.getWeight()));
                    String word = context.getString(R.string.pay_value);
                    priceView.append(word);
                } else {
                    priceView.setText(String.valueOf(score.getWeight()));
                    String word = String.format(context.getString(R.string.pay_valeu), String.valueOf(score.getRank()));
                    priceView.append(word);

                }
            }
            goldIcon.setBackgroundResource(R.drawable.icon_shop_coin);
            goldIcon.setVisibility(VISIBLE);
            priceView.setVisibility(VISIBLE);
            findViewById(R.id.text_get_type).setVisibility(GONE);
        } else {
            findViewById(R.id.text_get_type).setVisibility(VISIBLE);
            // For sub types 3, 2 and 4, an empty icon string hides the price and the lock.
            // Otherwise the icon string is shown as the price next to a lock. "".equals treats a
            // null icon as non-empty, so null goes to the shown branch.
            if (ornament.getSubType() == 3) //财富等级
            {
                if ("".equals(ornament.getIcon())) {
                    priceView.setVisibility(GONE);
                    goldIcon.setVisibility(GONE);
                    ((TextView) findViewById(R.id.text_get_type)).setText(context.getString(R.string.wealth_level));
                } else {
                    priceView.setVisibility(VISIBLE);
                    goldIcon.setVisibility(VISIBLE);
                    priceView.setText(ornament.getIcon());
                    goldIcon.setBackgroundResource(R.drawable.press_lock);
                    ((TextView) findViewById(R.id.text_get_type)).setText(context.getString(R.string.wealth_level));
                }
            } else if (ornament.getSubType() == 2) //在线等级
            {
                if ("".equals(ornament.getIcon())) {
                    priceView.setVisibility(GONE);
                    goldIcon.setVisibility(GONE);
                    ((TextView) findViewById(R.id.text_get_type)).setText(context.getString(R.string.online_level));
                } else {
                    priceView.setVisibility(VISIBLE);
                    goldIcon.setVisibility(VISIBLE);
                    priceView.setText(ornament.getIcon());
                    goldIcon.setBackgroundResource(R.drawable.press_lock);
                    ((TextView) findViewById(R.id.text_get_type)).setText(context.getString(R.string.online_level));
                }
            } else if (ornament.getSubType() == 4) //活动
            {
                if ("".equals(ornament.getIcon())) {
                    priceView.setVisibility(GONE);
                    goldIcon.setVisibility(GONE);
                    ((TextView) findViewById(R.id.text_get_type)).setText(context.getString(R.string.activity_level));
                } else {
                    priceView.setVisibility(VISIBLE);
                    goldIcon.setVisibility(VISIBLE);
                    priceView.setText(ornament.getIcon());
                    goldIcon.setBackgroundResource(R.drawable.press_lock);
                    ((TextView) findViewById(R.id.text_get_type)).setText(context.getString(R.string.activity_level));
                }
            }
            // 贵族
            else if (ornament.getSubType() == 6) {

                // Unlike the branches above, TextUtils.isEmpty also treats a null icon as empty
                // and hides the price.
                if (TextUtils.isEmpty(ornament.getIcon())) {
                    priceView.setVisibility(GONE);
                    goldIcon.setVisibility(GONE);
                } else {
                    priceView.setVisibility(VISIBLE);
                    goldIcon.setVisibility(VISIBLE);
                    priceView.setText(ornament.getIcon());
                    goldIcon.setBackgroundResource(R.drawable.press_lock);
                }

                ((TextView) findViewById(R.id.text_get_type)).setText(context.getString(R.string.noble_level));
            } else if (ornament.getSubType() == 0) {
                // Only the label is hidden here; the visibility of price and gold icon is left
                // from the previous bind.
                findViewById(R.id.text_get_type).setVisibility(GONE);
            }
        }
        TextView availableState = findViewById(R.id.text_available_state);
        // A free tag shows only for coin-priced items at or below the configured limit (200 by
        // default): price 150 shows it, 250 hides it.
        if (ornament.getPrice() <= ConfigKey.getInt(ConfigKey.DRESS_VIP_FREE_GOLE, 200) && ornament.getSubType() == 1) {
            availableState.setVisibility(VISIBLE);
        } else {
            availableState.setVisibility(GONE);
        }


        // Runs last, after every view for this item is set up.
        reportExposure();


    }


    public void initViews() {
        // Inflates into this view, so it must run once per instance, or the children are added
        // again.
        LayoutInflater.from(context).inflate(R.layout.item_ornament_view, this);
        pictureView = findViewById(R.id.img_ornament_pic);
        topLayout = findViewById(R.id.layout_top);
        goldIcon = findViewById(R.id.img_gold_icon_item);
        nameView = findViewById(R.id.tv_name);
        typeView = findViewById(R.id.tv_new_type);
        priceView = findViewById(R.id.text_price_gold);
        conditionLayout = findViewById(R.id.layout_ornament_condition);
        newBadge = findViewById(R.id.iv_new);
        reviewAnimView = findViewById(R.id.review_anim);
        // Registering the empty onClick makes the cell clickable, so it takes taps even though
        // nothing happens here.
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {


    }
}
