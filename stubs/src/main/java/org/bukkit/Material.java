// Stand-in for Bukkit's Material: the ones SimpleShop and its default config.yml name
package org.bukkit;

/**
 * Only these materials exist here, so any other name gives null, unlike Bukkit's.
 */
public enum Material {
    AIR, STONE, GRASS_BLOCK, OAK_LOG, GLASS, BREAD, APPLE, ARROW, SPECTRAL_ARROW,
    RED_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE;

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
