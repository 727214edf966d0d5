// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.plugin.bootstrap;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventOwner;

public interface BootstrapContext extends LifecycleEventOwner {
    LifecycleEventManager<BootstrapContext> getLifecycleManager();
}
