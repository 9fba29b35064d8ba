/* Stand-in for the game server (not the real API): settings under dotted paths, kept as nested maps, with defaults. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public abstract void save(File file) throws IOException;

	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = section(section.get(keys[i]));
		}
		section.put(keys[keys.length - 1], value);
	}

	/** A value or a section; an absent path falls back to its default. */
	public Object get(String path) {
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return number(path).intValue();
	}

	public long getLong(String path) {
		return number(path).longValue();
	}

	public double getDouble(String path) {
		return number(path).doubleValue();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/** The options of a configuration are the configuration itself here. */
	public FileConfiguration options() {
		return this;
	}

	/** With true, save writes the defaults of absent paths and keeps the values already there. */
	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	protected Map<String, Object> valuesToSave() {
		if (copyDefaults) {
			defaults.forEach((path, value) -> {
				if (find(path) == null) {
					set(path, value);
				}
			});
		}
		return values;
	}

	private Object find(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? section(value).get(key) : null;
		}
		return value;
	}

	private Number number(String path) {
		Object value = get(path);
		return value instanceof Number ? (Number) value : 0;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> section(Object map) {
		return (Map<String, Object>) map;
	}
}
