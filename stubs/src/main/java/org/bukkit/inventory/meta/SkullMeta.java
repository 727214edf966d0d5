// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.inventory.meta;

import com.destroystokyo.paper.profile.PlayerProfile;

import org.bukkit.OfflinePlayer;

public interface SkullMeta extends ItemMeta {
    boolean setOwningPlayer(OfflinePlayer owner);

    void setPlayerProfile(PlayerProfile profile);
}
