// Stand-in for Forge's ForgeConfigSpec: values read from the Config the host loads, else their defaults.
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

        private List<String> path(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return full;
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return new IntValue(spec, path(name), def, v -> v instanceof Integer && (Integer) v >= min && (Integer) v <= max);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return new DoubleValue(spec, path(name), def, v -> v instanceof Double && (Double) v >= min && (Double) v <= max);
        }

        public BooleanValue define(String name, boolean def) {
            return new BooleanValue(spec, path(name), def, v -> v instanceof Boolean);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> def, Predicate<Object> elementValidator) {
            return new ConfigValue<>(spec, path(name), def, v -> v instanceof List);
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;
        private final T def;
        private final Predicate<Object> valid;

        ConfigValue(ForgeConfigSpec spec, List<String> path, T def, Predicate<Object> valid) {
            this.spec = spec;
            this.path = path;
            this.def = def;
            this.valid = valid;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            Object value = spec.config.get(path);
            return valid.test(value) ? (T) value : def;
        }

        public void set(T value) {
            spec.config.set(path, value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ForgeConfigSpec spec, List<String> path, Integer def, Predicate<Object> valid) {
            super(spec, path, def, valid);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ForgeConfigSpec spec, List<String> path, Double def, Predicate<Object> valid) {
            super(spec, path, def, valid);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec spec, List<String> path, Boolean def, Predicate<Object> valid) {
            super(spec, path, def, valid);
        }
    }
}
