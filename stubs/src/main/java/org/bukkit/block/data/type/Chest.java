// Stand-in for the Bukkit API: the data of a chest block.
package org.bukkit.block.data.type;

import org.bukkit.block.data.Directional;

public class Chest extends Directional {
}
