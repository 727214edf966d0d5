/*
 * Starts and stops the plugin. On enable it stores the instance and logger in static fields, sets
 * up the helper library, messages and recipes, and restores saved beacons into the shared beacon
 * map. It then registers the beacon listener and schedules a repeating worker. On disable it
 * writes all beacons back to storage.
 */
package de.syvirio.advancedBeacons;

import de.syvirio.advancedBeacons.Beacon.AdvancedBeacon;
import de.syvirio.advancedBeacons.Beacon.BeaconManager;
import de.syvirio.advancedBeacons.Beacon.BeaconWorker;
import de.syvirio.advancedBeacons.Listeners.BeaconListener;
import de.syvirio.advancedBeacons.Util.Configs;
import de.syvirio.advancedBeacons.Util.Messages;
import de.syvirio.tBLib.TBLib;
import de.syvirio.tBLib.Utils.MessageHelper;
import de.syvirio.tBLib.item.Recipe.TBRecipeHelper;

import java.util.logging.Logger;

import lombok.Getter;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class AdvancedBeacons extends JavaPlugin {
    @Getter
    private static AdvancedBeacons instance;
    @Getter
    private static Logger log;

    @Override
    public void onEnable() {
        // These are set before anything else because AdvancedBeacon.loadAll logs through the
        // static log getter.
        instance = this;
        log = this.getLogger();

        TBLib.init(instance);

        MessageHelper.setup(new Messages.MessageProvider());

        TBRecipeHelper.setup();

        Configs.CONFIG.save();

        BeaconManager.setup();
        AdvancedBeacon.loadAll();

        PluginManager pM = this.getServer().getPluginManager();
        pM.registerEvents(new BeaconListener(), this);


        // The first run happens after a 20-tick delay, and later runs repeat every 100 ticks.
        new BeaconWorker().runTaskTimer(this, 20, 100);
    }

    @Override
    public void onDisable() {
        AdvancedBeacon.saveAll();
    }
}
