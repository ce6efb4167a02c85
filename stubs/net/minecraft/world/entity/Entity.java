// Stand-in for Minecraft's Entity: its level, id and size.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final int id;
    private final float width, height;

    public Entity(Level level, int id, float width, float height) {
        this.level = level;
        this.id = id;
        this.width = width;
        this.height = height;
    }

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
