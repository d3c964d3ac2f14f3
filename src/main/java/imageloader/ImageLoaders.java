package imageloader;

// SKELETON
public class ImageLoaders {
}
