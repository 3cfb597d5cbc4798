// Stand-in for Bukkit's ClickType: the kinds of click the stand-in server plays
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT, DOUBLE_CLICK
}
