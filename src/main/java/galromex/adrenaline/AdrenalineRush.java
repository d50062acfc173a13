/*
 * Registers the common entry point, whose only action on initialization is logging a greeting
 * through a logger named MOD_ID.
 */
package galromex.adrenaline;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdrenalineRush implements ModInitializer {
	public static final String MOD_ID = "adrenaline-rush";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
