// Stand-in for Minecraft's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation;

    public EntityRenderDispatcher(Quaternionf cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
    }

    /**
     * Fixed here; the game's follows the camera.
     */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }
}
