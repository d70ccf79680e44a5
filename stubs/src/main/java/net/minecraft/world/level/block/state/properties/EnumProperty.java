// Stand-in for Minecraft's EnumProperty: plain, enough to run this mod without the game.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> clazz, List<T> values) { super(name, clazz); this.values = values; }
    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz, T... values) {
        return new EnumProperty<>(name, clazz, values.length == 0 ? List.of(clazz.getEnumConstants()) : List.of(values));
    }
    @Override public List<T> getPossibleValues() { return values; }
    /**
     * Lowercases the constant's name, where the game uses the enum's serialized name.
     */
    @Override public String getName(T v) { return v.name().toLowerCase(Locale.ROOT); }
}
