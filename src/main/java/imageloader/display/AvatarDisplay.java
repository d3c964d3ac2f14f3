package imageloader.display;

// SKELETON
public class AvatarDisplay {
}
