// Stand-in for the Bukkit server API: the effects the plug-in plays.
package org.bukkit;

public enum Effect { ENDER_SIGNAL }
