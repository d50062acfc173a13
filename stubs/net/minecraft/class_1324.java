// Stand-in for Minecraft's EntityAttributeInstance.
package net.minecraft;

import java.util.*;

public class class_1324 {
    private final List<class_1322> modifiers = new ArrayList<>();

    public boolean method_6196(class_2960 id) { return modifiers.stream().anyMatch(m -> m.id().equals(id)); }
    public boolean method_6200(class_2960 id) { return modifiers.removeIf(m -> m.id().equals(id)); }
    /**
     * Keeps duplicates; Minecraft throws for an id already applied.
     */
    public void method_26835(class_1322 modifier) { modifiers.add(modifier); }
    @Override
    public String toString() { return modifiers.toString(); }
}
