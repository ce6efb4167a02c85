// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

/**
 * Fields replace Minecraft's attribute lookups.
 */
public class LivingEntity extends Entity {
    public float health, maxHealth;
    public int armor;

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
