/* Stand-in for the game server (not the real API): reads and writes a configuration as YAML through SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		try {
			if (file.exists()) {
				Map<String, Object> map = new Yaml().load(Files.readString(file.toPath()));
				if (map != null) {
					cfg.values.putAll(map);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cfg;
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(options).dump(valuesToSave());
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}
}
