// Stand-in for Bukkit's PluginManager (not Bukkit's code): finds the @EventHandler methods of a
// listener and hands each event to every handler of its type, in the order registered.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<Entry<Method, Listener>> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods, and no priority order, unlike Bukkit.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new SimpleEntry<>(method, listener));
			}
		}
	}

	/** A handler that fails is reported, as a server does, and the others still get the event. */
	public void callEvent(Event event) {
		for (Entry<Method, Listener> handler : handlers) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getKey().invoke(handler.getValue(), event);
				} catch (ReflectiveOperationException e) {
					new RuntimeException("Could not pass " + event.getClass().getSimpleName(), e).printStackTrace();
				}
			}
		}
	}
}
