/*
 * Paper bootstrap hook that registers the plugin's base command with the server's Brigadier
 * registrar whenever the COMMANDS lifecycle event fires.
 */
package de.syvirio.advancedBeacons;

import de.syvirio.advancedBeacons.Commands.BaseCommand;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.bootstrap.BootstrapContext;
import io.papermc.paper.plugin.bootstrap.PluginBootstrap;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import org.jetbrains.annotations.NotNull;

public class AdvancedBeaconsBootstrap implements PluginBootstrap {
    @Override
    public void bootstrap(@NotNull BootstrapContext bootstrapContext) {
        // The handler is given the event's registrar, so commands go through the lifecycle system
        // rather than through the plugin's enable step.
        bootstrapContext.getLifecycleManager().registerEventHandler(
                LifecycleEvents.COMMANDS,
                event -> registerCommands(event.registrar())
        );
    }

    private void registerCommands(Commands registrar) {
        registrar.register(
                new BaseCommand().getCommand(),
                "Base command for advanced beacons");
    }
}
