package privilege.bubble.manager;

import java.util.ArrayList;
import java.util.List;

import privilege.bubble.cache.ItemCache;
import privilege.bubble.model.BubbleConfig;
import privilege.model.PrivilegeInfo;

/**
 * The look of the bubbles known to the app, for picking colours.
 */
public final class BubbleRepository {
    private BubbleRepository() {
    }

    /** One config per cached bubble; the list is a new one the caller may change. */
    public static List<BubbleConfig> getConfigs() {
        List<BubbleConfig> configs = new ArrayList<>();
        for (PrivilegeInfo info : ItemCache.getAll()) {
            BubbleConfig config = new BubbleConfig();
            config.setId(info.getPrivilegeId());
            config.setName(info.getName());
            config.setColor(info.getColor());
            config.setAltColor(info.getAltColor());
            config.setBorderColor(info.getBorderColor());
            configs.add(config);
        }
        return configs;
    }
}
