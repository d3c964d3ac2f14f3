package imageloader;

// SKELETON
public class ImageHelper {
}
