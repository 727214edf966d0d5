// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.datacomponent.item.consumable;

import java.util.List;

import org.bukkit.potion.PotionEffect;

public interface ConsumeEffect {
    static ApplyStatusEffects applyStatusEffects(List<PotionEffect> effects, float probability) {
        record Value(List<PotionEffect> effects, float probability) implements ApplyStatusEffects {
        }
        return new Value(List.copyOf(effects), probability);
    }

    interface ApplyStatusEffects extends ConsumeEffect {
        List<PotionEffect> effects();

        float probability();
    }
}
