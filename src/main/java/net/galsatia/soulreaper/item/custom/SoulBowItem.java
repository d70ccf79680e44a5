package net.galsatia.soulreaper.item.custom;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.galsatia.soulreaper.entity.custom.SoulBoltEntity;
import net.galsatia.soulreaper.sound.ModSounds;
import net.galsatia.soulreaper.util.ModTags;

/**
 * The Soul Bow fires soul items instead of arrows. Each shot uses one soul from the offhand or,
 * failing that, the first one in the inventory, and the bolt carries that soul's key.
 */
public class SoulBowItem extends BowItem {
    public SoulBowItem(Properties properties) {
        super(properties);
    }

    /**
     * The soul to fire: the offhand first, then the inventory in slot order. EMPTY when none is
     * carried.
     */
    private static ItemStack findSoul(Player player) {
        // The offhand is checked first, so a soul held there is fired before any in the inventory.
        if (soulKey(player.getOffhandItem()) != null) return player.getOffhandItem();
        // The returned stack is the live one in its slot, so shrinking it later removes the soul
        // from the inventory.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (soulKey(stack) != null) return stack;
        }
        return ItemStack.EMPTY;
    }

    /** "zombie_soul" gives "zombie"; anything that is not a tagged soul item gives null. */
    private static String soulKey(ItemStack stack) {
        // An item needs both the soul tag and a path ending in "_soul"; either one alone gives
        // null.
        if (stack.isEmpty() || !stack.is(ModTags.Items.SOUL_ITEMS)) return null;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (id == null || !id.getPath().endsWith("_soul")) return null;
        // "zombie_soul" is 11 characters; cutting the 5 of "_soul" leaves "zombie".
        return id.getPath().substring(0, id.getPath().length() - "_soul".length());
    }

    /** Drawing needs a soul to fire, except in creative. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack bow = player.getItemInHand(hand);
        // instabuild is the creative-mode flag, so creative players can draw with no soul.
        if (findSoul(player).isEmpty() && !player.getAbilities().instabuild) {
            return InteractionResultHolder.fail(bow);
        }
        player.startUsingItem(hand);
        // Consuming the use keeps the bow drawn until release.
        return InteractionResultHolder.consume(bow);
    }

    @Override
    public void releaseUsing(ItemStack bow, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        // The same draw curve as a vanilla bow: full power after 20 ticks.
        float power = getPowerForTime(getUseDuration(bow, entity) - timeLeft);
        // Using the vanilla curve, 2 ticks of drawing gives 0.07 and does not fire, while 3 ticks
        // gives about 0.108 and does. A cancelled draw uses no soul.
        if (power < 0.1f) return;
        ItemStack soul = findSoul(player);
        // A creative player with no soul fires a keyless bolt, which hits as the default soul.
        if (soul.isEmpty() && !player.getAbilities().instabuild) return;

        // Only the server spawns the bolt and wears the bow. The sound and the soul use run on
        // both sides so the client shows them at once.
        if (!level.isClientSide()) {
            // An empty stack gives a null key here, which is the keyless creative bolt.
            SoulBoltEntity bolt = new SoulBoltEntity(level, player, soulKey(soul));
            // Full power launches at speed 3.0 with a spread of 1.0.
            bolt.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0f, power * 3.0f, 1.0f);
            // Only a full draw makes a critical bolt.
            if (power >= 1.0f) bolt.setCritArrow(true);
            level.addFreshEntity(bolt);
            // An identity check picks the hand: if the drawn bow is the offhand stack, that slot
            // takes the wear.
            bow.hurtAndBreak(1, player, player.getOffhandItem() == bow ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND);
        }
        // Pitch is 1 / (1.2 to 1.6), about 0.63 to 0.83, plus up to 0.5 more at full draw.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), ModSounds.BOW_SOUL_SHOOT.get(),
                SoundSource.PLAYERS, 1.0f, 1.0f / (level.getRandom().nextFloat() * 0.4f + 1.2f) + power * 0.5f);
        // Creative players keep their souls.
        if (!player.getAbilities().instabuild) soul.shrink(1);
    }
}
