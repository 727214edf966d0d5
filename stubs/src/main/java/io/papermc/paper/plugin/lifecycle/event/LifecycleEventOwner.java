// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package io.papermc.paper.plugin.lifecycle.event;

public interface LifecycleEventOwner {
}
