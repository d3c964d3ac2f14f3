/*
 * Fills the header views for one couple entry of a rank list, with two avatars and two names for
 * the user and the peer. showData sizes the background, avatars and borders by index and strokes
 * both borders. It loads both avatars, makes the background open the couple house and formats the
 * cp value. It then queries user info for both ids. onGetUserInfo matches each returned card
 * against the two ids that showData stored and writes the name into the matching view.
 */
package home.rank;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;

import common.model.UserCardHonorCallback;
import common.model.UserInfoDispatcher;

import common.ui.FriendUiHelper;

import couple.cphouse.CpHouseUI;

import couple.cphouse2.CoupleValueRecord;

import home.rank2.RankHeaderBinder;

import image.view.WebImageProxyView;

public class TopRankHolder implements UserCardHonorCallback {
    private TextView noDataView;
    private LinearLayout haveDataLayout;
    private ImageView headerBgView;
    private WebImageProxyView headerImage;
    private WebImageProxyView header2Image;
    private TextView nameView;
    private TextView name2View;
    private TextView countView;
    private View headerBorder;
    private View header2Border;

    /**
     * Set by showData. onGetUserInfo compares each card's id with these to pick nameView or
     * name2View.
     */
    private int firstUserId;
    private int secondUserId;

    public TopRankHolder(TextView noDataView, LinearLayout haveDataLayout,
                         ImageView headerBgView, WebImageProxyView headerImage, View headerBorder,
                         WebImageProxyView header2Image, View header2Border,
                         TextView countView, TextView nameView, TextView name2View) {
        this.noDataView = noDataView;
        this.haveDataLayout = haveDataLayout;
        this.headerBgView = headerBgView;
        this.headerImage = headerImage;
        this.headerBorder = headerBorder;
        this.header2Image = header2Image;
        this.header2Border = header2Border;
        this.countView = countView;
        this.nameView = nameView;
        this.name2View = name2View;
    }

    /**
     * The avatars and borders must sit inside FrameLayouts, because setViewSize casts their layout
     * params to FrameLayout.LayoutParams.
     */
    public static TopRankHolder bind(View view) {
        TextView noDataView = view.findViewById(R.id.tvNoData);
        LinearLayout haveDataLayout = view.findViewById(R.id.llHaveData);
        ImageView headerBgView = view.findViewById(R.id.headerBg);
        WebImageProxyView headerImage = view.findViewById(R.id.header);
        View headerBorder = view.findViewById(R.id.headerBorder);
        WebImageProxyView header2Image = view.findViewById(R.id.header2);
        View header2Border = view.findViewById(R.id.headerBorder2);
        TextView countView = view.findViewById(R.id.tvCount);
        TextView nameView = view.findViewById(R.id.tvName);
        TextView name2View = view.findViewById(R.id.tvName2);

        return new TopRankHolder(noDataView, haveDataLayout, headerBgView,
                headerImage, headerBorder, header2Image, header2Border, countView, nameView, name2View);
    }

    /**
     * Same rule as the other rank holders: 25000 → 2.5 → "2.5万", and anything under 10000 is
     * printed as it is.
     */
    private String formatCount(int count) {
        try {
            String text = String.valueOf(count);
            if (count >= 10000) {
                text = String.format("%.1f万", count / 10000f);
            }
            return text;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Index 0 uses the first-place background with a 45dp avatar and a 46dp border. Indexes 1 and
     * 2 use the second and third backgrounds with 35dp avatars and 36dp borders. Each border is
     * 1dp wider than its avatar.
     */
    private void setBg(ImageView imageView, WebImageProxyView headerImage,
                       WebImageProxyView header2Image, View headerBorder, View header2Border, int index) {
        int bgRes = 0;
        int border = 0;
        int header = 0;
        switch (index) {
            case 0:
                bgRes = R.drawable.rank_header_first;
                border = 46;
                header = 45;
                break;
            case 1:
                bgRes = R.drawable.rank_header_second;
                border = 36;
                header = 35;
                break;
            case 2:
                bgRes = R.drawable.rank_header_third;
                border = 36;
                header = 35;
                break;
            default:
                break;
        }
        imageView.setImageResource(bgRes);
        setViewSize(headerImage, header);
        setViewSize(header2Image, header);
        setViewSize(headerBorder, border);
        setViewSize(header2Border, border);
    }

    /**
     * Makes the view a square of the given dp, always converting with headerImage's context
     * whichever view is passed.
     */
    private void setViewSize(View view, int dp) {
        FrameLayout.LayoutParams headerParam = (FrameLayout.LayoutParams) view.getLayoutParams();
        headerParam.width = ViewHelper.dp2px(headerImage.getContext(), dp);
        headerParam.height = ViewHelper.dp2px(headerImage.getContext(), dp);
        view.setLayoutParams(headerParam);
    }

    public void showData(CoupleValueRecord record, int index) {
        noDataView.setVisibility(View.GONE);
        haveDataLayout.setVisibility(View.VISIBLE);
        setBg(headerBgView, headerImage, header2Image, headerBorder, header2Border, index);
        // Gives both borders a 1dp stroke in the white50 color through RankHeaderBinder.
        RankHeaderBinder.setGradientStroke(headerBorder, ViewHelper.dp2px(headerBorder.getContext(), 1f),
                R.color.white50);
        RankHeaderBinder.setGradientStroke(header2Border, ViewHelper.dp2px(header2Border.getContext(), 1f),
                R.color.white50);

        // showData时用的都是userId和peerId
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(record.getUserId(), headerImage);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(record.getPeerId(), header2Image);

        // A tap anywhere on the background opens the couple house with both ids, in user-then-peer
        // order.
        headerBgView.setOnClickListener(view ->
                CpHouseUI.start(headerImage.getContext(), record.getUserId(), record.getPeerId()));

        countView.setText(formatCount(record.getCpValue()));

        // Both ids are stored before the queries start, so either reply can be matched whichever
        // one comes back first.
        firstUserId = record.getUserId();
        secondUserId = record.getPeerId();
        FriendUiHelper.queryUserInfo(firstUserId, new UserInfoDispatcher(this));
        FriendUiHelper.queryUserInfo(secondUserId, new UserInfoDispatcher(this));
    }

    @Override
    public void onGetUserInfo(UserCard card, UserHonor honor) {
        // A null card is ignored. A card whose id matches neither stored id changes nothing.
        if (card == null) {
            return;
        }
        if (card.getUserId() == firstUserId) {
            ViewHelper.setEllipsize(nameView, card.getUserName(), 42f);
        } else if (card.getUserId() == secondUserId) {
            ViewHelper.setEllipsize(name2View, card.getUserName(), 42f);
        }
    }

    @Override
    public int getUserID() {
        // 该回调里用不到
        return 0;
    }
}
