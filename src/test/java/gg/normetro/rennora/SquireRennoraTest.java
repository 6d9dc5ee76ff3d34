package gg.normetro.rennora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.client.ui.overlay.OverlayPanel;

import org.junit.jupiter.api.Test;

import rennora.task.RennoraContext;

class SquireRennoraTest extends SceneTest {

    @Test
    void startsTicksAndShutsDown() throws Exception {
        TileObject ladder = lobby();
        player.location = LADDER.dx(1);

        tick();
        assertEquals(ladder, lastTarget());
        assertEquals("Boarding ship", task());
        assertEquals(1, runeLite.getOverlayManager().getOverlays().size());

        runeLite.stop();
        client.interactions.clear();
        tick();
        assertTrue(client.interactions.isEmpty());
        assertTrue(runeLite.getOverlayManager().getOverlays().isEmpty());
    }

    @Test
    void infoBoxShowsRuntimeAndCurrentTaskUnlessPaintIsDisabled() throws Exception {
        lobby();
        player.location = LADDER.dx(1);
        tick();
        OverlayPanel infoBox = runeLite.getOverlayManager().getOverlays().get(0);

        // its count lines format with a hidden string, null at run time: the render throws there and is logged
        runeLite.render();
        List<Object> lines = infoBox.panelComponent.getChildren();
        assertTrue(lines.get(1).toString().contains("00:00:0"), lines.toString());
        assertTrue(lines.get(2).toString().endsWith("Boarding ship"), lines.toString());

        lines.clear();
        config("disablePaint", true);
        runeLite.render();
        assertTrue(lines.isEmpty());
    }

    @Test
    void higherPriorityBlockingTaskEndsTheTick() throws Exception {
        inGame();
        client.inventory.removeIf(i -> i.getId() == ROPE);
        client.varbits.put(RennoraContext.WAVE_INCOMING, 1);
        TileObject mast = object(1, 0, 3);
        object(2, 3, 2);

        tick();
        assertEquals(List.of(mast), client.interactions.stream().map(i -> i.target()).toList());
        assertEquals("Tethering to mast", task());
    }

    @Test
    void nonBlockingTaskLetsTheNextRun() throws Exception {
        inGame();
        config("numberOfFish", 2);
        hold(ROPE, RAW_FISH, RAW_FISH);
        TileObject range = object(1, 3, 5);

        tick();
        Item rope = (Item) client.interactions.get(0).target();
        assertEquals(ROPE, rope.getId());
        assertEquals(range, lastTarget());
        assertEquals("Cooking fish", task());
    }
}
