// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package com.destroystokyo.paper.profile;

import java.util.Set;
import java.util.UUID;

public interface PlayerProfile {
    UUID getId();

    Set<ProfileProperty> getProperties();

    void setProperty(ProfileProperty property);
}
