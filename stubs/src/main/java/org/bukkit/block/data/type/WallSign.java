// Stand-in for the Bukkit API: the data of a sign on a wall.
package org.bukkit.block.data.type;

import org.bukkit.block.data.Directional;

public class WallSign extends Directional {
}
