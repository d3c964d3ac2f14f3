package zalvira.manager;

// SKELETON
public class ZalviRaManager {
}
