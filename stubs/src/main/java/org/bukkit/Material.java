// Stand-in for the Bukkit API: the materials the plug-in names, and AIR for an empty slot.
package org.bukkit;

public enum Material {
    AIR, RED_MUSHROOM, BROWN_MUSHROOM
}
