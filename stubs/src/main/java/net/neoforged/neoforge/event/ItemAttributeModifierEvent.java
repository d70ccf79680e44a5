// Stand-in for NeoForge's ItemAttributeModifierEvent: plain, enough to run this mod without the game.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final List<ItemAttributeModifiers.Entry> modifiers;

    public ItemAttributeModifierEvent(ItemStack stack, List<ItemAttributeModifiers.Entry> defaults) { this.stack = stack; this.modifiers = new ArrayList<>(defaults); }
    public ItemStack getItemStack() { return stack; }
    public List<ItemAttributeModifiers.Entry> getModifiers() { return Collections.unmodifiableList(modifiers); }

    // Swaps the entry with the same attribute and modifier id in place; adds it when there is none.
    public void replaceModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        ItemAttributeModifiers.Entry entry = new ItemAttributeModifiers.Entry(attribute, modifier, slot);
        for (int i = 0; i < modifiers.size(); i++) {
            ItemAttributeModifiers.Entry e = modifiers.get(i);
            if (e.attribute().value() == attribute.value() && e.modifier().id().equals(modifier.id())) { modifiers.set(i, entry); return; }
        }
        modifiers.add(entry);
    }
}
