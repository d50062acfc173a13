// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.*;

public class class_1297 {
    public class_1937 world;
    public double x, y, z;
    public boolean sprinting;
    public final List<class_3414> sounds = new ArrayList<>();

    public class_1937 method_37908() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public boolean method_5624() { return sprinting; }
    /**
     * Records the sound; Minecraft plays it at that volume and pitch.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) { sounds.add(sound); }
}
