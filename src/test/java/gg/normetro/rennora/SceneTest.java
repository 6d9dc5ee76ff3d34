package gg.normetro.rennora;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.RuneLite;

import org.junit.jupiter.api.BeforeEach;

import rennora.task.RennoraContext;

/**
 * Loads the plug-in in the stand-in client as the launcher does, over a scene each test builds.
 */
abstract class SceneTest {
    static final WorldPoint BASE = new WorldPoint(3000, 5000, 0);
    static final WorldPoint LADDER = new WorldPoint(3135, 2840, 0);
    static final int RAW_FISH = 25564, ROPE = 954, HARPOON = 311, HAMMER = 2347, BUCKET = 1925, FILLED_BUCKET = 3727;
    static final int ESSENCE_POOL = 10570, SPIRIT_POOL = 10571, FIRE = 8643, HAZARD = 41006;

    final Client client = new Client();
    final Player player = new Player(BASE);
    RuneLite runeLite;
    SquireRennora plugin;
    RennoraContext context;

    @BeforeEach
    void load() throws Exception {
        client.localPlayer = player;
        runeLite = RuneLite.start(client, SquireRennora.class);
        plugin = (SquireRennora) runeLite.getPlugin();
        context = runeLite.getInjector().getInstance(RennoraContext.class);
    }

    /** The lobby, the ladder to the ship in it. */
    TileObject lobby() {
        TileObject ladder = new TileObject(41305, "Ladder", LADDER);
        client.objects.add(ladder);
        return ladder;
    }

    void config(String key, Object value) {
        runeLite.getConfigManager().setConfiguration("squirerennora", key, value);
    }

    /** In the game, holding what the gathering tasks fetch: a rope, a harpoon, a hammer and the one bucket wanted. */
    void inGame() {
        client.instanced = true;
        config("numberOfBuckets", 1);
        hold(ROPE, HARPOON, HAMMER, FILLED_BUCKET);
    }

    void hold(int... ids) {
        for (int id : ids) {
            client.inventory.add(new Item(id, "Item " + id, "Use"));
        }
    }

    /** An object at the given offset from the base tile, with one action and four empty slots. */
    TileObject object(int id, int dx, int dy) {
        TileObject object = new TileObject(id, "Object", BASE.dx(dx).dy(dy), "Use");
        client.objects.add(object);
        return object;
    }

    /** A hazard covering the 3x3 tiles from the given offset. */
    GameObject hazard(int dx, int dy) {
        GameObject hazard = new GameObject(HAZARD, "Hazard", BASE.dx(dx).dy(dy), 3, 3);
        client.objects.add(hazard);
        return hazard;
    }

    NPC npc(int id, int dx, int dy) {
        NPC npc = new NPC(id, "Npc", BASE.dx(dx).dy(dy), "Use");
        client.npcs.add(npc);
        return npc;
    }

    /** Reaches the game's second phase: the storm's pools come up and go. */
    void secondPhase() throws Exception {
        NPC pool = npc(ESSENCE_POOL, 30, 30);
        tick();
        client.npcs.remove(pool);
        tick();
        client.interactions.clear();
        client.walks.clear();
    }

    /** Posts one tick; returns what was printed meanwhile. */
    String tick() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            runeLite.tick();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    Object lastTarget() {
        return client.interactions.isEmpty() ? null : client.interactions.get(client.interactions.size() - 1).target();
    }

    String task() {
        return plugin.getManager().getCurrentTask();
    }
}
