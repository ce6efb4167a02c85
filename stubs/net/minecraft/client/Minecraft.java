// Stand-in for Minecraft's Minecraft class.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    public Player f_91074_;
    public Font f_91062_;
    /**
     * The dispatcher stays null until assigned from outside; the game creates it at startup.
     */
    public EntityRenderDispatcher entityRenderDispatcher;

    public static Minecraft m_91087_() {
        return instance;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }
}
