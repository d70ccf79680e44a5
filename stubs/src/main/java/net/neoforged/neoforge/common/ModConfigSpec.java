// Stand-in for NeoForge's ModConfigSpec: plain, enough to run this mod without the game.
package net.neoforged.neoforge.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import net.neoforged.fml.config.IConfigSpec;

// Named values with defaults; a value holds its default until it is set (as a loaded file would).
public class ModConfigSpec implements IConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) { this.values = Collections.unmodifiableMap(values); }
    @Override public void loadDefaults() { values.values().forEach(ConfigValue::reset); }
    public Map<String, ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * The lines are dropped here; NeoForge attaches them as the comment of the next defined
         * value.
         */
        public Builder comment(String... lines) { return this; }
        public BooleanValue define(String path, boolean defaultValue) { return add(new BooleanValue(path, defaultValue)); }
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(new IntValue(path, defaultValue, min, max)); }
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return add(new DoubleValue(path, defaultValue, min, max)); }
        private <V extends ConfigValue<?>> V add(V value) {
            if (values.putIfAbsent(value.getPath(), value) != null) throw new IllegalArgumentException("Duplicate config value " + value.getPath());
            return value;
        }
        public ModConfigSpec build() { return new ModConfigSpec(new LinkedHashMap<>(values)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final UnaryOperator<T> correct;
        private T value;

        ConfigValue(String path, T defaultValue, UnaryOperator<T> correct) { this.path = path; this.defaultValue = defaultValue; this.correct = correct; this.value = defaultValue; }
        public String getPath() { return path; }
        /**
         * Before any file is loaded this answers with the default, where NeoForge throws instead.
         */
        @Override public T get() { return correct.apply(value); }
        public void set(T value) { this.value = value; }
        void reset() { value = defaultValue; }
    }
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue, UnaryOperator.identity()); }
    }
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) { super(path, defaultValue, v -> Math.max(min, Math.min(max, v))); }
    }
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) { super(path, defaultValue, v -> Math.max(min, Math.min(max, v))); }
    }
}
