package gg.normetro.rennora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;

import org.junit.jupiter.api.Test;

import rennora.task.RennoraContext;

class StormTaskTest extends SceneTest {

    @Test
    void tethersToTheNearerPointWhenAWaveComes() throws Exception {
        inGame();
        TileObject mast = object(1, 0, 3);
        TileObject totem = object(2, -15, -13);
        client.varbits.put(RennoraContext.WAVE_INCOMING, 1);

        tick();
        assertEquals(mast, lastTarget());
        player.location = BASE.dx(-14).dy(-12);
        tick();
        assertEquals(totem, lastTarget());
        assertEquals("Tethering to mast", task());

        client.varbits.put(RennoraContext.TETHERED, 1);
        client.interactions.clear();
        tick();
        assertTrue(client.interactions.isEmpty());
    }

    @Test
    void aHazardOnTheWayToTheTetherIsWalkedRound() throws Exception {
        inGame();
        TileObject mast = object(1, 0, 3);
        hazard(-1, 1);
        client.varbits.put(RennoraContext.WAVE_INCOMING, 1);

        tick();
        assertTrue(client.interactions.isEmpty());
        assertEquals(List.of(mast.getWorldLocation()), client.walks);
    }

    @Test
    void fishingStandingStillWithoutADialogStopsAtItsHiddenSpotNameAndTheNextTaskRuns() throws Exception {
        inGame();
        client.inventory.removeIf(i -> i.getId() == ROPE);
        npc(10565, 3, 5);
        TileObject crate = object(1, 3, 2);

        client.dialogOpen = true;
        assertFalse(tick().contains("Fishing failed"));
        client.dialogOpen = false;
        player.moving = true;
        assertFalse(tick().contains("Fishing failed"));
        player.moving = false;
        client.interactions.clear();
        assertTrue(tick().contains("Fishing failed"));
        assertEquals(List.of(crate), client.interactions.stream().map(i -> i.target()).toList());
    }

    @Test
    void stormSpotsAreFishedSafeOnesFirstOrTheirAreaWalkedTo() throws Exception {
        inGame();
        secondPhase();
        npc(10569, 3, 5);
        hazard(2, 4);
        NPC safe = npc(10565, 6, 8);

        tick();
        assertEquals(safe, lastTarget());

        client.npcs.clear();
        client.interactions.clear();
        tick();
        assertTrue(client.interactions.isEmpty());
        assertEquals(List.of(BASE.dx(3).dy(6)), client.walks);
    }

    @Test
    void fishAreCookedAtTheEastPointAfterLeavingAHazard() throws Exception {
        inGame();
        config("numberOfFish", 2);
        hold(RAW_FISH, RAW_FISH);
        TileObject range = object(1, 3, 5);
        TileObject hazard = hazard(-1, -1);

        tick();
        assertEquals(List.of(range.getWorldLocation()), client.walks);
        assertTrue(client.interactions.isEmpty());

        client.objects.remove(range);
        tick();
        assertEquals(List.of(range.getWorldLocation(), BASE.dx(3).dy(5)), client.walks);

        client.objects.remove(hazard);
        client.objects.add(range);
        tick();
        assertEquals(range, lastTarget());
        assertEquals("Cooking fish", task());
        // then the manager sleeps two ticks
        tick();
        tick();
        assertEquals(1, client.interactions.size());
        tick();
        assertEquals(2, client.interactions.size());
    }

    @Test
    void firesNearTheCentreAreDousedOrWalkedToAndAFarOneClearsTheFlag() throws Exception {
        inGame();
        secondPhase();
        NPC fire = npc(FIRE, 1, 2);

        tick();
        assertEquals(fire, lastTarget());
        assertEquals("Handling fires", task());

        player.location = BASE.dx(-20);
        tick();
        assertEquals(List.of(fire.getWorldLocation()), client.walks);

        player.location = BASE;
        fire.location = BASE.dx(1).dy(8);
        client.interactions.clear();
        tick();
        assertTrue(client.interactions.isEmpty());
        assertFalse(context.isFireNearby());
    }

    @Test
    void spiritPoolIsWalkedToOrHarpoonedAndRunTurnedOn() throws Exception {
        inGame();
        NPC pool = npc(SPIRIT_POOL, 3, 6);

        tick();
        assertEquals(List.of(pool.getWorldLocation()), client.walks);

        player.location = BASE.dx(3).dy(4);
        tick();
        assertEquals(pool, lastTarget());
        assertEquals("Harpooning pools", task());

        player.moving = true;
        tick();
        assertTrue(client.runEnabled);
    }

    @Test
    void soloHarpooningStopsForThePhaseUnderTheStormEnergyLimit() throws Exception {
        inGame();
        config("solo", true);
        NPC pool = npc(SPIRIT_POOL, 2, 3);
        client.varbits.put(RennoraContext.STORM_ENERGY, 80);

        tick();
        assertEquals(pool, lastTarget());

        client.interactions.clear();
        client.varbits.put(RennoraContext.STORM_ENERGY, 10);
        tick();
        client.varbits.put(RennoraContext.STORM_ENERGY, 80);
        tick();
        assertTrue(client.interactions.isEmpty());
    }

    @Test
    void specialAttackIsUsedWithTheDragonHarpoonWhileHarpooningOverNinetyEssence() throws Exception {
        inGame();
        client.equipment.add(new Item(21028, "Dragon harpoon"));
        player.interacting = npc(SPIRIT_POOL, 2, 3);
        client.varbits.put(RennoraContext.ESSENCE, 90);

        tick();
        assertFalse(client.specEnabled);

        client.varbits.put(RennoraContext.ESSENCE, 91);
        tick();
        assertTrue(client.specEnabled);
        assertEquals("Using special attack", task());
    }
}
