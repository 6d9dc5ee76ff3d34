/*
 * Tests the lobby tasks through the interactions the fake client records: using the ladder from
 * the tile east of it, and filling buckets at the pump followed by the wait that task asks for.
 */
package gg.normetro.rennora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.Item;
import net.runelite.api.TileObject;

import org.junit.jupiter.api.Test;

class LobbyTaskTest extends SceneTest {

    @Test
    void laddersAreUsedFromTheEastStandingStillSoloOrWithATeam() throws Exception {
        TileObject ladder = lobby();
        player.location = LADDER.dx(1);
        // While the player is moving, no task interacts at all.
        player.moving = true;
        tick();
        assertTrue(client.interactions.isEmpty());

        player.moving = false;
        tick();
        // The non-solo and solo ticks both target the ladder but with different actions, so the
        // solo setting changes the option used.
        config("solo", true);
        tick();
        assertEquals(ladder, client.interactions.get(0).target());
        assertEquals(ladder, client.interactions.get(1).target());
        assertNotEquals(client.interactions.get(0).action(), client.interactions.get(1).action());
    }

    @Test
    void bucketsAreFilledAtThePumpThenTheTasksWaitWhileEmptyOnesRemain() throws Exception {
        lobby();
        player.location = LADDER;
        // the names and actions the task looks for come from its string table: "" at run time
        Item bucket = new Item(BUCKET, "");
        client.inventory.add(bucket);
        TileObject pump = new TileObject(1, "Pump", LADDER.dx(-5), "");
        client.objects.add(pump);

        tick();
        assertEquals(pump, lastTarget());

        // standing east of the ladder, the boarding task would act, but the manager waits: at most three ticks
        player.location = LADDER.dx(1);
        tick();
        tick();
        tick();
        assertEquals(1, client.interactions.size());
        // The wait counts 3, 2, 1 and then reaches 0 over the last three ticks, so this fourth
        // tick is the first to run tasks again.
        tick();
        assertEquals(LADDER, ((TileObject) lastTarget()).getWorldLocation());

        // back at the pump; the wait ends as soon as no empty bucket remains
        player.location = LADDER;
        tick();
        assertEquals(pump, lastTarget());
        // With no bucket left, the wait condition fails, so the very next tick skips the countdown
        // and runs tasks.
        client.inventory.clear();
        player.location = LADDER.dx(1);
        tick();
        assertEquals(LADDER, ((TileObject) lastTarget()).getWorldLocation());
    }
}
