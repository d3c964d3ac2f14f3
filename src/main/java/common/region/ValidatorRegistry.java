/*
 * Builds a new list of 34 AbstractRecord instances, one for each config or parser type imported
 * here, always in the same fixed order.
 */
package common.region;

import common.base.AbstractRecord;
import common.config2.ApprenticeTipConfig;
import common.config2.CharmLevelConfig;
import common.config2.CoinsDiscountConfig;
import common.config2.GradeLevelConfig;
import common.config2.GroupCategoryConfig;
import common.config2.HotWordConfig;
import common.config2.InviteRewardConfig;
import common.config2.MedalTypeConfig;
import common.config2.MockPropertyConfig;
import common.config2.ModuleTipsConfig;
import common.config2.MultiRandomMatchParser;
import common.config2.NobleLevelParser;
import common.config2.OfficialChatConfig;
import common.config2.PetTipsConfig;
import common.config2.RandomMatchImpressionConfig;
import common.config2.RandomMatchTipConfig;
import common.config2.RandomMatchTipConfig2;
import common.config2.RecommendSayHelloConfig;
import common.config2.RoomActionConfig;
import common.config2.RoomMagicConfig;
import common.config2.RoomVideoLimitParser;
import common.config2.RoomVisitorPermissionConfig;
import common.config2.SearchGroupWordConfig;
import common.config2.SearchUserLabelConfig;
import common.config2.SecurityQuotaConfig;
import common.config2.TextPoolConfig;
import common.config2.TopicLabelConfig;
import common.config2.TopicLabelGroupConfig;
import common.config2.TradeReasonConfig;
import common.config2.TuwenLimitConfig;
import common.config2.UiTaskConfig;
import common.config2.UserLabelConfig;
import common.config2.VisitorPermissionConfig;
import common.config2.WealthLevelConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; the objects it hands out are created anew on each call.
 */
public class ValidatorRegistry {

    /**
     * Each call returns a fresh, mutable ArrayList of fresh instances, so a caller can change or
     * reorder it without affecting later calls. The order follows the add calls below, so a caller
     * that walks the list sees the entries in exactly this sequence.
     */
    public static List<AbstractRecord> getValidators() {
        List<AbstractRecord> list = new ArrayList<>();
        // Every entry is built with a no-argument constructor; what each one loads or checks is
        // defined in its own class.
        list.add(new SecurityQuotaConfig());
        list.add(new CoinsDiscountConfig());
        list.add(new GradeLevelConfig());
        list.add(new HotWordConfig());
        list.add(new OfficialChatConfig());
        list.add(new RandomMatchTipConfig());
        list.add(new RoomActionConfig());
        list.add(new UiTaskConfig());
        list.add(new TopicLabelConfig());

        // This continues the same list, so the entry here is the tenth element, at index 9, right
        // after the nine added above.
        list.add(new TradeReasonConfig());
        list.add(new UserLabelConfig());
        list.add(new SearchUserLabelConfig());
        list.add(new WealthLevelConfig());
        list.add(new NobleLevelParser());
        list.add(new CharmLevelConfig());
        list.add(new TuwenLimitConfig());
        list.add(new SearchGroupWordConfig());
        list.add(new GroupCategoryConfig());
        list.add(new TextPoolConfig());
        list.add(new RoomMagicConfig());
        list.add(new MockPropertyConfig());
        list.add(new MedalTypeConfig());
        list.add(new VisitorPermissionConfig());
        list.add(new RoomVisitorPermissionConfig());
        list.add(new MultiRandomMatchParser());
        list.add(new RandomMatchImpressionConfig());
        list.add(new RandomMatchTipConfig2());
        list.add(new TopicLabelGroupConfig());
        list.add(new InviteRewardConfig());
        list.add(new PetTipsConfig());
        list.add(new ModuleTipsConfig());
        list.add(new ApprenticeTipConfig());
        list.add(new RecommendSayHelloConfig());
        // Last entry, at index 33, which brings the list to 34 entries in total.
        list.add(new RoomVideoLimitParser());

        return list;
    }


}
