// Stand-in for the Bukkit API: a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {

    PluginDescriptionFile getDescription();

    boolean isEnabled();

    // Runs onEnable or onDisable when the state changes.
    void setEnabled(boolean enabled);
}
