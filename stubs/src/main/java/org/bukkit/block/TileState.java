// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.block;

import org.bukkit.persistence.PersistentDataHolder;

public interface TileState extends BlockState, PersistentDataHolder {
}
