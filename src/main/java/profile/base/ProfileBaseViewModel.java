/*
 * Shared base for profile page view models. It holds the ProfileModel that getProfileUserId reads,
 * so the model must be set before that call.
 */
package profile.base;

import cn.velmeria.common.architecture.viewmodel.BaseViewModel;

import profile.ProfileModel;

/**
 * 用户信息页相关的 ViewModel。
 */
public class ProfileBaseViewModel extends BaseViewModel {

    public ProfileModel profileModel;

    public final ProfileModel getProfileModel() {
        return profileModel;
    }

    public final void setProfileModel(ProfileModel profileModel) {
        this.profileModel = profileModel;
    }

    /**
     * Dereferences the model without a check, so calling this before setProfileModel throws
     * NullPointerException.
     */
    public final int getProfileUserId() {
        return getProfileModel().getUserId();
    }
}
