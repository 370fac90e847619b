// Stand-in for the Bukkit server API: a sign block and its four lines.
package org.bukkit.block;

import java.util.Objects;

public class Sign extends Block {
	private String[] lines;

	public Sign(String[] lines) {
		this.lines = lines;
	}

	public String getLine(int index) {
		return Objects.toString(lines[index], "");
	}
}
