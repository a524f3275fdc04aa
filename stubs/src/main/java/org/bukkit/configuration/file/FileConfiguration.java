// Stand-in for the config that Bukkit's getConfig returns: config.yml as YAML, dotted paths as nested
// sections, and defaults used where the file has no value and saved into it with copyDefaults(true).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(File file) {
		this.file = file;
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				Map<?, ?> read = new Yaml().load(reader);
				if (read != null) {
					values.putAll(withStringKeys(read));
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private static Map<String, Object> withStringKeys(Map<?, ?> section) {
		Map<String, Object> result = new LinkedHashMap<>();
		section.forEach((key, value) -> result.put(String.valueOf(key), value instanceof Map ? withStringKeys((Map<?, ?>) value) : value));
		return result;
	}

	public Options options() {
		return new Options();
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	private Object valueSetAt(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	/**
	 * A nested section comes back as a Map here, whereas Bukkit returns a ConfigurationSection.
	 */
	public Object get(String path) {
		Object value = valueSetAt(path);
		return value != null ? value : defaults.get(path);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public int getInt(String path) {
		return get(path) instanceof Number value ? value.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number value ? value.doubleValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * Takes no file and writes back to the file it read. Bukkit's FileConfiguration has only
	 * save(File) and save(String).
	 */
	@SuppressWarnings("unchecked")
	public void save() {
		if (copyDefaults) {
			defaults.forEach((path, value) -> {
				if (valueSetAt(path) == null) {
					Map<String, Object> section = values;
					String[] keys = path.split("\\.");
					for (int i = 0; i < keys.length - 1; i++) {
						section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
					}
					section.put(keys[keys.length - 1], value);
				}
			});
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(values, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
