/*
 * Singleton shared by the plug-in and every task. update runs each tick before the tasks. It
 * tracks entering and leaving the instance, builds the layout locator once per game, advances the
 * phase when the pools vanish, counts raw fish gained and latches a fire near the centre. refresh,
 * called by lobby tasks, clears the per-game fields, so the next game starts at phase 1 with a new
 * locator. The other methods read inventory, equipment, varbits and hazards on demand, and wrap
 * movement so that callers get true back.
 */
package rennora.task;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Duration;
import java.time.Instant;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/**
 * The game's state as the client shows it, read on every tick, and the movement helpers the tasks share.
 */
@Singleton
public class RennoraContext {
    // varbits of the values the game only shows on its screen
    public static final int ESSENCE = 1;
    public static final int STORM_ENERGY = 2;
    public static final int STORM_INTENSITY = 3;
    public static final int WAVE_INCOMING = 4;
    public static final int TETHERED = 5;

    private static final int RAW_FISH = 25564;
    private static final int COOKED_FISH = 25565;
    private static final int ROPE = 954;
    static final int HAMMER = 2347;
    private static final int HARPOON = 311;
    private static final int DRAGON_HARPOON = 21028;
    private static final int BUCKET = 1925;
    private static final int FILLED_BUCKET = 3727;
    private static final int FIRE = 8643;
    private static final int ESSENCE_POOL = 10570;
    private static final int SPIRIT_POOL = 10571;
    private static final int HAZARD = 41006;

    // tiles within which an object is clicked rather than walked to
    private static final int REACH = 10;

    private final Client client;
    /**
     * Created with the context, so elapsed time counts from the context's construction, not from
     * each game.
     */
    private final Timer timer = new Timer();

    /**
     * Null outside a game and until the first tick inside one.
     */
    private ObjectLocator locator;
    private boolean inGame;
    private boolean vulnerable;
    private boolean fireNearby;
    private boolean active = true;
    /**
     * Starts at 1 and only grows within a game. refresh sets it back to 1.
     */
    private int phase = 1;
    private int rawFish;
    /**
     * Totals across games: refresh leaves them alone.
     */
    private int gamesPlayed;
    private int fishCaught;

    @Inject
    public RennoraContext(Client client) {
        this.client = client;
    }

    /**
     * Reads the game's state; on the first tick in the instance, locates the game's objects from the player's tile.
     */
    public void update() {
        Player local = Players.getLocal();
        // A missing local player counts as being out of the game, so the locator code below never
        // reads a null player.
        boolean instanced = local != null && client.isInInstancedRegion();
        // Leaving the instance ends a game. For example, being in game on one tick and in the
        // lobby on the next adds 1.
        if (inGame && !instanced) {
            gamesPlayed++;
        }
        inGame = instanced;
        if (!inGame) {
            return;
        }

        if (locator == null) {
            WorldPoint start = local.getWorldLocation();
            // The layout is mirrored only when nothing stands at the normal north point but
            // something does at the mirrored one. If both points or neither hold an object, the
            // normal layout is used.
            boolean mirrored = TileObjects.getFirstAt(new ObjectLocator(start, start, false).getNorthPoint(), o -> true) == null
                    && TileObjects.getFirstAt(new ObjectLocator(start, start, true).getNorthPoint(), o -> true) != null;
            locator = new ObjectLocator(start, start, mirrored);
        }

        // the storm is vulnerable while its pools are up; a phase ends with them
        boolean poolsUp = NPCs.getNearest(ESSENCE_POOL, SPIRIT_POOL) != null;
        // The phase advances only on the tick the pools vanish, and that tick also lifts a
        // harpooning stop set with setActive(false).
        if (vulnerable && !poolsUp) {
            phase++;
            active = true;
        }
        vulnerable = poolsUp;

        int raw = Inventory.getCount(RAW_FISH);
        // Only rises count; a fall merely lowers the baseline. For example, holding 0, 2, 0 and
        // then 1 raw fish over four ticks counts 3 caught.
        fishCaught += Math.max(0, raw - rawFish);
        rawFish = raw;

        NPC fire = NPCs.getNearest(locator.getCenterPoint(), FIRE);
        // Latched true here and cleared only by reset, setFireNearby or refresh, so a fire that
        // goes out stays reported.
        if (fire != null && fire.distanceTo(locator.getCenterPoint()) <= REACH) {
            fireNearby = true;
        }
    }

    /**
     * Clears the state of the last game.
     */
    public void refresh() {
        locator = null;
        vulnerable = false;
        fireNearby = false;
        active = true;
        phase = 1;
        rawFish = 0;
    }

    public boolean isInGame() {
        return inGame;
    }

    public ObjectLocator getLocator() {
        return locator;
    }

    public boolean isVulnerable() {
        return vulnerable;
    }

