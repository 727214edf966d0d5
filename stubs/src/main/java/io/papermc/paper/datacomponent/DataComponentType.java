// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.datacomponent;

import org.bukkit.Keyed;

public interface DataComponentType extends Keyed {
    interface Valued<T> extends DataComponentType {
    }
}
