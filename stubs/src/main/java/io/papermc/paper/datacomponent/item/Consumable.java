// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.datacomponent.item;

import io.papermc.paper.datacomponent.item.consumable.ConsumeEffect;

import java.util.ArrayList;
import java.util.List;

public interface Consumable {
    static Builder consumable() {
        return new Builder() {
            private float seconds = 1.6f;
            private final List<ConsumeEffect> effects = new ArrayList<>();

            @Override
            public Builder consumeSeconds(float consumeSeconds) {
                seconds = consumeSeconds;
                return this;
            }

            @Override
            public Builder addEffect(ConsumeEffect effect) {
                effects.add(effect);
                return this;
            }

            @Override
            public Consumable build() {
                // The result keeps only the time and the effects, whereas Paper's consumable also
                // carries an animation, a sound and a particle setting.
                return new Value(seconds, List.copyOf(effects));
            }
        };
    }

    float consumeSeconds();

    List<ConsumeEffect> consumeEffects();

    interface Builder {
        Builder consumeSeconds(float consumeSeconds);

        Builder addEffect(ConsumeEffect effect);

        Consumable build();
    }

    record Value(float consumeSeconds, List<ConsumeEffect> consumeEffects) implements Consumable {
    }
}
