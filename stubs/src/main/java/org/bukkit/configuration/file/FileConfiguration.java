// Stand-in for Bukkit's FileConfiguration: a configuration read from a YAML file
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    public FileConfiguration(File file) {
        super(load(file));
    }

    private static Map<?, ?> load(File file) {
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            return new Yaml().load(in);
        } catch (IOException e) {
            // Throws, where Bukkit's loader logs the error and keeps an empty configuration.
            throw new UncheckedIOException(e);
        }
    }
}
