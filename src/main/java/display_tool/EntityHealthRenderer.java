/*
 * Client-side Forge event subscriber that draws, over each rendered living entity other than the
 * local player, a health line and an armor line above it and short-lived damage and heal numbers
 * beside it. Amounts are recorded per entity id from three sources: the attack, damage and heal
 * events (only when m_5776_ on the entity's m_9236_() is true), and a per-render comparison of
 * current health against the value seen last frame. All handlers share static concurrent maps
 * keyed by the int from m_19879_. Entries expire lazily: they are removed only when their entity
 * is rendered at least 1000 ms after they were recorded.
 */
package display_tool;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = "display_tool", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class EntityHealthRenderer {
    
    // 存储实体ID与伤害信息的映射
    private static final Map<Integer, DamageInfo> damageMap = new ConcurrentHashMap<>();
    // 存储实体ID与治疗信息的映射
    private static final Map<Integer, HealInfo> healMap = new ConcurrentHashMap<>();
    // 存储实体上一次的生命值，用于检测变化
    private static final Map<Integer, Float> lastHealthMap = new ConcurrentHashMap<>();
    // The last world seen; another world reuses entity ids
    private static Level lastLevel;
    // 显示时长（毫秒）
    private static final long DISPLAY_DURATION = 1000;
    
    /**
     * Immutable pair of an amount and its System.currentTimeMillis() recording time.
     */
    private static class DamageInfo {
        final float amount;
        final long timestamp;
        
        DamageInfo(float amount, long timestamp) {
            this.amount = amount;
            this.timestamp = timestamp;
        }
    }
    
    private static class HealInfo {
        final float amount;
        final long timestamp;
        
        HealInfo(float amount, long timestamp) {
            this.amount = amount;
            this.timestamp = timestamp;
        }
    }
    
    /**
     * 监听生物攻击事件，记录伤害数值（在护甲计算之前）
     */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // If a damage event follows for the same id, it overwrites this pre-armor amount.
        if (event.getEntity().m_9236_().m_5776_()) {
            LivingEntity entity = event.getEntity();
            float damage = event.getAmount();
            
            // 记录伤害信息
            damageMap.put(entity.m_19879_(), new DamageInfo(damage, System.currentTimeMillis()));
        }
    }
    
    /**
     * 监听生物受伤事件，记录实际伤害数值（在护甲计算之后）
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            LivingEntity entity = event.getEntity();
            float damage = event.getAmount();
            
            // 更新伤害信息
            damageMap.put(entity.m_19879_(), new DamageInfo(damage, System.currentTimeMillis()));
        }
    }
    
    /**
     * 监听生物治疗事件，记录治疗数值
     */
    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        // Heal entries are separate from damage entries, so both numbers can show at once.
        if (event.getEntity().m_9236_().m_5776_()) {
            LivingEntity entity = event.getEntity();
            float healAmount = event.getAmount();
            
            // 记录治疗信息
            healMap.put(entity.m_19879_(), new HealInfo(healAmount, System.currentTimeMillis()));
        }
    }
    
    /**
     * 监听生物渲染事件，在生物绘制之后渲染血条和伤害治疗数值
     */
    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        // The camera orientation from m_253208_ is reused to face both text blocks toward the
        // viewer.
        renderHealthBar(event.getEntity(), event.getPoseStack(), event.getMultiBufferSource(),
                Minecraft.m_91087_().m_91290_().m_253208_());
    }
    
    public static void renderHealthBar(Entity entity, PoseStack poseStack, MultiBufferSource buffers, Quaternionf cameraOrientation) {
        if (!(entity instanceof LivingEntity livingEntity)) return;
        
        // 本地玩家不显示血条
        if (livingEntity instanceof Player && livingEntity == Minecraft.m_91087_().f_91074_) {
            return;
        }
        
        // 检测血量变化
        detectHealthChange(livingEntity);
        
        // 计算血条位置（头顶上方）
        double x = 0;
        // Text anchor sits 0.5 blocks above m_20206_; for example, 1.8 gives y = 2.3.
        double y = livingEntity.m_20206_() + 0.5;
        double z = 0;
        
        // m_85836_ here pairs with m_85849_ below, so these transforms do not carry into
        // renderDamageAndHeal, which builds its own from the same base.
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        poseStack.m_252781_(cameraOrientation);
        // One font unit becomes 0.025 blocks, and the negative y factor makes larger text y go
        // down, so the armor line at offset 10 sits 0.25 blocks below the health line.
        poseStack.m_85841_(-0.025F, -0.025F, 0.025F);
        
        Font font = Minecraft.m_91087_().f_91062_;
        
        float health = livingEntity.m_21223_();
        float maxHealth = livingEntity.m_21233_();
        int armor = livingEntity.m_21230_();
        
        // 渲染血量文本（绿色）
        String healthText = "❤ " + String.format("%.1f/%.1f", health, maxHealth);
        renderText(poseStack, buffers, font, healthText, 0x00FF00, 0);
        
        // 渲染护甲文本（灰色）
        String armorText = "🛡 " + armor;
        renderText(poseStack, buffers, font, armorText, 0x808080, 10);
        
        poseStack.m_85849_();
        
        // 渲染伤害和治疗数值
        renderDamageAndHeal(livingEntity, poseStack, buffers, cameraOrientation);
    }
    
    /**
     * 检测血量变化
     */
    private static void detectHealthChange(LivingEntity entity) {
        // The first sighting of an id only stores a baseline; a difference of zero records
        // nothing. Example: last 20.0, now 14.0 gives diff -6, stored as damage 6.0.
        int entityId = entity.m_19879_();
        float currentHealth = entity.m_21223_();
        
        if (entity.m_9236_() != lastLevel) {
            lastLevel = entity.m_9236_();
            // Only the baseline map is cleared; pending damage and heal entries survive the level
            // switch.
            lastHealthMap.clear();
        }
        
        // 获取上一次的血量
        Float lastHealth = lastHealthMap.get(entityId);
        
        if (lastHealth != null) {
            // 计算血量变化
            float diff = currentHealth - lastHealth;
            
            if (diff < 0) {
                // 血量减少，记录伤害
                float damage = -diff;
                // Overwrites any event-recorded entry for this id with a fresh timestamp.
                damageMap.put(entityId, new DamageInfo(damage, System.currentTimeMillis()));
            } else if (diff > 0) {
                // 血量增加，记录治疗
                healMap.put(entityId, new HealInfo(diff, System.currentTimeMillis()));
            }
        }
        
        // 更新血量记录
        lastHealthMap.put(entityId, currentHealth);
    }
    
    /**
     * 渲染伤害和治疗数值
     */
    private static void renderDamageAndHeal(LivingEntity entity, PoseStack poseStack, 
                                           MultiBufferSource buffer, Quaternionf cameraOrientation) {
        DamageInfo damageInfo = damageMap.get(entity.m_19879_());
        HealInfo healInfo = healMap.get(entity.m_19879_());
        
        // Avoids pushing transforms when there is nothing to draw.
        if (damageInfo == null && healInfo == null) return;
        
        Font font = Minecraft.m_91087_().f_91062_;
        
        // 计算渲染位置（实体右侧）
        double x = entity.m_20205_() / 2.0 + 0.3;
        double y = entity.m_20206_() / 2.0;
        double z = 0;
        
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        poseStack.m_252781_(cameraOrientation);
        poseStack.m_85841_(-0.025F, -0.025F, 0.025F);
        
        // 渲染伤害数值（红色，上方）
        if (damageInfo != null) {
            long elapsed = System.currentTimeMillis() - damageInfo.timestamp;
            
            // Entities that stop being rendered are never reached here, so their entries stay in
            // the map.
            if (elapsed < DISPLAY_DURATION) {
                String damageText = String.format("-%.1f", damageInfo.amount);
                renderText(poseStack, buffer, font, damageText, 0xFF0000, 0);
            } else {
                // 时间到了，移除伤害记录
                damageMap.remove(entity.m_19879_());
            }
        }
        
        // 渲染治疗数值（绿色，下方）
        if (healInfo != null) {
            long elapsed = System.currentTimeMillis() - healInfo.timestamp;
            
            if (elapsed < DISPLAY_DURATION) {
                String healText = String.format("+%.1f", healInfo.amount);
                // 如果有伤害数值，治疗数值显示在下方
                float yOffset = (damageInfo != null && System.currentTimeMillis() - damageInfo.timestamp < DISPLAY_DURATION) ? 10 : 0;
                renderText(poseStack, buffer, font, healText, 0x00FF00, yOffset);
            } else {
                // 时间到了，移除治疗记录
                healMap.remove(entity.m_19879_());
            }
        }
        
        poseStack.m_85849_();
    }
    
    /**
     * 渲染文本的辅助方法
     */
    private static void renderText(PoseStack poseStack, MultiBufferSource buffer, Font font, 
                                   String text, int color, float yOffset) {
        // Taken from the top of the stack, so it already includes the caller's translate, rotate
        // and scale.
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        
        float textWidth = font.m_92895_(text);
        // Centers the string on the anchor; a 40-unit-wide string starts at x = -20.
        float x = -textWidth / 2.0F;
        
        // yOffset is in font units, so 10 means 0.25 blocks after the 0.025 scale.
        font.m_271703_(text, x, yOffset, color, false, matrix4f, buffer, 
                Font.DisplayMode.NORMAL, 0, 0xF000F0);
    }
}
