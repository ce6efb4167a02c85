// Stand-in for the game client and Forge's loader, run by commands on standard input.
package host;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.*;
import java.lang.reflect.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;

public class Client {
    private static final List<Method> handlers = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        if (handlers.isEmpty()) load();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91062_ = new Font();
        minecraft.entityRenderDispatcher = new EntityRenderDispatcher(new Quaternionf());
        Level level = new Level(true);
        Map<Integer, LivingEntity> entities = new LinkedHashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].matches("mob|player")) {
                    LivingEntity entity = words[0].equals("mob") ? new LivingEntity() : new Player();
                    entity.level = level;
                    entity.id = Integer.parseInt(words[1]);
                    entity.width = 0.6F;
                    entity.height = 1.8F;
                    entity.health = Float.parseFloat(words[2]);
                    entity.maxHealth = Float.parseFloat(words[3]);
                    entity.armor = Integer.parseInt(words[4]);
                    if (entity instanceof Player player) minecraft.f_91074_ = player;
                    entities.put(entity.id, entity);
                } else if (words[0].matches("attack|damage|heal|health")) {
                    LivingEntity entity = Objects.requireNonNull(entities.get(Integer.parseInt(words[1])), "unknown id");
                    float amount = Float.parseFloat(words[2]);
                    switch (words[0]) {
                        case "attack" -> post(new LivingAttackEvent(entity, amount));
                        case "damage" -> post(new LivingDamageEvent(entity, amount));
                        case "heal" -> post(new LivingHealEvent(entity, amount));
                        default -> entity.health = amount;
                    }
                } else if (words[0].equals("frame")) {
                    for (LivingEntity entity : entities.values()) {
                        System.out.println((entity instanceof Player ? "player " : "mob ") + entity.m_19879_());
                        // Posts only the Post render event with an empty buffer source; the game
                        // also posts RenderLivingEvent.Pre and draws the model.
                        post(new RenderLivingEvent.Post<>(entity, new PoseStack(), new MultiBufferSource() { }));
                    }
                } else if (words[0].equals("wait")) {
                    Thread.sleep(Long.parseLong(words[1]));
                } else {
                    throw new IllegalArgumentException("unknown command");
                }
            } catch (RuntimeException e) {
                System.out.println("cannot read \"" + line + "\": " + e);
            }
        }
    }

    public static void post(Event event) throws Exception {
        // Calls each static handler whose parameter accepts the event, in the order load found
        // them, with none of the priorities or cancellation that Forge's bus has.
        for (Method handler : handlers) {
            if (handler.getParameterTypes()[0].isInstance(event)) handler.invoke(null, event);
        }
    }

    private static void load() throws Exception {
        Path modsToml = Path.of(Client.class.getClassLoader().getResource("META-INF/mods.toml").toURI());
        // Takes the first modId value by splitting text, not by parsing TOML as Forge's loader
        // does.
        String modId = Files.readString(modsToml).split("modId=\"")[1].split("\"")[0];
        Path root = modsToml.getParent().getParent();
        List<String> subscribers = new ArrayList<>();
        for (Path file : Files.walk(root).filter(path -> path.toString().endsWith(".class")).toList()) {
            String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
            Class<?> type = Class.forName(name);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The subscriber's bus() is ignored here; Forge registers static handlers on the bus
            // it names.
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                subscribers.add(name);
                for (Method method : type.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        handlers.add(method);
                    }
                }
            }
        }
        System.out.println("loaded mod " + modId + " with subscribers " + subscribers);
    }
}
