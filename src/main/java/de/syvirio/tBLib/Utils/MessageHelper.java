package de.syvirio.tBLib.Utils;

import de.syvirio.tBLib.Config.CConfig;
import de.syvirio.tBLib.TBLib;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public interface MessageHelper {

    // The PDC key for the player's language.
    NamespacedKey LANG_KEY = new NamespacedKey("tblib", "language");

    // A thread-safe cache to hold each player's chosen language (UUID -> Language).
    ConcurrentHashMap<UUID, Language> LANG_CACHE = new ConcurrentHashMap<>();

    CConfig ENGLISH_CONFIG = new CConfig("plugins/" + TBLib.getPlugin().getName() + "/lang", "default.yml");
    CConfig GERMAN_CONFIG = new CConfig("plugins/" + TBLib.getPlugin().getName() + "/lang", "deutsch.yml");

    // implement this two getDefault() methods to your MessageHelper enum to define the English and German message
    String getDefaultEnglish();
    String getDefaultGerman();

    // Enum interface methods. Implemented automatically by the enumeration.
    String name();

    /**
     * Sends the correct message format to the player.
     *
     * The language is chosen based on the player's language preference (stored in their PDC).
     * If no preference is set, English is used.
     *
     * @param player The player to send the translated message to.
     */
    default void send(final @NotNull Player player) {
        player.sendRichMessage(getMessage(player));
    }

    /**
     * Returns the correct message format for a given player.
     *
     * The language is chosen based on the player's language preference (stored in their PDC).
     * If no preference is set, English is used.
     *
     * @param player The player whose language determines the message.
     * @return The message in the player's language.
     */
    default String getMessage(final @NotNull Player player) {
        var lang = MessageHelper.getPlayerLanguage(player);
        return switch (lang) {
            case GERMAN -> GERMAN_CONFIG.getOrSetDefault(name(), getDefaultGerman());
            case ENGLISH -> ENGLISH_CONFIG.getOrSetDefault(name(), getDefaultEnglish());
        };
    }

    enum Language {
        ENGLISH,
        GERMAN
    }

    /**
     * Reads the player's language setting from the cache or the PDC.
     *
     * @param player The player whose language is being requested.
     * @return The player's chosen Language (defaults to English).
     */
    static Language getPlayerLanguage(final @NotNull Player player) {
        // The computeIfAbsent ensures that if the language is missing from the cache,
        // the PDC check and caching logic runs automatically.
        return LANG_CACHE.computeIfAbsent(player.getUniqueId(), uuid -> {
            final String langName = player.getPersistentDataContainer().get(LANG_KEY, PersistentDataType.STRING);

            if(langName != null) {
                try {
                    return Language.valueOf(langName.toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException ignored) {
                    // Fall through to default on invalid stored value
                }
            }

            // Default to English if not set or invalid
            return Language.ENGLISH;
        });
    }

    /**
     * Sets the player's language setting in the PDC and updates the cache.
     *
     * @param player   The player whose language is being set.
     * @param language The language to set.
     */
    static void setPlayerLanguage(final @NotNull Player player, final @NotNull Language language) {
        // 1. Update the cache immediately for instant effect on the next send()
        LANG_CACHE.put(player.getUniqueId(), language);

        // 2. Persist the new language to the Player's PDC (permanent storage)
        player.getPersistentDataContainer().set(LANG_KEY, PersistentDataType.STRING, language.name());
    }

    /**
     * Clears the cached language setting for a player.
     *
     * @param player The player whose language is being cleared.
     */
    static void clearCacheForPlayer(final @NotNull Player player) {
        LANG_CACHE.remove(player.getUniqueId());
    }

    static void setup(@NotNull Supplier<MessageHelper[]> messagesSupplier) {
        MessageHelper[] messages = messagesSupplier.get();
        if (messages == null) return;
        Arrays.stream(messages).forEach(message -> {
            if (! ENGLISH_CONFIG.contains(message.name())) {
                ENGLISH_CONFIG.set(message.name(), message.getDefaultEnglish());
            }
            if (! GERMAN_CONFIG.contains(message.name())) {
                GERMAN_CONFIG.set(message.name(), message.getDefaultGerman());
            }
        });
        ENGLISH_CONFIG.save();
        GERMAN_CONFIG.save();
    }
}
