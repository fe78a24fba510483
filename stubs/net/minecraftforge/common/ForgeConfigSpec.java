// Stand-in for Forge 47 (net.minecraftforge.common.ForgeConfigSpec): typed config values read from a TOML file with night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);
    private final Map<List<String>, String> sectionComments;
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(Map<List<String>, String> sectionComments, List<ConfigValue<?>> values) {
        this.sectionComments = sectionComments;
        this.values = values;
    }

    /** Reads the file (writing it with defaults when missing); wrong or out-of-range values are reset and written back. */
    public void load(Path file) {
        CommentedConfig read = Files.exists(file)
                ? TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR) : null;
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        boolean rewrite = read == null;
        for (ConfigValue<?> value : values) {
            rewrite |= !value.load(read == null ? null : read.get(value.path), read != null);
            out.set(value.path, value.value);
            out.setComment(value.path, value.comment);
        }
        sectionComments.forEach(out::setComment);
        if (rewrite) {
            try {
                Files.createDirectories(file.toAbsolutePath().getParent());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
        }
    }

    public static class Builder {
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> current = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder comment(String... lines) {
            return comment(String.join("\n", lines));
        }

        /**
         * Keeps the section name whole, unlike Forge, whose push splits a dotted name such as a.b
         * into nested sections.
         */
        public Builder push(String section) {
            current.add(section);
            if (comment != null) {
                sectionComments.put(List.copyOf(current), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop off more levels than pushed");
            }
            current.remove(current.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            String text = takeComment();
            String range = "Range: " + min + " ~ " + max;
            return add(new IntValue(path(key), defaultValue, text == null ? range : text + "\n" + range, min, max));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            if (!current.isEmpty()) {
                throw new IllegalArgumentException("Missing pop() for section " + current);
            }
            return Pair.of(result, new ForgeConfigSpec(sectionComments, values));
        }

        /**
         * The key becomes one path element even when it holds dots, where Forge's define splits it
         * on each dot.
         */
        private List<String> path(String key) {
            List<String> path = new ArrayList<>(current);
            path.add(key);
            return List.copyOf(path);
        }

        private String takeComment() {
            String text = comment;
            comment = null;
            return text;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> parse;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> parse) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.parse = parse;
        }

        /** Takes the raw value when valid, else the default; false when the file needs correcting. */
        boolean load(Object raw, boolean warn) {
            T parsed = raw == null ? null : parse.apply(raw);
            value = parsed == null ? defaultValue : parsed;
            if (parsed == null && warn) {
                LOGGER.warn("Incorrect key {} was corrected from {} to its default, {}", String.join(".", path), raw, defaultValue);
            }
            return parsed != null;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            // An out-of-range number falls back to the default here, unlike Forge, which corrects
            // it to the nearer bound, so 15 with range 0 ~ 10 becomes 10.
            super(path, defaultValue, comment, raw -> (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max ? ((Number) raw).intValue() : null);
        }
    }
}
