// Stand-in for Minecraft's DrawContext.
package net.minecraft;

import java.util.*;

public class class_332 {
    private float[] tint = {1, 1, 1, 1};
    public final List<String> drawn = new ArrayList<>();

    public void method_51422(float red, float green, float blue, float alpha) { tint = new float[] {red, green, blue, alpha}; }
    /**
     * Records the draw as text; nothing renders.
     */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add(texture + " " + width + "x" + height + " tint " + Arrays.toString(tint));
    }
}
