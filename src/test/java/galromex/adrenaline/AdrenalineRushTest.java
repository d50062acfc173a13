/*
 * Runs the mod end to end: each test types lines into the game's Main through KnotClient.main and
 * checks the text printed back. play captures standard output and error around that call and cuts
 * the capture at each "time " heading. losses picks the damage figures out of the attack reports,
 * and rush says whether a printed state shows any sign of the rush. Each play call starts from new
 * game and mod statics, since KnotClient defines those classes in a fresh class loader every time.
 */
package galromex.adrenaline;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.Arrays;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import org.junit.jupiter.api.Test;

class AdrenalineRushTest {
    /** Starts the mod as KnotClient does and types these lines; element k is what was printed after line k. */
    static String[] play(String... lines) throws Exception {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed));
        // System.err is set after System.out so that it points at the capture stream too, not the
        // real console.
        System.setErr(System.out);
        KnotClient.main(new String[0]);
        System.setOut(out);
        System.setErr(err);
        // Element 0 is the start-up output. A line that fails prints only its error and no
        // heading, so that text joins the previous element and every later index shifts by one.
        // For example, play("health 3", "tick 1")[2] starts with "1, health 3.0".
        return printed.toString().split("time ");
    }

    static String losses(String... lines) throws Exception {
        // Joins the pieces back together and keeps what follows each "lost " up to the end of that
        // line, so "health 3" then "attack 4" gives "[6.0]".
        return Arrays.stream(String.join("", play(lines)).split("lost ")).skip(1).map(s -> s.split("\n")[0]).toList().toString();
    }

    static boolean rush(String state) {
        // The (?s) flag lets the match span lines; any boost modifier, any volume of 0.0 or the
        // vignette counts as the rush.
        return state.matches("(?s).*(boost|=0\\.0|vignette).*");
    }

    @Test
    void commonStartLogs() throws Exception {
        assertTrue(play()[0].contains("INFO adrenaline-rush - Hello Fabric world!"));
    }

    @Test
    void rushShowsOnTheHudAtLowHealth() throws Exception {
        assertEquals("""
                1, health 3.0
                movement speed [adrenaline-rush:speed_boost 0.1 field_6331]
                attack damage [adrenaline-rush:strength_boost 3.0 field_6328]
                attack speed [adrenaline-rush:haste_boost 1.0 field_6331]
                volumes [field_15250=1.0, field_15253=0.0, field_15247=0.0, field_15252=0.0, field_15245=0.0, \
                field_15251=0.0, field_15254=0.0, field_15248=1.0, field_15256=0.0, field_15246=0.0]
                sounds [class_3414[id=adrenaline-rush:adrenaline_heartbeat]]
                particles 1
                drawn [minecraft:textures/misc/vignette.png 854x480 tint [1.0, 0.0, 0.0, 0.5682942]]
                """, play("health 3", "tick 1")[2]);
    }

    @Test
    void lowHealthPlayerDealsOneAndAHalfTimesTheDamage() throws Exception {
        // At health 3, a 4-point hit costs the target 6.0, which is 4 × 1.5.
        assertEquals("[6.0]", losses("health 3", "attack 4"));
    }

    @Test
    void dataGenerationRunsInsteadOfTheGame() throws Exception {
        // KnotClient reads this property only when main runs, so it is set before play and cleared
        // afterwards so that the other tests run the game.
        System.setProperty("fabric-api.datagen", "");
        String[] printed = play("tick 1");
        System.clearProperty("fabric-api.datagen");
        // A single element means no "time " heading was ever printed, so the game never started;
        // element 0 then holds the datagen message naming the entrypoint.
        assertTrue(printed.length == 1 && printed[0].contains("AdrenalineRushDataGenerator"));
    }

    @Test
    void rushFiresOnlyInTheRangeFollowsSprintingAndEndsAfter140TicksOrOnLeaving() throws Exception {
        String[] printed = play("tick 1", "health 0", "tick 1", "health 3", "tick 1", "sprint on", "tick 1", "sprint off", "tick 1",
                "health 5", "tick 1", "health 3", "tick 141", "tick 1", "tick 8", "health 0", "tick 1", "health 3", "tick 1", "health 0", "tick 1");
        String speed = "speed [adrenaline-rush:speed_boost %s field_6331]\n";
        assertTrue(printed[7].contains(speed.formatted(0.6)) && printed[9].contains(speed.formatted(0.1)));
        // Elements 3 and 11 follow ticks at health 0 and 5, both outside the range. Element 13 is
        // the last of 141 ticks and is still in the rush, while element 14, one tick later, is
        // not. Element 15 shows that staying in the range does not fire the rush again.
        assertTrue(!rush(printed[1]) && !rush(printed[3]) && !rush(printed[11]) && rush(printed[13]) && !rush(printed[14]));
        // Element 19 fires again after health drops to 0 and comes back to 3, and element 21 shows
        // that leaving the range ends the rush.
        assertTrue(!rush(printed[15]) && rush(printed[19]) && !rush(printed[21]));
    }

    @Test
    void damageBonusOnlyInTheRangeEndsAfter140TicksAndStartsAgainAfterLeaving() throws Exception {
        // The six attacks come at health 20, 0, 3, 3 after 141 ticks, 20, and 3 again.
        assertEquals("[4.0, 4.0, 6.0, 4.0, 4.0, 6.0]", losses("attack 4", "health 0", "attack 4", "health 3", "attack 4", "tick 141",
                "attack 4", "health 20", "attack 4", "health 3", "attack 4"));
    }
}
