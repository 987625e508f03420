/*
 * Bukkit plugin entry point: on enable it stores itself statically, fills in default config values
 * and saves them, registers the GUI listener and binds the PluginManager command.
 */
package me.LorroRio.PluginManager.main;

import me.LorroRio.PluginManager.Listener.GuiListener;
import me.LorroRio.PluginManager.commands.ManagerCommand;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main plugin;

	@Override
	public void onEnable() {
		// Set first so getPlugin returns this instance; it is null until onEnable runs.
		plugin = this;

		onConfigLoad();
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new GuiListener(), this);

		getCommand("PluginManager").setExecutor(new ManagerCommand());

	}

	public void onDisable() {

	}

	public void onConfigLoad() {

		// With copyDefaults on, saveConfig writes the defaults below into the file while keeping
		// values already set there.
		getConfig().options().copyDefaults(true);

		getConfig().addDefault("system.prefix", "&a&lPluginManager &7| ");
		getConfig().addDefault("system.noPerm", "&c&lLeider darfst du diesen Command nicht ausführen!");
		// Stored as the string "true", not a boolean.
		getConfig().addDefault("system.usegui", "true");

		saveConfig();
		saveDefaultConfig();

	}

	public static Main getPlugin() {
		return plugin;
	}

}
