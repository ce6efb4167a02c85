// Stand-in for the game client and Forge's loader: loads the mod, then posts events and draws frames as told on standard input.
package host;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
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
        MultiBufferSource buffers = new MultiBufferSource() { };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "mob", "player" -> {
                        int id = Integer.parseInt(words[1]), armor = Integer.parseInt(words[4]);
                        float health = Float.parseFloat(words[2]), maxHealth = Float.parseFloat(words[3]);
                        entities.put(id, words[0].equals("mob")
                                ? new LivingEntity(level, id, 0.6F, 1.8F, health, maxHealth, armor)
                                : (minecraft.f_91074_ = new Player(level, id, 0.6F, 1.8F, health, maxHealth, armor)));
                    }
                    case "attack", "damage", "heal", "health" -> {
                        LivingEntity entity = Objects.requireNonNull(entities.get(Integer.parseInt(words[1])), "unknown id");
                        float amount = Float.parseFloat(words[2]);
                        switch (words[0]) {
                            case "attack" -> post(new LivingAttackEvent(entity, amount));
                            case "damage" -> post(new LivingDamageEvent(entity, amount));
                            case "heal" -> post(new LivingHealEvent(entity, amount));
                            default -> entity.health = amount;
                        }
                    }
                    case "frame" -> {
                        for (LivingEntity entity : entities.values()) {
                            System.out.println((entity instanceof Player ? "player " : "mob ") + entity.m_19879_());
                            post(new RenderLivingEvent.Post<>(entity, new PoseStack(), buffers));
                        }
                    }
                    case "wait" -> Thread.sleep(Long.parseLong(words[1]));
                    default -> throw new IllegalArgumentException("unknown command");
                }
            } catch (RuntimeException e) {
                System.out.println("cannot read \"" + line + "\": " + e);
            }
        }
    }

    /** Calls each registered handler whose one parameter accepts the event. */
    public static void post(Event event) throws Exception {
        for (Method handler : handlers) {
            if (handler.getParameterTypes()[0].isInstance(event)) handler.invoke(null, event);
        }
    }

    /** Loads the mod named in META-INF/mods.toml as Forge does, from the classes in the same folder. */
    private static void load() throws Exception {
        URL modsToml = Client.class.getClassLoader().getResource("META-INF/mods.toml");
        String modId = Files.readAllLines(Path.of(modsToml.toURI())).stream()
                .filter(line -> line.startsWith("modId")).findFirst().orElseThrow().split("\"")[1];
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<String> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE
                        && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    subscribers.add(name);
                    for (Method method : type.getMethods()) {
                        if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                                && method.getParameterCount() == 1) handlers.add(method);
                    }
                }
            }
        }
        System.out.println("loaded mod " + modId + " with subscribers " + subscribers);
    }
}
