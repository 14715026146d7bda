// Stand-in for NeoForge's ModConfigSpec; no file is read.
package net.neoforged.neoforge.common;

import java.util.List;
import java.util.function.Predicate;

public class ModConfigSpec {
    public static class Builder {
        public ConfigValue<Boolean> define(String path, boolean value) { return new ConfigValue<>(value); }
        /**
         * Ignores path, min and max, whereas NeoForge records the range and corrects out-of-range
         * values read from a file.
         */
        public ConfigValue<Integer> defineInRange(String path, int value, int min, int max) { return new ConfigValue<>(value); }
        public ConfigValue<Double> defineInRange(String path, double value, double min, double max) { return new ConfigValue<>(value); }
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> value, Predicate<Object> check) { return new ConfigValue<>(value); }
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T value) { this.value = value; }

        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }
}
