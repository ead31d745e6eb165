/*
 * Fetches the project's file list as soon as it is built, takes the last entry as the newest, and
 * then either compares that entry's version with the plugin's or downloads it into the server's
 * update folder under the running jar's file name; getResult reports the outcome.
 */
package com.jalrivex.arrowview;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Updater {

	public enum UpdateType { NO_VERSION_CHECK, NO_DOWNLOAD }

	public enum UpdateResult { SUCCESS, NO_UPDATE, UPDATE_AVAILABLE, FAIL }

	private UpdateResult result = UpdateResult.FAIL;

	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		// The property points this at another site
		String api = System.getProperty("arrowview.api", "https://api.curseforge.com/servermods/files?projectIds=");
		try (InputStream in = new URL(api + id).openStream()) {
			// JSON, which YAML reads; newest last
			List<Map<String, String>> files = new Yaml().load(in);
			// An empty list throws here, the catch absorbs it, and the result stays FAIL.
			Map<String, String> latest = files.get(files.size() - 1);
			if (type == UpdateType.NO_DOWNLOAD) {
				// Titles read like "ArrowView v1.1"
				String title = latest.get("name");
				// Keeps the text after the last lowercase v, so "ArrowView v1.1" gives "1.1"; a
				// title with no v gives index -1 + 1 = 0 and keeps the whole title.
				String version = title.substring(title.lastIndexOf('v') + 1);
				result = version.equals(plugin.getDescription().getVersion()) ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
			}
			else {
				File folder = plugin.getServer().getUpdateFolderFile();
				folder.mkdirs();
				try (InputStream download = new URL(latest.get("downloadUrl")).openStream()) {
					Files.copy(download, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				result = UpdateResult.SUCCESS;
			}
		}
		catch (Exception e) {
			// No list, no file or no download
		}
	}

	public UpdateResult getResult() {
		return result;
	}
}
