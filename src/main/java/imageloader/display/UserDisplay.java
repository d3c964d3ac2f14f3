/*
 * Shows user avatars through the shared AvatarUrlLoaderHolder and pet images through an
 * AvatarImageLoader, which receives the pet id.
 */
package imageloader.display;

import app.image.display.AvatarImageLoader;

import image.AvatarUrlLoaderHolder;
import image.view.WebImageProxyView;

/**
 * Shows users' avatars (small size) and pets' images.
 */
public class UserDisplay {
    /**
     * Each UserDisplay creates and keeps its own loader for pet images.
     */
    private final AvatarImageLoader petImageLoader = new AvatarImageLoader();

    public void displayAvatar(int userId, WebImageProxyView view) {
        AvatarUrlLoaderHolder.getInstance().displayAvatarToView(userId, view);
    }

    public void displayPetImage(int petId, WebImageProxyView view) {
        petImageLoader.displayAvatar(petId, view);
    }
}
