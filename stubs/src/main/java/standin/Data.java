// Stand-in server part: the persistent data container of items, blocks and players, keyed by NamespacedKey.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class Data implements PersistentDataContainer {
    final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    @Override
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        // Stores a null value too; Paper rejects null and keeps values as NBT tags.
        values.put(key, type.getComplexType().cast(value));
    }

    @Override
    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    @Override
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    @Override
    public boolean has(NamespacedKey key) {
        return values.containsKey(key);
    }

    @Override
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object value = values.get(key);
        if (value != null && !type.getComplexType().isInstance(value)) throw new IllegalArgumentException(key + " holds another type");
        return type.getComplexType().cast(value);
    }

    @Override
    public <P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C defaultValue) {
        return has(key, type) ? get(key, type) : defaultValue;
    }

    @Override
    public Set<NamespacedKey> getKeys() {
        return Set.copyOf(values.keySet());
    }

    public Data copy() {
        Data copy = new Data();
        copy.values.putAll(values);
        return copy;
    }

    /** The values by "namespace:key", as saved in YAML. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key.toString(), value));
        return map;
    }

    public static Data fromMap(Map<?, ?> map) {
        Data data = new Data();
        if (map != null) map.forEach((key, value) -> data.values.put(NamespacedKey.fromString(String.valueOf(key)), value));
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Data d && d.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
