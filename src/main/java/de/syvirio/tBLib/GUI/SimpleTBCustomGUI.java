/*
 * Builds a custom GUI whose slots are filled by one callback instead of by a subclass. The
 * constructor arguments are kept so that getNewInstance can rebuild an identical GUI for another
 * page name.
 */
package de.syvirio.tBLib.GUI;

import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.jetbrains.annotations.Nullable;

public class SimpleTBCustomGUI extends TBCustomGUI {


    private final int size;
    private final String title;
    private final Consumer<Inventory> onCreate;
    private final @Nullable Material[] backgroundFill;

    public SimpleTBCustomGUI(Player player, String page, int size, String title, Consumer<Inventory> onCreate, @Nullable Material... backgroundFill) {
        super(player, page, size, title, backgroundFill);

        this.size = size;
        this.title = title;
        this.onCreate = onCreate;
        this.backgroundFill = backgroundFill;

        // Runs after the superclass constructor has laid the background, so the callback can
        // overwrite any background slot. The callback is not given the page name, so it fills
        // every page the same way.
        onCreate.accept(inventory);
    }

    @Override
    public TBCustomGUI getNewInstance(String page) {
        // Builds a new inventory and runs onCreate on it again, rather than reusing this
        // inventory.
        return new SimpleTBCustomGUI(player, page, size, title, onCreate, backgroundFill);
    }
}
