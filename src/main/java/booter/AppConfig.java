package booter;

/**
 * Build-wide switches of the app.
 */
public final class AppConfig {
    /**
     * Which of the two moment-plaza layouts is used: plan A puts the recommended list first,
     * plan B the latest.
     */
    public static boolean isPlanA = true;

    private AppConfig() {
    }
}
