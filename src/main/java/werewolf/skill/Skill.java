/*
 * Abstract base for the skill types: each holds a player, a PlayerStatus counter and a boolean
 * flag, and subclasses answer isEnabled and sometimes isActive. createSkill maps a tag to a
 * concrete subclass built with a null player, then calls onCreate with that same tag. The player
 * stays null until setPlayer is called, so subclasses whose isEnabled reads the player depend on
 * that call coming first. Subclass constructors run after this one, which lets DaySkill and
 * NightSkill overwrite the counter's flagged state and lets SpeechSkill set the flag.
 */
package werewolf.skill;

import werewolf.game.Availability;
import werewolf.role.impl.BaseRole;
import werewolf.role.model.PlayerStatus;

public abstract class Skill implements Availability {
    private BaseRole player;
    /**
     * Created fresh for each skill as PlayerStatus(1, true); DaySkill and NightSkill then change
     * its flagged setting.
     */
    private PlayerStatus counter;
    /**
     * Starts false; among the shown subclasses only SpeechSkill sets it to true, in its
     * constructor.
     */
    private boolean flag;

    // Creates the skill for a game stage; unknown stages get a passive skill.
    public static Skill createSkill(int tag) {
        Skill skill;
        switch (tag) {
            case 103:
                skill = new StealIdentitySkill(null);
                break;
            case 1:
                skill = new WerewolfSkill(null);
                break;
            case 11:
                skill = new GuardSkill(null);
                break;
            case 104:
                skill = new HunterSkill(null);
                break;
            case 2:
                skill = new SeerSkill(null);
                break;
            case 3:
                skill = new WitchSkill(null);
                break;
            case 4:
                skill = new SpeechSkill(null);
                break;
            case 5:
                skill = new VoteSkill(null);
                break;
            case 8:
                skill = new SheriffElectSkill(null);
                break;
            case 9:
                skill = new SheriffSpeechSkill(null);
                break;
            case 10:
                skill = new SheriffVoteSkill(null);
                break;
            case 105:
                skill = new BadgeSkill(null);
                break;
            // Any tag without a case, such as 0, 6 or 101, yields a PassiveSkill.
            default:
                skill = new PassiveSkill(null);
        }

        // This runs after the whole subclass constructor chain has finished; the base version does
        // nothing.
        skill.onCreate(tag);

        return skill;
    }

    public Skill(BaseRole player) {
        this.player = player;
        counter = new PlayerStatus(1, true);

        flag = false;
    }

    public PlayerStatus getCounter() {
        return counter;
    }

    public BaseRole getPlayer() {
        return player;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setPlayer(BaseRole player) {
        this.player = player;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Default is false; DaySkill, NightSkill, AlwaysSkill and StealIdentitySkill override it to
     * return true.
     */
    public boolean isActive() {
        return false;
    }

    public void onEnter(int stage) {
    }

    public void onCreate(int tag) {
    }
}
