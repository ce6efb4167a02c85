// Stand-in for Minecraft's LivingEntity: health, max health and armor.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float health;
    private final float maxHealth;
    private final int armor;

    public LivingEntity(Level level, int id, float width, float height, float health, float maxHealth, int armor) {
        super(level, id, width, height);
        this.health = health;
        this.maxHealth = maxHealth;
        this.armor = armor;
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return maxHealth;
    }

    public int m_21230_() {
        return armor;
    }
}
