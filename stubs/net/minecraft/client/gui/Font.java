// Stand-in for Minecraft's Font: prints each text drawn.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    public enum DisplayMode { NORMAL }

    public int m_92895_(String text) {
        // Six units per code point; the game's font measures each glyph.
        return text.codePointCount(0, text.length()) * 6;
    }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                         MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        Vector3f at = matrix.transformPosition(new Vector3f(x, y, 0));
        System.out.printf("  \"%s\" %06X at %.2f %.2f %.2f%n", text, color, at.x, at.y, at.z);
        return 0;
    }
}
