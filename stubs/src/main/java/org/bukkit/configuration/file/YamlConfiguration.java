// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** Reads and writes YAML through SnakeYAML; serializable values are kept as maps whose "==" key names their class. */
public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    @Override
    public String saveToString() {
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumper.setWidth(options.width());
        Object tree = toYaml(this);
        // Comments and a header are never written here, where Bukkit's YamlConfiguration keeps
        // them by default.
        return ((Map<?, ?>) tree).isEmpty() ? "" : new Yaml(dumper).dump(tree);
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object tree;
        try {
            tree = new Yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException("Invalid YAML", e);
        }
        if (tree != null && !(tree instanceof Map)) throw new InvalidConfigurationException("Top level is not a map", null);
        map.clear();
        if (tree != null) ((Map<?, ?>) tree).forEach((key, value) -> super.set(String.valueOf(key), fromYaml(value)));
    }

    private static Object toYaml(Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (value instanceof ConfigurationSection section) {
            section.getKeys(false).forEach(key -> out.put(key, toYaml(section.get(key))));
        } else if (value instanceof ConfigurationSerializable serializable) {
            out.put("==", value.getClass().getName());
            serializable.serialize().forEach((key, sub) -> out.put(key, toYaml(sub)));
        } else if (value instanceof List<?> list) {
            return new ArrayList<>(list.stream().map(YamlConfiguration::toYaml).toList());
        } else return value;
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Object fromYaml(Object value) {
        if (value instanceof List<?> list) return new ArrayList<>(list.stream().map(YamlConfiguration::fromYaml).toList());
        if (!(value instanceof Map<?, ?> values)) return value;
        if (values.get("==") instanceof String type) {
            try {
                return Class.forName(type).getMethod("deserialize", Map.class).invoke(null, values);
            } catch (ReflectiveOperationException e) {
                // A missing class or a missing static deserialize(Map) escapes loadFromString as
                // this exception, where in Bukkit such a failure surfaces as
                // InvalidConfigurationException.
                throw new IllegalArgumentException("Cannot read a " + type, e);
            }
        }
        Map<String, Object> section = new LinkedHashMap<>();
        values.forEach((key, sub) -> section.put(String.valueOf(key), fromYaml(sub)));
        return section;
    }
}
