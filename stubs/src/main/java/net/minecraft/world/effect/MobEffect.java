// Stand-in for Minecraft's MobEffect: plain, enough to run this mod without the game.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private record Template(ResourceLocation id, double amount, AttributeModifier.Operation operation) {}

    private final MobEffectCategory category;
    private final int color;
    private final Map<Holder<Attribute>, Template> modifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }
    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        // Unregistered gives effect.unregistered, not the game's effect.unregistered_sadface, and
        // slashes in the path stay, where the game turns them into dots.
        return id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath();
    }
    public Component getDisplayName() { return Component.translatable(getDescriptionId()); }

    // Attribute changes while the effect lasts, scaled by level (amplifier + 1).
    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new Template(id, amount, operation));
        return this;
    }
    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        modifiers.forEach((attr, t) -> {
            AttributeInstance inst = map.getInstance(attr);
            if (inst == null) return;
            inst.removeModifier(t.id());
            // The game adds a permanent modifier, which is saved with the entity; this one is
            // transient.
            inst.addTransientModifier(new AttributeModifier(t.id(), t.amount() * (amplifier + 1), t.operation()));
        });
    }
    public void removeAttributeModifiers(AttributeMap map) {
        modifiers.forEach((attr, t) -> { AttributeInstance inst = map.getInstance(attr); if (inst != null) inst.removeModifier(t.id()); });
    }

    // Periodic work (healing, harm) and what happens when it starts; false from applyEffectTick ends the effect.
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public void onEffectStarted(LivingEntity entity, int amplifier) {}
}
