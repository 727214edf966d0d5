// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private int width = 80;

    public int width() {
        return width;
    }

    public YamlConfigurationOptions width(int value) {
        width = value;
        return this;
    }
}
