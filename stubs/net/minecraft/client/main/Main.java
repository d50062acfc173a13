// Stand-in for Minecraft's game, played by typed lines.
package net.minecraft.client.main;

import java.util.*;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.*;

public class Main {
    public static void main(String[] args) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        class_332 frame = new class_332();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            String[] words = line.trim().split(" +");
            try {
                switch (words[0]) {
                    case "health" -> player.health = Float.parseFloat(words[1]);
                    case "sprint" -> player.sprinting = Map.of("on", true, "off", false).get(words[1]);
                    case "attack" -> {
                        class_1309 target = new class_1309();
                        float before = target.health;
                        target.method_5643(new class_1282(player), Float.parseFloat(words[1]));
                        System.out.println("target lost " + (before - target.health));
                    }
                    case "tick" -> {
                        for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                            client.field_1687.time++;
                            // Only advances time and fires the HUD event with a new frame;
                            // Minecraft's tick also updates the world and entities.
                            HudRenderCallback.EVENT.invoker().onHudRender(frame = new class_332(), () -> 1);
                        }
                    }
                    default -> throw new IllegalArgumentException("unknown word");
                }
            } catch (RuntimeException e) {
                System.out.println(line + ": " + e.getClass().getSimpleName());
                continue;
            }
            System.out.printf("time %d, health %s%nmovement speed %s%nattack damage %s%nattack speed %s%nvolumes %s%nsounds %s%nparticles %d%ndrawn %s%n",
                    client.field_1687.time, player.health, player.method_5996(class_5134.field_23719), player.method_5996(class_5134.field_23721),
                    player.method_5996(class_5134.field_23723), Arrays.stream(class_3419.values()).map(c -> c + "=" + client.field_1690.method_45578(c).method_41753()).toList(),
                    player.sounds, client.field_1687.particles, frame.drawn);
        }
    }
}
