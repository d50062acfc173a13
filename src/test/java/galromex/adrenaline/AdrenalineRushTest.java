package galromex.adrenaline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import org.junit.jupiter.api.Test;

class AdrenalineRushTest {
    /** Starts the mod as KnotClient does and types these lines; element k is what the game printed after line k. */
    static String[] play(String... lines) throws Exception {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed));
        System.setErr(System.out);
        try {
            KnotClient.main(new String[0]);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString().split("time ");
    }

    static String losses(String[] printed) {
        return Pattern.compile("lost (\\S+)").matcher(String.join("", printed)).results().map(m -> m.group(1)).toList().toString();
    }

    static boolean rush(String state) {
        return state.contains("boost") || state.contains("=0.0");
    }

    @Test
    void commonStartLogs() throws Exception {
        assertTrue(play()[0].contains("INFO adrenaline-rush - Hello Fabric world!"));
    }

    @Test
    void rushShowsOnTheHudAtLowHealth() throws Exception {
        assertEquals("""
                1, health 3.0
                movement speed [class_1322[id=adrenaline-rush:speed_boost, value=0.1, operation=field_6331]]
                attack damage [class_1322[id=adrenaline-rush:strength_boost, value=3.0, operation=field_6328]]
                attack speed [class_1322[id=adrenaline-rush:haste_boost, value=1.0, operation=field_6331]]
                volumes [field_15250=1.0, field_15253=0.0, field_15247=0.0, field_15252=0.0, field_15245=0.0, \
                field_15251=0.0, field_15254=0.0, field_15248=1.0, field_15256=0.0, field_15246=0.0]
                sounds [class_3414[id=adrenaline-rush:adrenaline_heartbeat]]
                particles 1
                drawn [minecraft:textures/misc/vignette.png 854x480 tint [1.0, 0.0, 0.0, 0.5682942]]
                """, play("health 3", "tick 1")[2]);
    }

    @Test
    void lowHealthPlayerDealsOneAndAHalfTimesTheDamage() throws Exception {
        assertEquals("[6.0]", losses(play("health 3", "attack 4")));
    }

    @Test
    void dataGenerationRunsInsteadOfTheGame() throws Exception {
        System.setProperty("fabric-api.datagen", "");
        String[] printed = play("tick 1");
        System.clearProperty("fabric-api.datagen");
        assertTrue(printed.length == 1 && printed[0].contains("Ran fabric-datagen [\"galromex.adrenaline.AdrenalineRushDataGenerator\"]"));
    }

    @Test
    void rushAndBonusEndAfter140TicksAndStayOffUntilHealthLeavesTheRange() throws Exception {
        String[] printed = play("health 3", "attack 4", "tick 141", "tick 1", "attack 4", "tick 8", "health 20", "attack 4", "health 3", "attack 4");
        assertTrue(rush(printed[3]) && !rush(printed[4]) && !rush(printed[6]));
        assertEquals("[6.0, 4.0, 4.0, 6.0]", losses(printed));
    }

    @Test
    void leavingTheRangeUndoesTheRushAndComingBackFiresItAgain() throws Exception {
        String[] printed = play("health 3", "tick 1", "health 5", "tick 1", "health 3", "tick 1", "health 0", "tick 1");
        assertTrue(!rush(printed[4]) && rush(printed[6]) && !rush(printed[8]));
        assertTrue(printed[6].contains("heartbeat], class_3414[id=adrenaline-rush:adrenaline_heartbeat]]"));
    }

    @Test
    void speedBoostFollowsTheSprintFlag() throws Exception {
        String[] printed = play("health 3", "tick 1", "sprint on", "tick 1", "sprint off", "tick 1");
        String speed = "speed [class_1322[id=adrenaline-rush:speed_boost, value=%s, operation=field_6331]]\n";
        assertTrue(printed[4].contains(speed.formatted(0.6)) && printed[6].contains(speed.formatted(0.1)));
    }

    @Test
    void nothingHappensAtFullHealthOrZero() throws Exception {
        String[] printed = play("attack 4", "tick 1", "health 0", "attack 4", "tick 1");
        assertEquals("[4.0, 4.0]", losses(printed));
        assertTrue(!String.join("", printed).matches("(?s).*(boost|heartbeat|vignette).*"));
    }
}
