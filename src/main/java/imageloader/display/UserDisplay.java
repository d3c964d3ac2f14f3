package imageloader.display;

// SKELETON
public class UserDisplay {
}
