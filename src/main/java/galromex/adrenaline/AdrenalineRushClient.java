/*
 * Client entry point that registers one AdrenalineVisuals instance as a HUD render callback, so
 * that single object keeps its fields from one frame to the next.
 */
package galromex.adrenaline;

import galromex.adrenaline.client.AdrenalineVisuals;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

@Environment(EnvType.CLIENT)
public class AdrenalineRushClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		HudRenderCallback.EVENT.register(new AdrenalineVisuals());
	}
}
