package farm.data;

/**
 * Entry to the farm's client-side state: the item configs, the task progress and the farm items
 * in the backpack. Java callers reach it through INSTANCE, Kotlin through the class.
 */
public final class FarmManager {
    public static final FarmManager INSTANCE = new FarmManager();

    private static final FarmTaskManager taskManager = new FarmTaskManager();

    private static final FarmSprinkleManager sprinkleManager = new FarmSprinkleManager();

    private FarmManager() {
    }

    /** The item and vegetable configs. */
    public static FarmConfigManager getLogManager() {
        return FarmConfigManager.INSTANCE;
    }

    public static FarmTaskManager getTaskManager() {
        return taskManager;
    }

    public static FarmSprinkleManager getSprinkleManager() {
        return sprinkleManager;
    }
}
