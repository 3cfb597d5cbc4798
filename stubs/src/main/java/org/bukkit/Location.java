// Stand-in for Bukkit's Location: the stand-in world has no places
package org.bukkit;

/**
 * Holds no world or coordinates, unlike Bukkit's.
 */
public class Location {
}
