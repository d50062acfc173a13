// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.*;

public class class_1309 extends class_1297 {
    public float health = 20;
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();

    public float method_6032() { return health; }
    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.computeIfAbsent(attribute, a -> new class_1324()); }
    /**
     * Raw subtraction; Minecraft applies armor and invulnerability time.
     */
    public boolean method_5643(class_1282 source, float amount) { health -= amount; return true; }
}
