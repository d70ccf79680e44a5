// Stand-in for Minecraft's AttributeMap: plain, enough to run this mod without the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new LinkedHashMap<>();

    // An entity has exactly the attributes its registered supplier names.
    public AttributeMap(AttributeSupplier supplier) {
        // Builds every instance up front, where the game makes them on first lookup; lookups
        // answer the same.
        supplier.baseValues().forEach((attr, base) -> instances.put(attr, new AttributeInstance(attr, base)));
    }
    public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.get(attribute); }
    public boolean hasAttribute(Holder<Attribute> attribute) { return instances.containsKey(attribute); }
    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance inst = instances.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute.unwrapKey().map(Object::toString).orElse("?"));
        return inst.getValue();
    }
    public double getBaseValue(Holder<Attribute> attribute) {
        AttributeInstance inst = instances.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute.unwrapKey().map(Object::toString).orElse("?"));
        return inst.getBaseValue();
    }
}
