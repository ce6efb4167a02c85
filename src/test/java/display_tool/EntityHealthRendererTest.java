/*
 * Runs the stub client on scripted commands and checks the text printed for each frame, such as
 * health labels and floating numbers. Mod handlers load once and stay for later runs, since Client
 * keeps them in a static list.
 */
package display_tool;

import static org.junit.jupiter.api.Assertions.*;

import host.Client;

import java.io.*;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

import org.junit.jupiter.api.Test;

class EntityHealthRendererTest {
    static String run(String script) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Client reads commands from System.in, and Client.main wraps whatever System.out is
        // current, which here is the capture.
        System.setIn(new ByteArrayInputStream(script.getBytes("UTF-8")));
        System.setOut(new PrintStream(printed));
        try {
            Client.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    @Test
    void healthBar() throws Exception {
        assertTrue(run("mob 11 17.5 20 4\nplayer 12 20 20 0\nframe\n").endsWith("mob 11\n"
                + "  \"❤ 17.5/20.0\" 00FF00 at 0.82 2.30 0.00\n  \"🛡 4\" 808080 at 0.23 2.05 0.00\nplayer 12\n"));
    }

    @Test
    void attack() throws Exception {
        assertTrue(run("mob 21 20 20 0\nattack 21 5\nframe\n").contains("\"-5.0\" FF0000 at 0.90 0.90"));
        // An attack posted with a server-side level must leave no number for the same id in the
        // next run.
        LivingEntity onServer = new LivingEntity();
        onServer.level = new Level(false);
        onServer.id = 22;
        Client.post(new LivingAttackEvent(onServer, 5));
        assertFalse(run("mob 22 20 20 0\nframe\n").contains("-5.0"));
    }

    @Test
    void damage() throws Exception {
        String printed = run("mob 31 20 20 0\nattack 31 5\ndamage 31 3.5\nframe\n");
        assertTrue(printed.contains("\"-3.5\" FF0000") && !printed.contains("-5.0"));
    }

    @Test
    void heal() throws Exception {
        assertTrue(run("mob 41 20 20 0\nheal 41 2\nframe\n").contains("\"+2.0\" 00FF00 at 0.90 0.90"));
        // When a damage event follows the heal, the heal number is expected 0.25 lower, at 0.65
        // instead of 0.90.
        assertTrue(run("mob 42 20 20 0\nheal 42 2\ndamage 42 1\nframe\n").contains("\"+2.0\" 00FF00 at 0.90 0.65"));
    }

    @Test
    void healthChange() throws Exception {
        // Splitting on the entity line gives the preamble at index 0, then one piece per frame;
        // the last frame comes after a 1.1 s wait.
        String[] frames = run("mob 51 20 20 0\nframe\nhealth 51 17.5\nframe\nhealth 51 19\nframe\nwait 1100\nframe\n")
                .split("mob 51\n");
        assertFalse(frames[1].contains("\"-") || frames[1].contains("\"+"));
        assertTrue(frames[2].contains("\"-2.5\" FF0000") && frames[3].contains("\"+1.5\" 00FF00"));
        assertFalse(frames[4].contains("\"-") || frames[4].contains("\"+"));
    }
}
