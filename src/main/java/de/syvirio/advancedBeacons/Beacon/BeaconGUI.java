/*
 * Builds the 54-slot inventory menu for one AdvancedBeacon. Slot 13 shows the beacon's item with
 * its range, and each effect slot shows a potion whose lore marks every level as locked, selected
 * or available. Clicking an effect advances its level on the beacon through changeLevel.
 * changeLevel then reopens a freshly built copy of the menu so the lore reflects the new state.
 */
package de.syvirio.advancedBeacons.Beacon;

import de.syvirio.advancedBeacons.Util.Configs;
import de.syvirio.advancedBeacons.Util.Messages;
import de.syvirio.tBLib.GUI.TBCustomGUI;
import de.syvirio.tBLib.item.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BeaconGUI extends TBCustomGUI {

    private final AdvancedBeacon beacon;

    public BeaconGUI(Player player, AdvancedBeacon beacon, String page) {
        super(player, page, 54, beacon.getName(), Material.PURPLE_STAINED_GLASS_PANE, Material.MAGENTA_STAINED_GLASS_PANE);
        this.beacon = beacon;

        // The item is cloned before the builder changes it, and %range% is filled from the tier's
        // range, for example 128 for tier 3.
        inventory.setItem(13,
                new ItemBuilder(BeaconManager.getBeaconItem(beacon.getTier()).clone())
                        .addLore(Messages.GUI_BEACON_RANGE.getMessage(player).replace("%range%", AdvancedBeacon.getRange(beacon.getTier()) + ""))
                        .build()
        );

        clickable(28, getPotionItem(AdvancedBeacon.Effect.SPEED), (event, action) -> {
            changeLevel(AdvancedBeacon.Effect.SPEED);
        });
        clickable(29, getPotionItem(AdvancedBeacon.Effect.HASTE), (event, action) -> {
            changeLevel(AdvancedBeacon.Effect.HASTE);
        });
        clickable(30, getPotionItem(AdvancedBeacon.Effect.JUMP_BOOST), (event, action) -> {
            changeLevel(AdvancedBeacon.Effect.JUMP_BOOST);
        });
        clickable(32, getPotionItem(AdvancedBeacon.Effect.RESISTANCE), (event, action) -> {
            changeLevel(AdvancedBeacon.Effect.RESISTANCE);
        });
        clickable(33, getPotionItem(AdvancedBeacon.Effect.STRENGTH), (event, action) -> {
            changeLevel(AdvancedBeacon.Effect.STRENGTH);
        });
        clickable(34, getPotionItem(AdvancedBeacon.Effect.REGENERATION), (event, action) -> {
            changeLevel(AdvancedBeacon.Effect.REGENERATION);
        });

        // When this flag is true, the second row of six non-vanilla effects gets no slots, leaving
        // only speed, haste, jump boost, resistance, strength and regeneration clickable.
        boolean onlyVanilla = Configs.CONFIG.getOrSetDefault("base.onlyVanillaEffects", false);

        if (!onlyVanilla) {
            clickable(37, getPotionItem(AdvancedBeacon.Effect.GLOWING), (event, action) -> {
                changeLevel(AdvancedBeacon.Effect.GLOWING);
            });
            clickable(38, getPotionItem(AdvancedBeacon.Effect.NIGHT_VISION), (event, action) -> {
                changeLevel(AdvancedBeacon.Effect.NIGHT_VISION);
            });
            clickable(39, getPotionItem(AdvancedBeacon.Effect.SLOW_FALLING), (event, action) -> {
                changeLevel(AdvancedBeacon.Effect.SLOW_FALLING);
            });


            clickable(41, getPotionItem(AdvancedBeacon.Effect.FIRE_RESISTANCE), (event, action) -> {
                changeLevel(AdvancedBeacon.Effect.FIRE_RESISTANCE);
            });
            clickable(42, getPotionItem(AdvancedBeacon.Effect.LUCK), (event, action) -> {
                changeLevel(AdvancedBeacon.Effect.LUCK);
            });
            clickable(43, getPotionItem(AdvancedBeacon.Effect.HEALTH_BOOST), (event, action) -> {
                changeLevel(AdvancedBeacon.Effect.HEALTH_BOOST);
            });
        }

    }


    private ItemStack getPotionItem(AdvancedBeacon.Effect effect) {
        // The switch expression must cover every Effect constant, so adding a constant to the enum
        // needs a matching case here.
        String name = switch (effect) {
            case AdvancedBeacon.Effect.SPEED -> Messages.GUI_EFFECT_SPEED.getMessage(player);
            case AdvancedBeacon.Effect.HASTE -> Messages.GUI_EFFECT_HASTE.getMessage(player);
            case AdvancedBeacon.Effect.JUMP_BOOST -> Messages.GUI_EFFECT_JUMP_BOOST.getMessage(player);
            case AdvancedBeacon.Effect.RESISTANCE -> Messages.GUI_EFFECT_RESISTANCE.getMessage(player);
            case AdvancedBeacon.Effect.STRENGTH -> Messages.GUI_EFFECT_STRENGTH.getMessage(player);
            case AdvancedBeacon.Effect.REGENERATION -> Messages.GUI_EFFECT_REGENERATION.getMessage(player);

            case AdvancedBeacon.Effect.GLOWING -> Messages.GUI_EFFECT_GLOWING.getMessage(player);
            case AdvancedBeacon.Effect.NIGHT_VISION -> Messages.GUI_EFFECT_NIGHT_VISION.getMessage(player);
            case AdvancedBeacon.Effect.SLOW_FALLING -> Messages.GUI_EFFECT_SLOW_FALLING.getMessage(player);

            case AdvancedBeacon.Effect.FIRE_RESISTANCE -> Messages.GUI_EFFECT_FIRE_RESISTANCE.getMessage(player);
            case AdvancedBeacon.Effect.LUCK -> Messages.GUI_EFFECT_LUCK.getMessage(player);
            case AdvancedBeacon.Effect.HEALTH_BOOST -> Messages.GUI_EFFECT_HEALTH_BOOST.getMessage(player);
        };

        List<String> lvLore = new ArrayList<>();
        // Example: RESISTANCE on a tier 3 beacon with level 1 active gives "-> 1" marked selected
        // and "-> 2" marked locked with "Tier 4".
        for (int i = 1; i <= effect.maxLevel(); i++) {
            final int requiredTier = effect.requiredTier(i);

            // Locked is checked first, so a level above the beacon's tier is never shown as
            // selected.
            if (requiredTier > beacon.getTier()) {
                lvLore.add("<red> -> " + i + " "
                        + Messages.GUI_EFFECT_LOCKED.getMessage(player)
                        .replace("%tier%", "Tier " + requiredTier));
            } else if (beacon.getActiveEffectLevel(effect) == i) {
                lvLore.add("<green><b>  -> " + i + " " + Messages.GUI_EFFECT_SELECTED.getMessage(player));
            } else {
                lvLore.add("<gray> -> " + i);
            }
        }

        // Exactly one of the two status lines is added, chosen by isEffectActive, followed by a
        // blank line, the Level header and the per-level lines.
        return new ItemBuilder(Material.POTION)
                .setPotionColor(effect.getColor())
                .setName(name)
                .hide()
                .addLoreIf(beacon.isEffectActive(effect), Messages.GUI_STATUS_ACTIVATED.getMessage(player))
                .addLoreIf(!beacon.isEffectActive(effect), Messages.GUI_STATUS_DEACTIVATED.getMessage(player))
                .addLore(" ", "<gray>Level", lvLore)
                .build();
    }

    private void changeLevel(AdvancedBeacon.Effect effect) {
        // An inactive effect counts as level 0, so the first click activates level 1.
        final int lv = beacon.isEffectActive(effect) ? beacon.getActiveEffectLevel(effect) : 0;
        final int nextLv = lv + 1;
        // Levels cycle from off through 1 up to the highest unlocked level and then back to off:
        // SLOW_FALLING on a tier 2 beacon goes off, 1, off, because level 2 needs tier 3. The
        // maxLevel test comes first so isUnlocked is never asked about a level past the array,
        // which would throw.
        if (lv == effect.maxLevel() || !effect.isUnlocked(beacon.getTier(), nextLv)) {
            beacon.deactivateEffect(effect);
            // Opening a new instance rebuilds every item from the beacon's current state; the
            // existing inventory is not updated in place.
            player.openInventory(this.getNewInstance(page).getInventory());
            return;
        }
        beacon.activateEffect(effect, nextLv);
        player.openInventory(this.getNewInstance(page).getInventory());
    }

    @Override
    public TBCustomGUI getNewInstance(String page) {
        return new BeaconGUI(this.player, this.beacon, page);
    }
}
