// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private File file, dataFolder;
	private PluginDescriptionFile description;

	public void init(Server server, File file, PluginDescriptionFile description) {
		this.server = server;
		this.file = file;
		this.description = description;
		dataFolder = new File(file.getParentFile(), description.name);
	}

	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public Server getServer() { return server; }
	protected File getFile() { return file; }
	public PluginDescriptionFile getDescription() { return description; }

	public void saveDefaultConfig() {
		File config = new File(dataFolder, "config.yml");
		try {
			if (!config.exists()) {
				dataFolder.mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), config.toPath());
			}
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		// Rereads the file on every call; Bukkit loads it once and caches it.
		try (Reader in = new FileReader(new File(dataFolder, "config.yml"))) {
			return new Yaml().loadAs(in, FileConfiguration.class);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Stand-in for Bukkit's PluginDescriptionFile: the plugin.yml. */
	public static class PluginDescriptionFile {
		public String name, version, main;
		public Map<String, Object> commands;

		public String getVersion() { return version; }
	}

	/** Stand-in for Bukkit's FileConfiguration: the config.yml. */
	public static class FileConfiguration extends HashMap<String, Object> {
		/**
		 * A missing key reads false here; Bukkit's config falls back to the jar's config.yml
		 * defaults first.
		 */
		public boolean getBoolean(String key) { return Boolean.TRUE.equals(get(key)); }
	}
}
