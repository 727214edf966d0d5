/*
 * Lists every text shown by the beacon GUI, each with a default English and a default German
 * wording written in angle-bracket color tags. The enum plugs into MessageHelper through its two
 * getters. MessageProvider hands the whole set over as one array.
 */
package de.syvirio.advancedBeacons.Util;

import de.syvirio.tBLib.Utils.MessageHelper;

import java.util.function.Supplier;

/**
 * The constant order is the declaration order, which is also the order that values() returns
 * through MessageProvider.
 */
public enum Messages implements MessageHelper {

    GUI_EFFECT_SPEED(
            "<blue>Effect: <white>Speed",
            "<blue>Effekt: <white>Schnelligkeit"
    ),
    GUI_EFFECT_HASTE(
            "<blue>Effect: <white>Haste",
            "<blue>Effekt: <white>Eile"
    ),
    GUI_EFFECT_JUMP_BOOST(
            "<blue>Effect: <white>Jump Boost",
            "<blue>Effekt: <white>Sprungkraft"
    ),
    GUI_EFFECT_RESISTANCE(
            "<blue>Effect: <white>Resistance",
            "<blue>Effekt: <white>Resistenz"
    ),
    GUI_EFFECT_STRENGTH(
            "<blue>Effect: <white>Strength",
            "<blue>Effekt: <white>Stärke"
    ),
    GUI_EFFECT_REGENERATION(
            "<blue>Effect: <white>Regeneration",
            "<blue>Effekt: <white>Regeneration"
    ),
    GUI_EFFECT_GLOWING(
            "<blue>Effect: <white>Glowing",
            "<blue>Effekt: <white>Leuchten"
    ),
    GUI_EFFECT_NIGHT_VISION(
            "<blue>Effect: <white>Night Vision",
            "<blue>Effekt: <white>Nachtsicht"
    ),
    GUI_EFFECT_SLOW_FALLING(
            "<blue>Effect: <white>Slow Falling",
            "<blue>Effekt: <white>Sanfter Fall"
    ),
    GUI_EFFECT_FIRE_RESISTANCE(
            "<blue>Effect: <white>Fire Resistance",
            "<blue>Effekt: <white>Feuerresistenz"
    ),
    GUI_EFFECT_LUCK(
            "<blue>Effect: <white>Luck",
            "<blue>Effekt: <white>Glück"
    ),
    GUI_EFFECT_HEALTH_BOOST(
            "<blue>Effect: <white>Health Boost",
            "<blue>Effekt: <white>Extraenergie"
    ),

    GUI_STATUS_ACTIVATED(
            "<white>Status: <green>ACTIVATED",
            "<white>Status: <green>AKTIVIERT"
    ),
    GUI_STATUS_DEACTIVATED(
            "<white>Status: <red>DEACTIVATED",
            "<white>Status: <red>DEAKTIVIERT"
    ),

    /**
     * The %tier% and %range% tokens stay in the text exactly as written, and nothing in this enum
     * replaces them.
     */
    GUI_EFFECT_LOCKED(
            "<red>[Available at %tier%]",
            "<red>[Verfügbar ab %tier%]"
    ),
    GUI_EFFECT_SELECTED(
            "<green>[SELECTED]",
            "<green>[Ausgewählt]"
    ),
    GUI_BEACON_RANGE(
            "<gray>Range: <dark_green>%range%",
            "<gray>Reichweite: <dark_green>%range%"
    ),

    ;

    /**
     * Both defaults are fixed for each constant when it is constructed and never change
     * afterwards.
     */
    private final String defaultEnglish;
    private final String defaultGerman;

    Messages(String defaultEnglish, String defaultGerman) {
        this.defaultEnglish = defaultEnglish;
        this.defaultGerman = defaultGerman;
    }

    @Override
    public String getDefaultEnglish() {
        return defaultEnglish;
    }

    @Override
    public String getDefaultGerman() {
        return defaultGerman;
    }

    /**
     * Supplies all constants at once. Each get call returns a fresh array from values(), so
     * changing that array never affects the enum.
     */
    public static class MessageProvider implements Supplier<MessageHelper[]> {
        @Override
        public MessageHelper[] get() {
            return Messages.values();
        }
    }
}
