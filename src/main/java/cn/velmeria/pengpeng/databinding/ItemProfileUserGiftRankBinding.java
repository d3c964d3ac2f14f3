/*
 * Looks up the five child views of the item_profile_user_gift_rank layout once and keeps them in
 * public final fields for the caller. These are a RecyclingImageView, a CircleWebImageProxyView
 * and three text views. inflate creates the root from the layout resource and always ends in bind.
 * bind checks the views in a fixed order and throws a NullPointerException on the first one that
 * is absent. getRoot returns the root saved by the constructor, the same view that was passed to
 * bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemProfileUserGiftRankBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final RecyclingImageView giftImageView;

    public final AppCompatTextView tvDateTime;

    public final AppCompatTextView tvGenderAndAge;

    public final AppCompatTextView tvUserName;

    public final CircleWebImageProxyView userAvatar;

    private ItemProfileUserGiftRankBinding(ConstraintLayout rootView, RecyclingImageView giftImageView,
                                           AppCompatTextView tvDateTime, AppCompatTextView tvGenderAndAge,
                                           AppCompatTextView tvUserName,
                                           CircleWebImageProxyView userAvatar) {
        this.rootView = rootView;
        this.giftImageView = giftImageView;
        this.tvDateTime = tvDateTime;
        this.tvGenderAndAge = tvGenderAndAge;
        this.tvUserName = tvUserName;
        this.userAvatar = userAvatar;
    }

    /**
     * 从layout配置文件中找组件
     * @param view 父布局，layout配置文件
     * @return 新创建好的GiftRankBinding
     */
    public static ItemProfileUserGiftRankBinding bind(View view) {
        // Nested null checks stop at the first missing view, and because id is assigned just
        // before each lookup, it then names that view. For example, if giftImageView and
        // tvDateTime exist but tvGenderAndAge does not, the block ends with id equal to
        // R.id.tvGenderAndAge and the later views are never searched.
        int id;
        missingId:
        {
            // 找控件
            id = R.id.giftImageView;
            RecyclingImageView giftImageView = view.findViewById(R.id.giftImageView);
            if (giftImageView != null) {
                id = R.id.tvDateTime;
                AppCompatTextView tvDateTime = view.findViewById(R.id.tvDateTime);
                if (tvDateTime != null) {
                    id = R.id.tvGenderAndAge;
                    AppCompatTextView tvGenderAndAge = view.findViewById(R.id.tvGenderAndAge);
                    if (tvGenderAndAge != null) {
                        id = R.id.tvUserName;
                        AppCompatTextView tvUserName = view.findViewById(R.id.tvUserName);
                        if (tvUserName != null) {
                            id = R.id.userAvatar;
                            CircleWebImageProxyView userAvatar = view.findViewById(R.id.userAvatar);
                            if (userAvatar != null) {
                                // 通过每个布局的rootView创建ItemProfileUserGiftRankBinding
                                return new ItemProfileUserGiftRankBinding((ConstraintLayout) view, giftImageView, tvDateTime,
                                        tvGenderAndAge, tvUserName, userAvatar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, because every successful path returns from
        // inside the block.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 创建对象
     * @param inflater 布局填充器
     */
    public static ItemProfileUserGiftRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 通过第三个参数，来确定填充出的布局是否添加到第二个参数中
     * @param inflater 布局填充器
     * @param parent 父布局
     * @param attachToParent 是否添加到父布局
     */
    public static ItemProfileUserGiftRankBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent) {
        // Passing parent while attachToRoot is false still lets the inflater give the root layout
        // parameters suited to that parent.
        View root = inflater.inflate(R.layout.item_profile_user_gift_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    //返回rootView，即最外层的一个布局
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
