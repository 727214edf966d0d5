// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit;

public final class Color {
    public static final Color WHITE = fromRGB(0xFFFFFF);
    public static final Color GRAY = fromRGB(0x808080);
    public static final Color MAROON = fromRGB(0x800000);
    public static final Color YELLOW = fromRGB(0xFFFF00);
    public static final Color GREEN = fromRGB(0x008000);
    public static final Color AQUA = fromRGB(0x00FFFF);
    public static final Color BLUE = fromRGB(0x0000FF);
    public static final Color PURPLE = fromRGB(0x800080);
    public static final Color ORANGE = fromRGB(0xFFA500);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    /**
     * Bits above the low 24 are masked off here, where Bukkit's Color rejects them with an
     * IllegalArgumentException.
     */
    public static Color fromRGB(int rgb) {
        return new Color(rgb & 0xFFFFFF);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color c && c.rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
