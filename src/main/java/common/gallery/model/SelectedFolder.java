/*
 * Bundles a gallery folder with two flags, one for whether crop is allowed and one for whether
 * multiple selection is allowed. All three fields are final and set once. Note that the
 * constructor takes allowCrop before allowMultiple.
 */
package common.gallery.model;

public class SelectedFolder {
    private final GalleryFolder folder;

    private final boolean allowMultiple;

    private final boolean allowCrop;

    public SelectedFolder(GalleryFolder folder, boolean allowCrop, boolean allowMultiple) {
        super();
        this.folder = folder;
        this.allowMultiple = allowMultiple;
        this.allowCrop = allowCrop;
    }

    public GalleryFolder getFolder() {
        return folder;
    }

    public boolean isAllowMultiple() {
        return allowMultiple;
    }

    public boolean isAllowCrop() {
        return allowCrop;
    }
}
