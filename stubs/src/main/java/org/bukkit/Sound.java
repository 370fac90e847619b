// Stand-in for the Bukkit server API: the sounds the plug-in plays.
package org.bukkit;

public enum Sound { ENDERDRAGON_WINGS, LEVEL_UP, ENDERMAN_HIT, ENDERMAN_TELEPORT }
