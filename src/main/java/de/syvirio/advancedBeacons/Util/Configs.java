/*
 * Holds the plugin's two shared config files, which are built when this class first loads, so
 * TBLib.init must already have run.
 */
package de.syvirio.advancedBeacons.Util;

import de.syvirio.tBLib.Config.CConfig;

public class Configs {

    public static final CConfig CONFIG = new CConfig("%BASE%", "config.yml", "config.yml");

    public static final CConfig BEACON_DATA = new CConfig("%BASE%", "beacon_data.yml");

}
