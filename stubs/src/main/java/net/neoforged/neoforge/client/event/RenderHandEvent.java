// Stand-in for NeoForge's RenderHandEvent: plain, enough to run this mod without the game.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

// Fired before a first-person hand is drawn; cancelling it leaves the hand out.
public class RenderHandEvent extends Event implements ICancellableEvent {
    private final InteractionHand hand;
    private final ItemStack stack;

    public RenderHandEvent(InteractionHand hand, ItemStack stack) { this.hand = hand; this.stack = stack; }

    public InteractionHand getHand() { return hand; }
    public ItemStack getItemStack() { return stack; }
}
