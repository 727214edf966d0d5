// Stand-in for Paper 1.21.4's API (not served by any registry here): only what this project calls.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
