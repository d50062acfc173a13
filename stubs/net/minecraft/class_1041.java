// Stand-in for Minecraft's Window.
package net.minecraft;

public class class_1041 {
    public int method_4486() { return 854; }
    public int method_4502() { return 480; }
}
