// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.inventory.meta;

public interface Repairable extends ItemMeta {
    void setRepairCost(int cost);
}
