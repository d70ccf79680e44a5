/*
 * Tests the soul machines by placing them, opening their menus through Play and advancing the
 * server with Host.tick. The forge repairs damaged gear using souls, and the crucible adds scythe
 * kills per soul. The harvester runs on essence fuel and needs a fuelled pylon next to it, and
 * then it reaps one mob every 60 ticks. The last test checks which slots the machines'
 * item-handler capabilities let hoppers reach. Each test uses its own x coordinates so that blocks
 * and mobs from one test don't affect another.
 */
package net.galsatia.soulreaper.block;

import static org.junit.jupiter.api.Assertions.*;

import net.galsatia.soulreaper.block.entity.SoulHarvesterBlockEntity;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.screen.SoulCrucibleMenu;
import net.galsatia.soulreaper.screen.SoulForgeMenu;
import net.galsatia.soulreaper.util.ScytheProgression;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SoulMachinesTest {
    @BeforeAll static void load() { Host.start("client"); }

    /**
     * HOTBAR + i is the menu slot of hotbar slot i, because the menu lists 2 machine slots and
     * then 27 main-inventory slots before the hotbar.
     */
    private static final int HOTBAR = 2 + 27;

    @Test
    void forgeMendsDamagedGearOneSoulPerFortyTicks() {
        BlockPos pos = new BlockPos(4510, 64, 10);
        ServerPlayer p = Play.at("d_forge", pos);
        Play.place(p, pos, ModBlocks.SOUL_FORGE.get());
        ItemStack pick = new ItemStack(ModItems.SOUL_PICKAXE.get());
        int max = pick.getMaxDamage();
        // Leaves the pickaxe with a single point of durability, so there is plenty of room for two
        // repairs.
        pick.setDamageValue(max - 1);
        p.getInventory().setItem(1, pick);
        p.getInventory().setItem(2, new ItemStack(ModItems.COW_SOUL.get(), 3));
        p.getInventory().setItem(3, new ItemStack(Items.NETHER_STAR));
        Play.use(p, pos, ItemStack.EMPTY);
        AbstractContainerMenu menu = assertInstanceOf(SoulForgeMenu.class, p.containerMenu);
        // Shift-clicking hotbar slots 1 to 3 sends the pickaxe to slot 0 and the cow souls to slot
        // 1, while the forge refuses the nether star.
        for (int i = 1; i <= 3; i++) menu.clicked(HOTBAR + i, 0, ClickType.QUICK_MOVE, p);
        assertEquals(Items.NETHER_STAR, p.getInventory().getItem(3).getItem());
        Host.tick(80);
        ItemStack mended = menu.slots.get(0).getItem();
        // Eighty ticks are two 40-tick cycles, and each cycle mends max(1, max/8). If max were
        // 800, the damage would go from 799 to 799 - 2 * 100 = 599. The max(1, ...) keeps very
        // low-durability gear mending at least 1 per soul.
        assertEquals(max - 1 - 2 * Math.max(1, max / 8), mended.getDamageValue());
        // Two cycles used two of the three souls.
        assertEquals(1, menu.slots.get(1).getItem().getCount());
        assertTrue(Play.has(p, "soul_forge"));
        // Whole gear takes no souls.
        mended.setDamageValue(0);
        Host.tick(80);
        assertEquals(1, menu.slots.get(1).getItem().getCount());
        p.closeContainer();
    }

    @Test
    void crucibleFeedsTheScytheOneThreeOrEightKillsPerSoul() {
        BlockPos pos = new BlockPos(4520, 64, 10);
        ServerPlayer p = Play.at("d_crucible", pos);
        Play.place(p, pos, ModBlocks.SOUL_CRUCIBLE.get());
        p.getInventory().setItem(1, new ItemStack(ModItems.SOUL_PICKAXE.get()));
        p.getInventory().setItem(2, new ItemStack(ModItems.SOUL_SCYTHE.get()));
        Play.use(p, pos, ItemStack.EMPTY);
        AbstractContainerMenu menu = assertInstanceOf(SoulCrucibleMenu.class, p.containerMenu);
        // The crucible refuses the pickaxe, which stays in hotbar slot 1, and takes only the
        // scythe.
        menu.clicked(HOTBAR + 1, 0, ClickType.QUICK_MOVE, p);
        menu.clicked(HOTBAR + 2, 0, ClickType.QUICK_MOVE, p);
        assertTrue(menu.slots.get(0).getItem().is(ModItems.SOUL_SCYTHE.get()));
        assertTrue(p.getInventory().getItem(1).is(ModItems.SOUL_PICKAXE.get()));
        int kills = 0;
        for (String mob : new String[]{"cow", "zombie", "warden"}) {
            p.getInventory().setItem(3, new ItemStack(ModItems.SOULS_BY_MOB.get(mob).get()));
            menu.clicked(HOTBAR + 3, 0, ClickType.QUICK_MOVE, p);
            // One 40-tick cycle uses up the soul just inserted, which is why slot 1 is empty again
            // after each round.
            Host.tick(40);
            // Running totals after each soul: cow gives 1, zombie gives 1 + 3 = 4, warden gives 4
            // + 8 = 12.
            kills += switch (mob) { case "cow" -> 1; case "zombie" -> 3; default -> 8; };
            assertEquals(kills, ScytheProgression.kills(menu.slots.get(0).getItem()), mob);
            assertTrue(menu.slots.get(1).getItem().isEmpty());
        }
        assertTrue(Play.has(p, "soul_crucible"));
        p.closeContainer();
    }

    private static Mob mob(ServerLevel level, String id, BlockPos at, float health) {
        // A bare id like "cow" gets the default namespace, while a namespaced id like
        // "soulreaper:soul_colossus" is parsed as written.
        Mob m = (Mob) BuiltInRegistries.ENTITY_TYPE.get(id.contains(":") ? ResourceLocation.parse(id) : ResourceLocation.withDefaultNamespace(id)).create(level);
        m.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, 0, 0);
        level.addFreshEntity(m);
        // A health of 0 or less keeps the mob's default health, which the colossus uses.
        if (health > 0) m.setHealth(health);
        return m;
    }

    @Test
    void poweredHarvesterReapsTheWeakestMobAndDropsItsSoul() {
        BlockPos pos = new BlockPos(4530, 64, 10);
        ServerPlayer p = Play.at("d_harvester", pos);
        ServerLevel level = p.serverLevel();
        Play.place(p, pos, ModBlocks.SOUL_HARVESTER.get());
        SoulHarvesterBlockEntity harvester = (SoulHarvesterBlockEntity) level.getBlockEntity(pos);
        ItemStack essence = new ItemStack(ModItems.SOUL_ESSENCE.get(), 10);
        // The same stack is used nine times: eight essence fill the harvester and the ninth is
        // refused, so 10 - 8 = 2 remain.
        for (int i = 0; i < 9; i++) Play.use(p, pos, essence);
        // Eight essence fill it; the ninth is refused and kept.
        assertEquals(SoulHarvesterBlockEntity.MAX_FUEL, harvester.getFuel());
        assertEquals(2, essence.getCount());

        Mob cow = mob(level, "cow", pos.above(2), 6);
        Mob zombie = mob(level, "zombie", pos.above(3), 8);
        Mob colossus = mob(level, "soulreaper:soul_colossus", pos.above(1), 0);
        // Sixty-one ticks cover at least one 60-tick reap, so a cow still alive shows the missing
        // power stopped it.
        Host.tick(61);
        assertTrue(cow.isAlive(), "unpowered: nothing reaped");

        // A pylon with essence beside it powers it.
        BlockPos pylon = pos.east();
        Play.place(p, pylon, ModBlocks.SOUL_PYLON.get());
        Play.use(p, pylon, essence);
        // Ticks up to the next multiple of 60. For example, at game time 125 it ticks 60 - 5 = 55,
        // reaching 180. At an exact multiple it ticks a full 60.
        Host.tick((int) (60 - level.getGameTime() % 60));      // up to the next 60-tick reap, whatever the clock
        assertFalse(cow.isAlive());
        // Only the cow, at 6 health, is taken in this cycle, ahead of the zombie at 8.
        assertTrue(zombie.isAlive() && colossus.isAlive());
        // Each reaped mob costs FUEL_PER_SOUL.
        assertEquals(SoulHarvesterBlockEntity.MAX_FUEL - SoulHarvesterBlockEntity.FUEL_PER_SOUL, harvester.getFuel());
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1, 2, 1)).stream()
                .anyMatch(e -> e.getItem().is(ModItems.COW_SOUL.get())));
        // The next cycle takes the zombie, the weakest mob left.
        Host.tick(60);
        assertFalse(zombie.isAlive());
        assertTrue(colossus.isAlive(), "bosses are never reaped");
        // Removes the colossus so it doesn't stay in the shared world for later tests.
        colossus.discard();
    }

    @Test
    void hoppersReachOnlyTheMachinesOpenSlots() {
        ServerLevel level = Host.server.overworld();
        BlockPos altar = new BlockPos(4540, 64, 10), forge = altar.east(3), crucible = altar.east(6), harvester = altar.east(9);
        level.setBlockAndUpdate(altar, ModBlocks.FUSION_ALTAR.get().defaultBlockState());
        level.setBlockAndUpdate(forge, ModBlocks.SOUL_FORGE.get().defaultBlockState());
        level.setBlockAndUpdate(crucible, ModBlocks.SOUL_CRUCIBLE.get().defaultBlockState());
        level.setBlockAndUpdate(harvester, ModBlocks.SOUL_HARVESTER.get().defaultBlockState());

        IItemHandler io = level.getCapability(Capabilities.ItemHandler.BLOCK, altar, Direction.UP);
        ItemStack zombie = new ItemStack(ModItems.ZOMBIE_SOUL.get());
        // A refused insert hands back the stack it was given, unchanged.
        assertEquals(zombie, io.insertItem(2, zombie, false), "the result slot takes nothing in");
        assertTrue(io.insertItem(0, zombie, false).isEmpty());
        assertTrue(io.insertItem(1, new ItemStack(ModItems.ENDERMAN_SOUL.get()), false).isEmpty());
        assertTrue(io.extractItem(0, 1, false).isEmpty(), "an unfused soul can't be pulled out");
        Host.tick(40);
        // After 40 ticks the zombie and enderman souls in slots 0 and 1 have fused into a soul
        // pickaxe in result slot 2.
        assertTrue(io.extractItem(2, 1, false).is(ModItems.SOUL_PICKAXE.get()));

        for (BlockPos machine : new BlockPos[]{forge, crucible}) {
            IItemHandler h = level.getCapability(Capabilities.ItemHandler.BLOCK, machine, Direction.NORTH);
            ItemStack gear = new ItemStack(machine == forge ? ModItems.SOUL_PICKAXE.get() : ModItems.SOUL_SCYTHE.get());
            // The remainder of 1 means the gear slot took nothing from the hopper side.
            assertEquals(1, h.insertItem(0, gear, false).getCount(), "slot 0 is locked");
            assertTrue(h.insertItem(1, new ItemStack(ModItems.COW_SOUL.get(), 5), false).isEmpty());
            assertEquals(2, h.extractItem(1, 2, false).getCount());
            // 5 souls inserted minus 2 extracted leaves 3 in the soul slot.
            assertEquals(3, h.getStackInSlot(1).getCount());
        }
        // The harvester exposes no item handler at all, so the lookup returns null.
        assertNull(level.getCapability(Capabilities.ItemHandler.BLOCK, harvester, Direction.UP));
    }
}
