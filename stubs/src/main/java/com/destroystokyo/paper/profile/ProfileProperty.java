// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package com.destroystokyo.paper.profile;

import java.util.Objects;

public final class ProfileProperty {
    private final String name;
    private final String value;

    public ProfileProperty(String name, String value) {
        this.name = Objects.requireNonNull(name);
        this.value = Objects.requireNonNull(value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProfileProperty p && name.equals(p.name) && value.equals(p.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}
