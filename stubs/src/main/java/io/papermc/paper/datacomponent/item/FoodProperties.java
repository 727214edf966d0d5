// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.datacomponent.item;

public interface FoodProperties {
    static Builder food() {
        return new Builder() {
            private int nutrition;
            private float saturation;
            private boolean canAlwaysEat;

            // Any value is accepted here, while Paper's builder rejects a negative nutrition.
            @Override
            public Builder nutrition(int value) {
                nutrition = value;
                return this;
            }

            @Override
            public Builder saturation(float value) {
                saturation = value;
                return this;
            }

            @Override
            public Builder canAlwaysEat(boolean value) {
                canAlwaysEat = value;
                return this;
            }

            @Override
            public FoodProperties build() {
                return new Value(nutrition, saturation, canAlwaysEat);
            }
        };
    }

    int nutrition();

    float saturation();

    boolean canAlwaysEat();

    interface Builder {
        Builder nutrition(int nutrition);

        Builder saturation(float saturation);

        Builder canAlwaysEat(boolean canAlwaysEat);

        FoodProperties build();
    }

    record Value(int nutrition, float saturation, boolean canAlwaysEat) implements FoodProperties {
    }
}
