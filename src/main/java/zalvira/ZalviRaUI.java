package zalvira;

// SKELETON
public class ZalviRaUI {
}
