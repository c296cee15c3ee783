// Stand-in for LevelZ's LevelzConfig: the LevelZ settings the mod reads.
package net.levelz.config;

public class LevelzConfig {
    /** LevelZ levels from its own XP pool instead of vanilla experience levels. */
    public boolean useIndependentExp = true;
    /** Share of a mob's experience that LevelZ pays as LevelZ XP. */
    public float mobXPMultiplier = 1.0F;
    /** Share of the dragon's experience that LevelZ pays as LevelZ XP. */
    public float dragonXPMultiplier = 0.5F;
    /** Whether mobs from spawners pay LevelZ XP. */
    public boolean spawnerMobXP = false;
    /** Whether dropped XP grows with the player's overall level. */
    public boolean dropXPbasedOnLvl = false;
    /** Growth per overall level when dropXPbasedOnLvl is on. */
    public float basedOnMultiplier = 0.01F;
    /** Whether items above the player's level are locked in hand. */
    public boolean lockedHandUsage = true;
    /** Whether axes are checked against the sword list. */
    public boolean bindAxeDamageToSwordRestriction = true;
}
