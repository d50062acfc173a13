// Stand-in for Minecraft's World.
package net.minecraft;

public class class_1937 {
    public long time;
    public int particles;

    public long method_8510() { return time; }
    /**
     * Only counts; Minecraft spawns the particle.
     */
    public void method_8406(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { particles++; }
}
