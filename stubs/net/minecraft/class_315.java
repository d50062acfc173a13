// Stand-in for Minecraft's GameOptions.
package net.minecraft;

import java.util.*;

public class class_315 {
    private final Map<class_3419, class_7172<Double>> volumes = new EnumMap<>(class_3419.class);

    public class_7172<Double> method_45578(class_3419 category) { return volumes.computeIfAbsent(category, c -> new class_7172<>(1.0)); }
}
