/*
 * Declares the typed binding for a scene list item: twelve view fields plus one data variable,
 * info, of type ChatSceneInfo. The class is abstract, so its inflate and bind methods return a
 * concrete subclass that the data binding library picks for the layout. That subclass implements
 * setInfo, which stores the value in mInfo and schedules a rebind. Every overload funnels into
 * inflateInternal or ViewDataBinding.bind with the same layout resource, using the default binding
 * component unless one is passed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import com.facebook.drawee.view.SimpleDraweeView;

import message.scene.ChatSceneInfo;

public abstract class ItemChatSceneBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout itemBg;

    @NonNull
    public final ConstraintLayout itemBgSelect;

    @NonNull
    public final FrameLayout itemDownloadIngLay;

    @NonNull
    public final ProgressBar itemDownloadIngProgress;

    @NonNull
    public final TextView itemDownloadIngProgressTxt;

    @NonNull
    public final SimpleDraweeView itemImg;

    @NonNull
    public final TextView itemImgFlag;

    @NonNull
    public final SimpleDraweeView itemImgPlaceholder;

    @NonNull
    public final LinearLayout itemImgTipLay;

    @NonNull
    public final TextView itemImgTipLayText;

    @NonNull
    public final ImageView itemMusic;

    @NonNull
    public final TextView itemTitle;

    /**
     * Last value given to setInfo; getInfo returns it and the subclass reads it when it rebinds.
     * It is null until set.
     */
    protected ChatSceneInfo mInfo;

    /**
     * Receives views already resolved by the subclass and passes the local field count to the base
     * class, which sizes its observable registration slots by it.
     */
    protected ItemChatSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FrameLayout itemBg, ConstraintLayout itemBgSelect,
                                   FrameLayout itemDownloadIngLay, ProgressBar itemDownloadIngProgress,
                                   TextView itemDownloadIngProgressTxt, SimpleDraweeView itemImg,
                                   TextView itemImgFlag, SimpleDraweeView itemImgPlaceholder,
                                   LinearLayout itemImgTipLay, TextView itemImgTipLayText,
                                   ImageView itemMusic, TextView itemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemBg = itemBg;
        this.itemBgSelect = itemBgSelect;
        this.itemDownloadIngLay = itemDownloadIngLay;
        this.itemDownloadIngProgress = itemDownloadIngProgress;
        this.itemDownloadIngProgressTxt = itemDownloadIngProgressTxt;
        this.itemImg = itemImg;
        this.itemImgFlag = itemImgFlag;
        this.itemImgPlaceholder = itemImgPlaceholder;
        this.itemImgTipLay = itemImgTipLay;
        this.itemImgTipLayText = itemImgTipLayText;
        this.itemMusic = itemMusic;
        this.itemTitle = itemTitle;
    }

    /**
     * Implemented by the subclass; a null info is accepted.
     */
    public abstract void setInfo(@Nullable ChatSceneInfo info);

    @Nullable
    public ChatSceneInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static ItemChatSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component held by DataBindingUtil, which may be null when
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemChatSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemChatSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding the library maps to it,
        // typed through its generic return.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_scene, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemChatSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_scene, null, false, component);
    }

    public static ItemChatSceneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemChatSceneBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes this layout's id so the library resolves the binding class that belongs to the
        // view.
        return (ItemChatSceneBinding) bind(component, view, R.layout.item_chat_scene);
    }
}
