/*
 * Tests the gathering tasks in the SceneTest fake scene. Each test sets up the game state, runs
 * ticks through the plug-in, and checks the object or item last targeted, the walks the fake
 * client recorded, and the task name the manager kept.
 */
package gg.normetro.rennora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.TileObject;

import org.junit.jupiter.api.Test;

class GatheringTaskTest extends SceneTest {

    @Test
    void bucketsAreTakenFromTheNorthCrateOrItIsWalkedTo() throws Exception {
        inGame();
        config("numberOfBuckets", 2);
        TileObject crate = object(1, 3, 1);

        tick();
        // The task name is the one TaskManager recorded for the last task that acted.
        assertEquals(crate, lastTarget());
        assertEquals("Gathering buckets", task());

        client.objects.remove(crate);
        tick();
        // With the crate gone, the walk goes to the tile three east and one north of BASE.
        assertEquals(List.of(BASE.dx(3).dy(1)), client.walks);
    }

    @Test
    void emptyBucketsAreFilledAtThePumpNearTheCentreOrItIsWalkedTo() throws Exception {
        inGame();
        config("numberOfBuckets", 2);
        // an empty bucket, to the task's string table: an item with no empty action slot
        client.inventory.add(new Item(BUCKET, "Bucket", "a", "b", "c", "d", "e"));
        TileObject pump = object(1, 1, 4);

        String printed = tick();
        assertEquals(pump, lastTarget());
        // counting the buckets to wait for, it reads a hidden name, null at run time
        assertTrue(printed.contains("Filling empty buckets failed"), printed);

        // a pump out of the player's reach is walked to
        player.location = BASE.dx(-12);
        tick();
        assertEquals(List.of(pump.getWorldLocation()), client.walks);
    }

    @Test
    void ropeIsTakenFromTheNorthWestCrateOrTheStartWalkedTo() throws Exception {
        inGame();
        client.inventory.removeIf(i -> i.getId() == ROPE);
        TileObject crate = object(1, 3, 2);

        tick();
        assertEquals(crate, lastTarget());

        client.objects.remove(crate);
        tick();
        // Here the walk goes to BASE itself rather than to a tile beside it.
        assertEquals(List.of(BASE), client.walks);
        assertEquals("Gathering rope", task());
    }

    @Test
    void harpoonIsTakenFromTheSouthCrateAndASpareDropped() throws Exception {
        client.instanced = true;
        config("numberOfBuckets", 0);
        TileObject crate = object(1, 2, 7);

        tick();
        assertEquals(crate, lastTarget());

        // With two harpoons held, hasHarpoon is false because it requires exactly one, so the item
        // in the first inventory slot becomes the target.
        hold(HARPOON, HARPOON);
        tick();
        assertEquals(client.inventory.get(0), lastTarget());
        assertEquals("Gathering harpoon", task());
    }

    @Test
    void hammerIsTakenFromTheSouthEastCrateAndASpareDropped() throws Exception {
        inGame();
        client.inventory.removeIf(i -> i.getId() == HAMMER);
        TileObject crate = object(1, 3, 6);

        tick();
        assertEquals(crate, lastTarget());

        // hasHammer likewise requires exactly one, so holding two makes a hammer item the target.
        hold(HAMMER, HAMMER);
        tick();
        assertEquals(HAMMER, ((Item) lastTarget()).getId());
        assertEquals("Gathering hammer", task());
    }

    @Test
    void aFilledBucketTooManyIsDropped() throws Exception {
        inGame();
        hold(FILLED_BUCKET);

        String printed = tick();
        assertEquals(FILLED_BUCKET, ((Item) lastTarget()).getId());
        // the bucket task, first, drops a bucket by a hidden name, null at run time
        assertTrue(printed.contains("Gathering buckets failed"), printed);
    }
}
