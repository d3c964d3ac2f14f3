/*
 * Loads a pet's avatar into a WebImageProxyView through the shared Fresco presenter. On the UI
 * thread it tags the view with the pet id, then looks up the pet detail asynchronously through
 * MessageHelper. When the lookup returns, it builds a URL from that detail and displays it only if
 * the view's tag still equals the id. Every public entry point other than displayAvatarWith ends
 * in displayAvatar and so uses the shared default options.
 */
package app.image.display;

import android.net.Uri;

import java.util.Objects;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;
import cn.velmeria.pengpeng.R;

import app.webapi.PetApi;

import app.pet.MessageHelper;

import app.pet2.PetDetailInfo;

import image.view.WebImageProxyView;

import app.image.FrescoWebImageEngine;

/**
 * Fresco 版本的头像加载类
 */
public final class AvatarImageLoader {
    
    /**
     * Shared by every default-options call. The same drawable serves as placeholder and as failure
     * image, with centre crop and a fade duration of 100.
     */
    private final DisplayOptions defaultOptions;
    
    public AvatarImageLoader() {
        this.defaultOptions = new DisplayOptions();
        defaultOptions.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        defaultOptions.setFailureImageResID(R.drawable.default_avatar_failed);
        defaultOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        defaultOptions.setFadeDuration(100);
    }
    
    /**
     * 获取头像URI
     */
    private Uri toUri(PetDetailInfo pet) {
        // The URL is built only from the detail's rank and power values; the pet id itself is not
        // part of it.
        String url = PetApi.buildPetUrl1(pet.getRank(), pet.getPower());
        return Uri.parse(url);
    }
    
    /**
     * 显示头像
     */
    private void displayImage(PetDetailInfo pet, WebImageProxyView view, DisplayOptions options) {
        // A null detail from the lookup displays nothing, so the view keeps whatever it showed
        // before.
        if(pet != null) {
            Uri uri = toUri(pet);
            IWebImagePresenter imageDisplayHelper = FrescoWebImageEngine.ImageLoaderHolder.getPresenter();
            imageDisplayHelper.display(uri, view, options);
        }
    }
    
    /**
     * 使用默认配置显示头像
     */
    public void displayAvatar(int petId, WebImageProxyView view) {
        displayAvatarWith(petId, view, defaultOptions);
    }
    
    /**
     * 使用自定义配置显示头像
     */
    public void displayAvatarWith(int petId, WebImageProxyView view, DisplayOptions options) {
        
        // Checked first, so that setIdentifier and the lookup only ever start on the UI thread; a
        // call from any other thread gets an exception.
        if (!Dispatcher.isOnUiThread()) {
            throw new UnsupportedOperationException("请在UI线程调用该方法");
        }
        // Zero or negative ids return before the identifier is set. An earlier request for this
        // view that is still pending therefore keeps a matching identifier and can still display.
        if (petId <= 0) {
            return;
        }
        // 设置标识符
        view.setIdentifier(petId);
        
        // The view identifier is set before the asynchronous detail lookup; the callback displays
        // with whatever options were passed, only if this view was not rebound to another pet.
        MessageHelper.getPetDetail(petId, pet -> {
            if (Objects.equals(view.getIdentifier(), petId)) {
                displayImage(pet, view, options);
            }
        });
    }
    

    /**
     * This method and the ones below all forward to displayAvatar, so they always use
     * defaultOptions.
     */
    public void display(int petId, WebImageProxyView view) {
        displayAvatar(petId, view);
    }

    public void showAvatar(int petId, WebImageProxyView view) {
        displayAvatar(petId, view);
    }

    public void loadAvatar(int petId, WebImageProxyView view) {
        displayAvatar(petId, view);
    }

    public void loadImage(int petId, WebImageProxyView view) {
        displayAvatar(petId, view);
    }

    public void loadUserAvatar(int petId, WebImageProxyView view) {
        displayAvatar(petId, view);
    }

    public void displayPetImage(int petId, WebImageProxyView view) {
        displayAvatar(petId, view);
    }
}