    public int getPhase() {
        return phase;
    }

    // 1 in the game's first phase, 2 after it
    public int getMode() {
        return Math.min(phase, 2);
    }

    // the storm's energy under which a solo player stops harpooning, in the first phase
    public int getFirstLimit() {
        return 50;
    }

    // the same, in the later phases
    public int getSecondLimit() {
        return 25;
    }

    // false stops harpooning until the next phase
    public void setActive(boolean active) {
        this.active = active;
    }

    // harpooning was stopped for this phase
    public boolean isBlocked() {
        return !active;
    }

    // the pools are up to be harpooned
    public boolean isReady() {
        return vulnerable;
    }

    // forgets the fire seen, so it is looked for anew
    public void reset() {
        fireNearby = false;
    }

    // the player is on the move
    public boolean isBusy() {
        return Players.getLocal().isMoving();
    }

    public boolean isTethered() {
        return client.getVarbitValue(TETHERED) != 0;
    }

    public boolean shouldTether() {
        return client.getVarbitValue(WAVE_INCOMING) != 0;
    }

    public int getIntensity() {
        return client.getVarbitValue(STORM_INTENSITY);
    }

    public boolean isFireNearby() {
        return fireNearby;
    }

    public void setFireNearby(boolean fireNearby) {
        this.fireNearby = fireNearby;
    }

    public int getRunEnergy() {
        return Movement.getRunEnergy();
    }

    public int getRawFishCount() {
        return Inventory.getCount(RAW_FISH);
    }

    public int getCookedFishCount() {
        return Inventory.getCount(COOKED_FISH);
    }

    public int getBucketCount() {
        return Inventory.getCount(BUCKET, FILLED_BUCKET);
    }

    public int getBucketsFilled() {
        return Inventory.getCount(FILLED_BUCKET);
    }

    public boolean hasRope() {
        return Inventory.contains(ROPE);
    }

    // holds one hammer: none is fetched, a spare is dropped
    public boolean hasHammer() {
        return Inventory.getCount(HAMMER) == 1;
    }

    // holds one harpoon, or wears one: none is fetched, a spare is dropped
    public boolean hasHarpoon() {
        // Inventory harpoons count only when exactly one is held, while an equipped harpoon counts
        // regardless of the inventory.
        return Inventory.getCount(HARPOON) == 1 || Equipment.contains(HARPOON, DRAGON_HARPOON);
    }

    public boolean isOutOfReach(Locatable target) {
        // Measured from the player's tile. A distance of exactly REACH is still in reach.
        return Players.getLocal().distanceTo(target) > REACH;
    }

    public boolean isReachable(WorldPoint point) {
        return !isOutOfReach(point);
    }

    /**
     * @return false inside the area of a hazard
     */
    public boolean isSafe(WorldPoint point) {
        // Only GameObject hazards have an area to test. Every call scans all hazard objects
        // afresh.
        return TileObjects.getAll(HAZARD).stream()
                .noneMatch(o -> o instanceof GameObject && ((GameObject) o).getWorldArea().contains(point));
    }

    /**
     * @return true when the player is already fishing the spot
     */
    public boolean isFishable(Locatable spot) {
        // Compared with equals against the player's current interaction target, so it is false
        // while the player interacts with anything else or with nothing.
        return spot.equals(Players.getLocal().getInteracting());
    }

    public boolean interact(NPC npc, String action) {
        npc.interact(action);
        return true;
    }

    /**
     * Returns true without checking the outcome, so callers count the click as an action.
     */
    public boolean walkTo(WorldPoint point) {
        Movement.walkTo(point);
        return true;
    }

    /**
     * Walks the first stretch towards a point out of reach.
     */
    public void prepareMove(WorldPoint point) {
        WorldPoint from = Players.getLocal().getWorldLocation();
        // Each axis is clamped to plus or minus REACH. For example, a point 25 tiles west and 4
        // north leads to a walk 10 west and 4 north.
        walkTo(from.dx(Math.max(-REACH, Math.min(REACH, point.getX() - from.getX())))
                .dy(Math.max(-REACH, Math.min(REACH, point.getY() - from.getY()))));
    }

    public Timer getTimer() {
        return timer;
    }

    // games played to their end
    public int getPrimaryCount() {
        return gamesPlayed;
    }

    // raw fish caught
    public int getSecondaryCount() {
        return fishCaught;
    }

    // the game's phase
    public int getExtraStat() {
        return phase;
    }

    /**
     * Time since the plug-in started.
     */
    public static class Timer {
        private final Instant start = Instant.now();

        public String toElapsedString() {
            long seconds = Duration.between(start, Instant.now()).getSeconds();
            // Hours do not wrap at a day. For example, 90061 seconds prints 25:01:01.
            return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
    }
}
