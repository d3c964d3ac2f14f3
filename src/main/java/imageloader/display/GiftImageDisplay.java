package imageloader.display;

// SKELETON
public class GiftImageDisplay {
}
