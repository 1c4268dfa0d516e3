// Stand-in for the Bukkit API (not served by any registry here).
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    FileConfiguration getConfig();

    PluginDescriptionFile getDescription();

    Logger getLogger();
}
