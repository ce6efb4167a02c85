// Stand-in for Minecraft's PoseStack, on JOML's matrix stack.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Quaternionf;

public class PoseStack {
    /**
     * A fixed-depth JOML stack with no normal matrix, unlike Minecraft's growing stack of poses.
     */
    private final Matrix4fStack pose = new Matrix4fStack(16);

    public class Pose {
        public Matrix4f m_252922_() {
            return pose;
        }
    }

    public void m_85836_() {
        pose.pushMatrix();
    }

    public void m_85837_(double x, double y, double z) {
        pose.translate((float) x, (float) y, (float) z);
    }

    public void m_252781_(Quaternionf rotation) {
        pose.rotate(rotation);
    }

    public void m_85841_(float x, float y, float z) {
        pose.scale(x, y, z);
    }

    public void m_85849_() {
        pose.popMatrix();
    }

    public Pose m_85850_() {
        return new Pose();
    }
}
