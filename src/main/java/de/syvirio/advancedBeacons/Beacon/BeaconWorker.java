/*
 * Calls work() on every AdvancedBeacon in AdvancedBeacon.beaconMap each time the scheduler runs
 * it.
 */
package de.syvirio.advancedBeacons.Beacon;

import org.bukkit.scheduler.BukkitRunnable;

public class BeaconWorker extends BukkitRunnable {

    @Override
    public void run() {
        AdvancedBeacon.beaconMap.forEach((key, advancedBeacon) -> advancedBeacon.work());
    }
}
