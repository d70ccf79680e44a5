package net.galsatia.soulreaper.gametest;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.SoulCombinationRegistry;

/**
 * In-world tests for the soul fusion system. They assert the behaviour players depend on —
 * any-order fusion, resolved result, identical-soul fallback, null safety — against the
 * live registry.
 */
@GameTestHolder("soulreaper")
@PrefixGameTestTemplate(false)
public final class SoulReaperGameTest {

    /** zombie + enderman must fuse regardless of which soul is supplied first. */
    @GameTest(template = "empty")
    public void fusion_isOrderIndependent(GameTestHelper helper) {
        // Both souls come from the live registry, so the test fails if either item is renamed or
        // unregistered.
        Item zombie = ModItems.ZOMBIE_SOUL.get();
        Item enderman = ModItems.ENDERMAN_SOUL.get();

        // Each argument order is queried separately; an index built for only one order would make
        // the reversed lookup differ.
        Item forward = SoulCombinationRegistry.getCombinationResult(zombie, enderman);
        Item backward = SoulCombinationRegistry.getCombinationResult(enderman, zombie);

        helper.assertTrue(forward != null, "zombie + enderman should have a fusion result");
        // Compared by reference, which holds because each registered item is a single instance.
        helper.assertTrue(forward == backward, "fusion must not depend on input order");
        helper.succeed();
    }

    /** The resolved result of zombie + enderman is the Soul Pickaxe. */
    @GameTest(template = "empty")
    public void fusion_resolvesKnownPair(GameTestHelper helper) {
        // Ties this specific pair to its product, so changing the recipe table means updating this
        // assertion.
        Item result = SoulCombinationRegistry.getCombinationResult(
                ModItems.ZOMBIE_SOUL.get(), ModItems.ENDERMAN_SOUL.get());

        helper.assertTrue(result == ModItems.SOUL_PICKAXE.get(),
                "zombie + enderman should fuse into the Soul Pickaxe");
        helper.succeed();
    }

    /** Two identical souls with no explicit recipe fall back to the mob's spawn egg. */
    @GameTest(template = "empty")
    public void fusion_sameSoulFallsBackToSpawnEgg(GameTestHelper helper) {
        // Creeper is used on the assumption that it has no explicit same-soul recipe; adding one
        // would break this test.
        Item creeper = ModItems.CREEPER_SOUL.get();

        Item result = SoulCombinationRegistry.getCombinationResult(creeper, creeper);

        helper.assertTrue(result == Items.CREEPER_SPAWN_EGG,
                "two identical souls with no explicit recipe should give the mob's spawn egg");
        helper.succeed();
    }

    /** Explicit transmutations still win over the same-soul spawn-egg fallback. */
    @GameTest(template = "empty")
    public void fusion_explicitBeatsSpawnEggFallback(GameTestHelper helper) {
        // Looked up by mob key instead of a field, so a missing entry gives null and fails the
        // first assertion rather than throwing.
        var allaySoul = ModItems.SOULS_BY_MOB.get("allay");
        helper.assertTrue(allaySoul != null, "allay soul should be registered");

        Item result = SoulCombinationRegistry.getCombinationResult(allaySoul.get(), allaySoul.get());

        helper.assertTrue(result != null, "allay + allay has an explicit transmutation");
        // Only rules out the spawn egg, not which item wins, so the transmutation target can
        // change without touching this test.
        helper.assertTrue(result != Items.ALLAY_SPAWN_EGG,
                "the explicit transmutation must win over the same-soul spawn-egg fallback");
        helper.succeed();
    }

    /** Null/absent inputs must never crash and must produce no result. */
    @GameTest(template = "empty")
    public void fusion_nullInputsAreSafe(GameTestHelper helper) {
        // Passes when a null argument makes the lookup return null; if it throws instead, the test
        // errors rather than reporting this message.
        helper.assertTrue(SoulCombinationRegistry.getCombinationResult(null, null) == null,
                "null + null should return null, not throw");
        helper.assertTrue(SoulCombinationRegistry.getCombinationResult(ModItems.ZOMBIE_SOUL.get(), null) == null,
                "soul + null should return null, not throw");
        helper.succeed();
    }
}
