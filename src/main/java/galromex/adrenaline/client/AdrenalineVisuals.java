/*
 * Runs on each HUD render and drives a one-shot effect window from the value in health, read from
 * field_1724. When that value first falls into (0, 4], it adds the strength and haste modifiers,
 * sets every sound category except two to zero and plays the heartbeat. For the next 140 units of
 * currentTime it keeps the speed modifier in step with sprinting and draws a pulsing red vignette.
 * The window ends by timeout or when health leaves the range, and cleanup then removes all three
 * modifiers and writes back the volumes saved in originalVolumes.
 */
package galromex.adrenaline.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1322;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class AdrenalineVisuals implements HudRenderCallback {

    private static final class_2960 VIGNETTE_TEXTURE = class_2960.method_60656("textures/misc/vignette.png");
    /**
     * The namespace string repeats AdrenalineRush.MOD_ID as a literal, so the two must change
     * together.
     */
    private static final class_2960 HEARTBEAT_SOUND = class_2960.method_60655("adrenaline-rush", "adrenaline_heartbeat");

    /**
     * Fixed IDs let each modifier be checked with method_6196 before it is added and removed by ID
     * during cleanup, without touching other modifiers on the same attribute.
     */
    private static final class_2960 ADRENALINE_SPEED_ID = class_2960.method_60655("adrenaline-rush", "speed_boost");
    private static final class_2960 ADRENALINE_STRENGTH_ID = class_2960.method_60655("adrenaline-rush", "strength_boost");
    private static final class_2960 ADRENALINE_HASTE_ID = class_2960.method_60655("adrenaline-rush", "haste_boost");
    /**
     * -1 means there is no active window; otherwise it holds the currentTime of the frame that
     * triggered.
     */
    private long visualStartTime = -1;
    /**
     * Stays true after the window times out, so the trigger cannot fire again until health leaves
     * (0, 4] and re-enters it.
     */
    private boolean alreadyTriggered = false;
    /**
     * The sprint state the current speed modifier was built for; cleanup resets it to false.
     */
    private boolean wasSprinting = false;
    /**
     * Filled by isolatePlayerSound and emptied by restoreSounds, so it is empty outside a window.
     */
    private final Map<class_3419, Double> originalVolumes = new HashMap<>();

    @Override
    public void onHudRender(class_332 drawContext, class_9779 deltaTracker) {
        class_310 client = class_310.method_1551();
        // While either is null nothing runs, cleanup included, so modifiers and muted volumes
        // persist until a later frame where both exist.
        if (client.field_1724 == null || client.field_1687 == null) return;

        float health = client.field_1724.method_6032();
        long currentTime = client.field_1687.method_8510();

        // Example: 4.0 or 0.5 is in range; 0 or 4.5 is not.
        if (health <= 4.0f && health > 0) {

            if (!alreadyTriggered) {
                alreadyTriggered = true;
                visualStartTime = currentTime;

                // These run once per trigger, and the vignette starts on this same frame because
                // duration is 0.
                applyStaticModifiers(client);
                isolatePlayerSound(client);
                playHeartbeat(client);
            }

            if (visualStartTime != -1) {
                long duration = currentTime - visualStartTime;

                // The window lasts 140 units of currentTime. The first frame past it
                // cleans up once, and the reset to -1 stops cleanup from repeating.
                if (duration <= 140) {
                    updateSpeedBasedOnSprint(client);
                    renderVignette(client, drawContext, deltaTracker, currentTime);
                } else {
                    cleanup(client);
                    visualStartTime = -1;
                }
            }
        } else {
            // Leaving the range mid-window cleans up early; if the window already timed out, only
            // the flag is reset.
            if (alreadyTriggered) {
                alreadyTriggered = false;
                if (visualStartTime != -1) {
                    cleanup(client);
                    visualStartTime = -1;
                }
            }
        }
    }

    private void updateSpeedBasedOnSprint(class_310 client) {
        if (client.field_1724 == null) return;

        boolean isSprinting = client.field_1724.method_5624();
        var speedAttr = client.field_1724.method_5996(class_5134.field_23719);

        if (speedAttr == null) return;

        // The missing-modifier test means the first frame of a window applies the boost even
        // though wasSprinting starts false.
        if (isSprinting != wasSprinting || !speedAttr.method_6196(ADRENALINE_SPEED_ID)) {

            // Removing first keeps a single modifier under this ID when the value switches between
            // 0.60 and 0.10.
            speedAttr.method_6200(ADRENALINE_SPEED_ID);

            double speedValue;
            if (isSprinting) {
                speedValue = 0.60;
            } else {
                speedValue = 0.10;
            }

            speedAttr.method_26835(new class_1322(
                    ADRENALINE_SPEED_ID,
                    speedValue,
                    class_1322.class_1323.field_6331
            ));

            wasSprinting = isSprinting;
        }
    }

    private void cleanup(class_310 client) {
        removeAllModifiers(client);
        restoreSounds(client);
        // Resetting this forces the speed check to compare against false in the next window.
        wasSprinting = false;
    }

    private void isolatePlayerSound(class_310 client) {
        originalVolumes.clear();
        for (class_3419 category : class_3419.values()) {
            // This category is neither saved nor changed, so restoreSounds leaves it as it was.
            if (category == class_3419.field_15250) continue;
            double currentValue = client.field_1690.method_45578(category).method_41753();
            originalVolumes.put(category, currentValue);
            // Example: with three categories besides the skipped one, field_15248 goes to 1.0, the
            // other two go to 0.0, and all three old values are saved.
            if (category == class_3419.field_15248) {
                client.field_1690.method_45578(category).method_41748(1.0);
            } else {
                client.field_1690.method_45578(category).method_41748(0.0);
            }
        }
    }

    private void restoreSounds(class_310 client) {
        // Guards against writing back when isolatePlayerSound has not run since the last restore.
        if (originalVolumes.isEmpty()) return;
        for (Map.Entry<class_3419, Double> entry : originalVolumes.entrySet()) {
            client.field_1690.method_45578(entry.getKey()).method_41748(entry.getValue());
        }
        originalVolumes.clear();
    }

    private void playHeartbeat(class_310 client) {
        if (client.field_1724 != null) {
            class_3414 event = class_3414.method_47908(HEARTBEAT_SOUND);
            client.field_1724.method_5783(event, 1.0F, 1.0F);
        }
    }

    private void applyStaticModifiers(class_310 client) {
        if (client.field_1724 == null) return;
        var damage = client.field_1724.method_5996(class_5134.field_23721);
        // The method_6196 checks keep a repeated trigger from adding a second modifier with the
        // same ID.
        if (damage != null && !damage.method_6196(ADRENALINE_STRENGTH_ID)) {
            damage.method_26835(new class_1322(ADRENALINE_STRENGTH_ID, 3.0, class_1322.class_1323.field_6328));
        }
        var attackSpeed = client.field_1724.method_5996(class_5134.field_23723);
        if (attackSpeed != null && !attackSpeed.method_6196(ADRENALINE_HASTE_ID)) {
            attackSpeed.method_26835(new class_1322(ADRENALINE_HASTE_ID, 1.0, class_1322.class_1323.field_6331));
        }
    }

    private void removeAllModifiers(class_310 client) {
        if (client.field_1724 == null) return;

        var speed = client.field_1724.method_5996(class_5134.field_23719);
        if (speed != null) speed.method_6200(ADRENALINE_SPEED_ID);

        var damage = client.field_1724.method_5996(class_5134.field_23721);
        if (damage != null) damage.method_6200(ADRENALINE_STRENGTH_ID);

        var attackSpeed = client.field_1724.method_5996(class_5134.field_23723);
        if (attackSpeed != null) attackSpeed.method_6200(ADRENALINE_HASTE_ID);
    }

    private void renderVignette(class_310 client, class_332 drawContext, class_9779 deltaTracker, long currentTime) {
        float tickDelta = deltaTracker.method_60636();
        // pulse runs from 0 to 1 with a period of about 12.57 units. For example, at t = 3 with
        // tickDelta = 0, sin(1.5) ≈ 0.997 gives pulse ≈ 0.999 and alpha ≈ 0.6. At pulse = 0, alpha
        // is 0.2.
        float pulse = (float) Math.sin((currentTime + tickDelta) * 0.5f) * 0.5f + 0.5f;
        RenderSystem.enableBlend();
        drawContext.method_51422(1.0F, 0.0F, 0.0F, 0.2F + pulse * 0.4F);
        // The region size and the texture size both take the same two values from method_22683, so
        // the whole texture is stretched once across that area.
        drawContext.method_25290(
                VIGNETTE_TEXTURE,
                0, 0, 0.0F, 0.0F,
                client.method_22683().method_4486(), client.method_22683().method_4502(),
                client.method_22683().method_4486(), client.method_22683().method_4502()
        );
        // Resets the tint to opaque white so later draws through this context are not tinted red.
        drawContext.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
        if (!client.method_1493() && client.field_1687 != null && client.field_1724 != null) {
            // Only frames near the peak of the sine spawn the effect, so it appears in short
            // bursts.
            if (pulse > 0.85f) {
                // Jitter is ±0.3 on x and z and 1.5 ± 0.2 above the base y.
                double x = client.field_1724.method_23317() + (Math.random() * 0.6 - 0.3);
                double y = client.field_1724.method_23318() + 1.5 + (Math.random() * 0.4 - 0.2);
                double z = client.field_1724.method_23321() + (Math.random() * 0.6 - 0.3);
                client.field_1687.method_8406(class_2398.field_11209, x, y, z, 0, 0.05, 0);
            }
        }
    }
}
