// Stand-in for Forge's ForgeConfigSpec.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.Config;

public class ForgeConfigSpec {
    private Config config = Config.inMemory();

    public void setConfig(Config config) {
        this.config = config;
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();

        public Builder comment(String comment) {
            // Comments are dropped here.
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<T>, T> V define(V value, String name, T def, Predicate<Object> valid) {
            value.spec = spec;
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.def = def;
            value.valid = valid;
            return value;
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return define(new IntValue(), name, def, v -> v instanceof Integer && (Integer) v >= min && (Integer) v <= max);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return define(new DoubleValue(), name, def, v -> v instanceof Double && (Double) v >= min && (Double) v <= max);
        }

        public BooleanValue define(String name, boolean def) {
            return define(new BooleanValue(), name, def, v -> v instanceof Boolean);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> def, Predicate<Object> elementValidator) {
            // The element validator is ignored here, so any list passes; Forge uses it to correct
            // the list.
            return define(new ConfigValue<>(), name, def, v -> v instanceof List);
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        ForgeConfigSpec spec;
        List<String> path;
        T def;
        Predicate<Object> valid;

        @SuppressWarnings("unchecked")
        public T get() {
            Object value = spec.config.get(path);
            // Invalid values fall back to the default at every read here; Forge corrects them when
            // the file loads.
            return valid.test(value) ? (T) value : def;
        }

        public void set(T value) {
            spec.config.set(path, value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
