// Stand-in for NeoForge's ICondition: plain, enough to run this mod without the game.
package net.neoforged.neoforge.common.conditions;

/**
 * Has no members, unlike NeoForge's ICondition, which declares test and codec.
 */
public interface ICondition {
}
