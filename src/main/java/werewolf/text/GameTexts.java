/*
 * Turns numeric game codes into Chinese log labels for seats and players, death reasons, stages,
 * music cues, roles, speech states and operations. Each code method is a single switch whose
 * default branch returns a fallback label, so any int gets an answer. describeSeat looks a seat up
 * through GameController.getMember and passes the result to describePlayer. describePlayer
 * combines the user id, the seat and the roleName text of the player's role type into one string.
 */
package werewolf.text;

import java.util.Locale;

import werewolf.game.GameController;
import werewolf.role.impl.BaseRole;
import werewolf.role.model.PlayerState;

/**
 * 狼人杀文本。
 *
 * **/
public class GameTexts {

    /**
     * 根据座位id获取描述文本，该方法获取异常时会有特殊处理
     * @param seatId 座位id
     * @param gameController 游戏控制类
     */
    public static String describeSeat(int seatId, GameController gameController) {
        // A null controller still yields a label built from the raw seatId; for example, seat 3
        // gives "[3]" followed by the error text.
        if (gameController == null) {
            return "[" + seatId + "]" + "错误成员";
        }

        // Seat 0 is answered without asking the controller, using the same placeholder that
        // describePlayer returns for missing data.
        if (seatId == 0) {
            return "[0]@0 (未知)";
        } else {
            return describePlayer(gameController.getMember(seatId));
        }
    }

    public static String describePlayer(BaseRole player) {
        // Both a missing player and a player without a user fall back to the "[0]@0" placeholder.
        if (player == null) {
            return "[0]@0 (未知)";
        }

        PlayerState werewolfUser = player.getWerewolfUser();
        if (werewolfUser == null) {
            return "[0]@0 (未知)";
        }

        int userId = werewolfUser.getUserId();
        // Default-locale formatting affects only how digits are rendered; for example, user 42 at
        // seat 3 with role type 1 gives "[42]@3 (狼人(1))".
        return String.format(Locale.getDefault(), "[%d]@%d (%s)", userId, player.getSeat(), roleName(player.getRoleType()));
    }

    /**
     * Cases are listed out of numeric order; codes 0 through 5 each have a label, and anything
     * else returns the error label.
     */
    public static String deathReason(int deathReason) {
        switch (deathReason) {
            case 0:
                return "[死亡]刀死";
            case 2:
                return "[死亡]投票";
            case 3:
                return "[死亡]射死";
            case 1:
                return "[死亡]天亮";
            case 5:
                return "[死亡]重新连接";
            case 4:
                return "[死亡]游戏结束";
            default:
                return "[死亡]错误";
        }
    }

    /**
     * Each label ends with its numeric code in parentheses, but unknown codes report -1 rather
     * than the input; for example, 6, 7 and 100 fall to the default.
     */
    public static String stageName(int stage) {
        switch (stage) {
            case 0:
                return "[阶段]未知(0)";
            case 1:
                return "[阶段]狼人技能(1)";
            case 2:
                return "[阶段]预言家技能(2)";
            case 3:
                return "[阶段]女巫技能(3)";
            case 4:
                return "[阶段]轮流发言(4)";
            case 5:
                return "[阶段]投票(5)";
            case 8:
                return "[阶段]竞选警长(8)";
            case 9:
                return "[阶段]警长轮流发言(9)";
            case 10:
                return "[阶段]警长投票(10)";
            case 11:
                return "[阶段]守卫技能(11)";
            case 101:
                return "[阶段]天黑了(101)";
            case 102:
                return "[阶段]天亮了(102)";
            case 103:
                return "[阶段]抢身份(103)";
            case 104:
                return "[阶段]猎人技能(104)";
            case 105:
                return "[阶段]交警徽(105)";
            default:
                return "[阶段]错误(-1)";
        }
    }

    /**
     * Codes 6, 8 and 13 have no case, so they map to the unknown label just as any other unmatched
     * value does.
     */
    public static String musicName(int musicInfoType) {
        switch (musicInfoType) {
            case 1:
                return "[音乐]天黑";
            case 7:
                return "[音乐]天亮";
            case 2:
                return "[音乐]狼人睁眼";
            case 3:
                return "[音乐]预言家睁眼";
            case 5:
                return "[音乐]女巫睁眼";
            case 15:
                return "[音乐]女巫用药";
            case 4:
                return "[音乐]狼人杀人";
            case 14:
                return "[音乐]游戏开始";
            case 16:
                return "[音乐]跳过";
            case 18:
                return "[音乐]竞选警长";
            case 10:
                return "[音乐]开始投票";
            case 9:
                return "[音乐]平安夜";
            case 17:
                return "[音乐]守卫守人";
            case 11:
                return "[音乐]好人胜利";
            case 12:
                return "[音乐]狼人胜利";
            default:
                return "[音乐]未知";
        }
    }

    /**
     * Codes 0 to 7 are named and anything else gives the -1 error label; describePlayer uses this
     * text for its role part.
     */
    public static String roleName(int role) {
        switch (role) {
            case 0:
                return "未知(0)";
            case 1:
                return "狼人(1)";
            case 2:
                return "村民(2)";
            case 3:
                return "预言家(3)";
            case 4:
                return "女巫(4)";
            case 5:
                return "猎人(5)";
            case 6:
                return "守卫(6)";
            case 7:
                return "好人(7)";
            default:
                return "错误(-1)";
        }
    }

    /**
     * Only 0 and 1 are known; every other value gives the unknown label with -1.
     */
    public static String speechStateName(int speechState) {
        switch (speechState) {
            case 0:
                return "发言(0)";
            case 1:
                return "禁言(1)";
            default:
                return "未知(-1)";
        }
    }

    /**
     * Codes 0 to 10 each have a label here, while RoleResources.operationNameRes has no case for 0
     * or 8.
     */
    public static String operationName(int operation) {
        switch (operation) {
            case 0:
                return "[操作]放弃(0)";
            case 1:
                return "[操作]刀(1)";
            case 2:
                return "[操作]验(2)";
            case 3:
                return "[操作]救(3)";
            case 4:
                return "[操作]毒(4)";
            case 5:
                return "[操作]射(5)";
            case 6:
                return "[操作]投票(6)";
            case 7:
                return "[操作]守(7)";
            case 8:
                return "[操作]竞选(8)";
            case 9:
                return "[操作]选警长(9)";
            case 10:
                return "[操作]交警徽(10)";
            default:
                return "[操作]错误(-1)";
        }
    }
}
