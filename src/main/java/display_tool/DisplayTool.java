/*
 * Declares the mod with id display_tool; its class holds no logic.
 */
package display_tool;

import net.minecraftforge.fml.common.Mod;

@Mod("display_tool")
public class DisplayTool {
}
