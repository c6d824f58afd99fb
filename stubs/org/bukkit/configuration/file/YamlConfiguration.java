// Stand-in for the server's API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

@SuppressWarnings("unchecked")
public class YamlConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Object data = new Yaml().load(Files.readString(file.toPath()));
			if (data instanceof Map) {
				config.root = (Map<String, Object>) data;
			}
		} catch (IOException | YAMLException e) {
			Bukkit.getLogger().warning("Cannot load " + file + ": " + e);
		}
		return config;
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}

	public String getString(String path) { return Objects.toString(get(path), null); }

	public double getDouble(String path) { return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0; }

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		for (Object value : get(path) instanceof List ? (List<Object>) get(path) : List.of()) {
			// Every element becomes a string; Bukkit keeps only strings and primitive wrappers.
			list.add(String.valueOf(value));
		}
		return list;
	}

	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		// A null value is stored; Bukkit's set with null removes the key.
		section.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException {
		// Parent folders aren't created, unlike Bukkit's save.
		Files.writeString(file.toPath(), new Yaml().dump(root));
	}
}
