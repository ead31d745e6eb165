// Stand-in for the Bukkit server: loads DIR/plugins/*.jar, then reads console lines (see the README).
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPlugin.PluginDescriptionFile;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	public Map<String, Player> players = new HashMap<>();
	public Set<String> ops = new HashSet<>();
	public List<Listener> listeners = new ArrayList<>();
	public List<BukkitRunnable> tasks = new ArrayList<>();
	private List<Arrow> arrows = new ArrayList<>();
	private Map<String, JavaPlugin> commands = new HashMap<>();
	private File plugins;
	public PrintStream out;
	public long ticks;

	public Server(File dir, PrintStream out) throws Exception {
		Bukkit.server = this;
		this.out = out;
		plugins = new File(dir, "plugins");
		for (File jar : plugins.listFiles((folder, name) -> name.endsWith(".jar"))) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
			PluginDescriptionFile yml = new Yaml().loadAs(loader.findResource("plugin.yml").openStream(), PluginDescriptionFile.class);
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.main).newInstance();
			plugin.init(this, jar, yml);
			yml.commands.keySet().forEach(command -> commands.put(command, plugin));
			plugin.onEnable();
			out.println("Enabled " + yml.name);
		}
	}

	public boolean hasPermission(String permission) { return true; }
	public void sendMessage(String message) { out.println("[console] " + message); }
	public Server getPluginManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public File getUpdateFolderFile() { return new File(plugins, "update"); }

	private <T> T call(T event) throws Exception {
		for (Listener listener : new ArrayList<>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				// Matches only the exact parameter class and ignores priority, whereas Bukkit
				// orders handlers by priority and also passes subclass events, such as
				// EntityDamageByEntityEvent, to EntityDamageEvent handlers.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					method.invoke(listener, event);
				}
			}
		}
		return event;
	}

	public void line(String line) throws Exception {
		String[] words = line.trim().split(" +");
		String what = words[0], name = words.length > 1 ? words[1] : "";
		CommandSender sender = what.equals("console") ? this : players.get(what);
		JavaPlugin plugin = commands.get(name.replace("/", ""));
		Player player = words.length == 2 ? players.get(name) : null;
		if (name.startsWith("/") && sender != null && plugin != null) {
			plugin.onCommand(sender, new Command(), name.substring(1), Arrays.copyOfRange(words, 2, words.length));
		}
		else switch (what.matches("join|op|tick") || player != null ? what : "") {
		case "join":
			players.put(name, player = new Player(name));
			call(new PlayerJoinEvent(player));
			break;
		case "op":
			ops.add(name);
			break;
		case "tick":
			for (int i = Integer.parseInt(name); i > 0; i--) {
				ticks++;
				for (BukkitRunnable task : new ArrayList<>(tasks)) {
					if (!task.tick(ticks)) {
						tasks.remove(task);
					}
				}
				players.values().forEach(Entity::move);
				arrows.forEach(Entity::move);
			}
			break;
		// Removes the player without firing any event, whereas Bukkit fires PlayerQuitEvent.
		case "quit":
			players.remove(name);
			break;
		case "shoot":
			Arrow arrow = new Arrow(player.getLocation());
			arrows.add(arrow);
			call(new EntityShootBowEvent(player, arrow));
			break;
		case "left":
		case "right":
			call(new PlayerInteractEvent(player, PlayerInteractEvent.Action.valueOf(what.toUpperCase() + "_CLICK_AIR")));
			break;
		case "damage":
		case "pickup":
			Event event = what.equals("damage") ? new EntityDamageEvent(player) : new PlayerPickupItemEvent(player);
			out.println(line + " cancelled " + call(event).isCancelled());
			break;
		case "look":
			out.println(player);
			arrows.forEach(out::println);
			break;
		default:
			out.println("Unknown line or name: " + line);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]), System.out);
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			try {
				server.line(in.nextLine());
			}
			catch (Exception e) {
				System.out.println(e);
			}
		}
	}
}
