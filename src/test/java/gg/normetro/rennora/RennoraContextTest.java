/*
 * Tests RennoraContext's per-tick bookkeeping: how the layout locator is chosen and kept, how
 * leaving the instance counts a game, how the pools drive the phase, and how caught fish are
 * counted.
 */
package gg.normetro.rennora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;

import org.junit.jupiter.api.Test;

class RennoraContextTest extends SceneTest {

    @Test
    void theLocatorIsBuiltOncePerGameMirroredWhereOnlyTheMirroredNorthHoldsAnObject() throws Exception {
        inGame();
        config("numberOfBuckets", 2);
        TileObject mirroredCrate = object(1, -3, -1);

        tick();
        assertTrue(context.getLocator().isMirrored());
        assertEquals(mirroredCrate, lastTarget());
        // Moving the player does not rebuild the locator: its base stays on the tile of the first
        // tick in game.
        player.location = BASE.dx(2);
        tick();
        assertEquals(BASE, context.getLocator().getBasePoint());

        // the game ends in the lobby; the next one starts elsewhere, in the normal layout
        client.instanced = false;
        lobby();
        tick();
        // Out of the instance, the locator is gone and the game just left counts once.
        assertNull(context.getLocator());
        assertEquals(1, context.getPrimaryCount());

        client.instanced = true;
        TileObject crate = object(1, 5, 1);
        tick();
        assertFalse(context.getLocator().isMirrored());
        assertEquals(crate, lastTarget());
    }

    @Test
    void poolsMakeTheStormVulnerableAndTheirEndStartsTheNextPhase() throws Exception {
        inGame();
        NPC pool = npc(SPIRIT_POOL, 30, 30);

        tick();
        assertTrue(context.isVulnerable());
        assertEquals(1, context.getPhase());

        // The pool disappears on this tick, so the phase goes from 1 to 2 and the storm stops
        // being vulnerable.
        client.npcs.remove(pool);
        tick();
        assertFalse(context.isVulnerable());
        assertEquals(2, context.getPhase());
    }

    @Test
    void fishCaughtAreCountedAsTheRawFishHeldRise() throws Exception {
        inGame();
        tick();
        // Two raw fish and one cooked give a fish count of 3, but only the two raw fish count as
        // caught.
        hold(RAW_FISH, RAW_FISH, 25565);
        tick();
        assertEquals(3, plugin.getFishCount());
        client.inventory.removeIf(i -> i.getId() == RAW_FISH);
        tick();
        hold(RAW_FISH);
        // Dropping the raw fish only lowered the baseline, so the new one brings the caught total
        // from 2 to 3.
        tick();
        assertEquals(3, context.getSecondaryCount());
    }
}
