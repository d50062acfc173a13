/*
 * Mixin into class_1309 that rewrites the amount argument at the head of method_5643. When
 * source.method_5529() is a class_1657 whose health is in (0, 4], the amount is multiplied by 1.5,
 * for example 4.0 becomes 6.0, for 140 units from the first such hit.
 */
package galromex.adrenaline.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
public abstract class AdrenalineDamageMixin {
    /**
     * Read and written on the attacker, not on the entity taking damage; -1 means no window.
     */
    @Unique private long adrenalineStartTime = -1;

    @ModifyVariable(method = "method_5643", at = @At("HEAD"), argsOnly = true)
    private float applyAdrenalineDamage(float amount, class_1282 source) {
        if (source.method_5529() instanceof class_1657 player) {
            long currentTime = player.method_37908().method_8510();
            float health = player.method_6032();
            var attacker = (AdrenalineDamageMixin) (Object) player;

            if (health <= 4.0f && health > 0) {
                if (attacker.adrenalineStartTime == -1) {
                    attacker.adrenalineStartTime = currentTime;
                }

                long duration = currentTime - attacker.adrenalineStartTime;
                // Past 140 the start time is kept, so a new window needs health to leave the range
                // first.
                if (duration <= 140) {
                    return amount * 1.5f;
                }
            } else {
                attacker.adrenalineStartTime = -1;
            }
        }
        return amount;
    }
}
