// Stand-in for Bukkit's Sound: the ones SimpleShop plays
package org.bukkit;

public enum Sound {
    UI_BUTTON_CLICK, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_VILLAGER_NO
}
