// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Fields start unset, unlike Minecraft's constructor.
 */
public class Entity {
    public Level level;
    public int id;
    public float width, height;

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public float m_20205_() {
        return width;
    }

    public float m_20206_() {
        return height;
    }
}
