// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_638 field_1687 = new class_638();
    public class_746 field_1724 = new class_746();
    public class_315 field_1690 = new class_315();

    { field_1724.world = field_1687; }

    public static class_310 method_1551() { return INSTANCE; }
    /**
     * New window each call; Minecraft keeps one.
     */
    public class_1041 method_22683() { return new class_1041(); }
    public boolean method_1493() { return false; }
}
