/*
 * Checks two visible results of the soul tools: the attack damage that their attribute modifiers
 * add up to, and the lines that their tooltips show. Each test builds stacks directly and sets
 * enchantments or data components on them. It then compares the stacks against values read back
 * through the item API or through translated keys, so the expected text follows whatever language
 * the host loads. The shared Fight helpers supply the enchanting step and the player that the
 * tooltips are built for.
 */
package net.galsatia.soulreaper.event;

import static net.galsatia.soulreaper.event.Fight.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.galsatia.soulreaper.components.ModDataComponents;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.SoulQuality;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import org.junit.jupiter.api.*;
import standin.Host;

class AttackStatsTooltipTest {
    /**
     * Runs once before any test in the class, so every test shares the same started host and its
     * registries.
     */
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * Adds up the amount of every attribute modifier on the stack that targets attack damage,
     * whatever its slot or operation; a stack with no such modifier gives 0.
     */
    static double attack(ItemStack stack) {
        return stack.getAttributeModifiers().modifiers().stream().filter(e -> e.attribute().value() == Attributes.ATTACK_DAMAGE.value())
                .mapToDouble(e -> e.modifier().amount()).sum();
    }

    @Test
    void sharpnessAndSoulMightRaiseTheSoulToolsAttackDamage() {
        // Every soul tool takes the Sharpness bonus into its attribute, but only the scythe also
        // takes Soul Might. For example, Sharpness 3 adds 1.5 and Might 2 adds 2, so the scythe's
        // sum rises by 3.5 and the pickaxe's by 1.5.
        Item[] tools = {ModItems.SOUL_SCYTHE.get(), ModItems.SOUL_PICKAXE.get(), ModItems.SOUL_SHOVEL.get(), ModItems.SOUL_AXE.get()};
        for (Item tool : tools) {
            double plain = attack(new ItemStack(tool));
            ItemStack sharp = enchanted(new ItemStack(tool), Enchantments.SHARPNESS, 3);
            sharp.set(ModDataComponents.SOUL_MIGHT.get(), 2);
            assertEquals(plain + 1.5 + (tool == ModItems.SOUL_SCYTHE.get() ? 2 : 0), attack(sharp), 1e-9, tool.toString());
        }
        ItemStack stick = enchanted(new ItemStack(Items.STICK), Enchantments.SHARPNESS, 3);   // not a soul tool
        // The stick's damage must not change, so the Sharpness attribute bonus is tied to the soul
        // tools and not to the enchantment alone.
        assertEquals(attack(new ItemStack(Items.STICK)), attack(stick), 1e-9);
    }

    /**
     * Builds the stack's tooltip for the given player with the normal flag and flattens each line
     * to a plain string, so lines can be matched by equality.
     */
    static List<String> tooltip(ItemStack stack, ServerPlayer p) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    /**
     * Resolves a key and its arguments through the same text path as the tooltip, so expected and
     * actual strings match in any loaded language.
     */
    static String tr(String key, Object... args) { return Component.translatable(key, args).getString(); }

    @Test
    void tooltipsNameEachToolsAbilityTheSoulsQualityAndTheBladesState() {
        ServerPlayer p = player("b10_tips", -15600.5, ItemStack.EMPTY);
        assertTrue(tooltip(new ItemStack(ModItems.SOUL_PICKAXE.get()), p).contains(tr("tooltip.soulreaper.ability.auto_smelt")));
        List<String> shovel = tooltip(new ItemStack(ModItems.SOUL_SHOVEL.get()), p);
        assertTrue(shovel.contains(tr("tooltip.soulreaper.ability.excavate")) && shovel.contains(tr("tooltip.soulreaper.ability.sneak_off")));
        // A fresh shovel is undamaged, so no repair hint may show; the axe below gets 5 damage so
        // that the hint appears.
        assertFalse(shovel.contains(tr("tooltip.soulreaper.repair_hint")));
        ItemStack axe = new ItemStack(ModItems.SOUL_AXE.get());
        axe.setDamageValue(5);
        List<String> worn = tooltip(axe, p);
        assertTrue(worn.contains(tr("tooltip.soulreaper.ability.tree_feller")) && worn.contains(tr("tooltip.soulreaper.repair_hint")));

        // A chipped blaze soul must show its quality line and a tier line that reads greater.
        ItemStack soul = new ItemStack(ModItems.SOULS_BY_MOB.get("blaze").get());
        SoulQuality.set(soul, SoulQuality.CHIPPED);
        List<String> lines = tooltip(soul, p);
        assertTrue(lines.contains(tr("tooltip.soulreaper.soul_quality", Component.translatable("tooltip.soulreaper.soul_quality.chipped"))));
        assertTrue(lines.contains(tr("tooltip.soulreaper.soul_tier", Component.translatable("tooltip.soulreaper.soul_tier.greater"))));

        ItemStack blade = new ItemStack(ModItems.SOUL_SCYTHE.get());
        blade.set(ModDataComponents.SOUL_MIGHT.get(), 4);
        blade.set(ModDataComponents.SOUL_KILLS.get(), 30);
        List<String> bl = tooltip(blade, p);
        assertTrue(bl.contains(tr("tooltip.soulreaper.soul_might", 4)));
        // 30 kills is past the 25 that tier 1 needs, so the tier line reads 1 and the kill line
        // shows 30 out of 100.
        assertTrue(bl.contains(tr("tooltip.soulreaper.scythe_tier.1")));
        assertTrue(bl.contains(tr("tooltip.soulreaper.scythe_kills", 30, 100)));
    }
}
