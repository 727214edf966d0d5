// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.inventory.meta.trim;

import java.util.Objects;

public class ArmorTrim {
    private final TrimMaterial material;
    private final TrimPattern pattern;

    /**
     * Takes a null material or pattern, which Bukkit rejects with an IllegalArgumentException.
     */
    public ArmorTrim(TrimMaterial material, TrimPattern pattern) {
        this.material = material;
        this.pattern = pattern;
    }

    public TrimMaterial getMaterial() {
        return material;
    }

    public TrimPattern getPattern() {
        return pattern;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ArmorTrim t && t.material == material && t.pattern == pattern;
    }

    @Override
    public int hashCode() {
        return Objects.hash(material, pattern);
    }

    @Override
    public String toString() {
        return pattern.getKey().getKey() + " " + material.getKey().getKey();
    }
}
