// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level, int id, float width, float height, float health, float maxHealth, int armor) {
        super(level, id, width, height, health, maxHealth, armor);
    }
}
