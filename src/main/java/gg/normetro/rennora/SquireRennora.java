/*
 * Plug-in entry point. On start it records the start time, adds the info box overlay and registers
 * one injected instance of each task with the shared TaskManager. On each game tick it refreshes
 * RennoraContext and then runs the manager. The other public methods give the overlay its values
 * and give tasks helpers for straight-line paths and hazards on the way to a target. shutDown
 * removes the overlay and empties the manager, so the next startUp adds fresh task instances.
 */
package gg.normetro.rennora;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.rennora.overlay.RennoraInfoBox;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.SceneEntity;
import net.unethicalite.api.entities.Players;

import rennora.task.BoardShipTask;
import rennora.task.BoardingShipTask;
import rennora.task.BucketFillTask;
import rennora.task.BucketTask;
import rennora.task.CookFishTask;
import rennora.task.EastFishingTask;
import rennora.task.FireHandlingTask;
import rennora.task.FishingTask;
import rennora.task.GatherHarpoonTask;
import rennora.task.GatherRopeTask;
import rennora.task.HammerTask;
import rennora.task.HarpoonTask;
import rennora.task.RennoraContext;
import rennora.task.RidExtrasTask;
import rennora.task.SpecialAttackTask;
import rennora.task.TetheringTask;

@PluginDescriptor(name = "Squire Rennora")
public class SquireRennora extends Plugin {
    /**
     * This order does not decide run order: TaskManager sorts by each class's TaskDesc priority,
     * and tasks of equal priority keep this list's order.
     */
    private static final List<Class<? extends Task>> TASKS = List.of(BoardShipTask.class, BoardingShipTask.class,
            BucketFillTask.class, BucketTask.class, CookFishTask.class, FireHandlingTask.class, FishingTask.class,
            EastFishingTask.class, GatherHarpoonTask.class, GatherRopeTask.class, HammerTask.class, HarpoonTask.class,
            RidExtrasTask.class, SpecialAttackTask.class, TetheringTask.class);

    @Inject
    private TaskManager manager;

    @Inject
    private RennoraContext context;

    @Inject
    private SquireRennoraConfig config;

    @Inject
    private Client client;

    @Inject
    private Injector injector;

    @Inject
    private OverlayManager overlayManager;

    private RennoraInfoBox infoBox;

    private Instant started;

    @Provides
    SquireRennoraConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireRennoraConfig.class);
    }

    @Override
    protected void startUp() {
        started = Instant.now();
        infoBox = injector.getInstance(RennoraInfoBox.class);
        overlayManager.add(infoBox);
        // Tasks are built through the injector, so their @Inject constructors receive the same
        // singleton RennoraContext the plug-in updates.
        TASKS.forEach(task -> manager.addTask(injector.getInstance(task)));
    }

    @Override
    protected void shutDown() {
        overlayManager.remove(infoBox);
        manager.clear();
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        // The context is updated first, so every task run in this tick reads this tick's state.
        context.update();
        manager.run();
    }

    public TaskManager getManager() {
        return manager;
    }

    public Instant getStarted() {
        return started;
    }

    public boolean isPaintDisabled() {
        return config.disablePaint();
    }

    public int getEssence() {
        return client.getVarbitValue(RennoraContext.ESSENCE);
    }

    /**
     * @return the fish held, raw and cooked
     */
    public int getFishCount() {
        return context.getRawFishCount() + context.getCookedFishCount();
    }

    /**
     * @return the storm's energy, as the game shows it
     */
    public int getCount() {
        return client.getVarbitValue(RennoraContext.STORM_ENERGY);
    }

    /**
     * @return the tiles from the player to the target, in a straight line; null when the player stands next to it
     */
    public List<WorldPoint> getPathTo(SceneEntity target) {
        WorldPoint from = Players.getLocal().getWorldLocation();
        WorldPoint to = target.getWorldLocation();
        // The same tile or a neighbouring one gives null rather than an empty list, so callers
        // must check for null.
        if (from.distanceTo(to) <= 1) {
            return null;
        }
        List<WorldPoint> path = new ArrayList<>();
        WorldPoint p = from;
        // Steps diagonally while both axes differ, then straight along the remaining axis. For
        // example, from (0,0) to (3,1) the path is (1,1), (2,1), (3,1): it excludes the start and
        // ends on the target's tile. Only x and y are compared, so the plane of the start is kept
        // throughout.
        while (p.getX() != to.getX() || p.getY() != to.getY()) {
            p = p.dx(Integer.signum(to.getX() - p.getX())).dy(Integer.signum(to.getY() - p.getY()));
            path.add(p);
        }
        return path;
    }

    public boolean walkTo(SceneEntity target) {
        return context.walkTo(target.getWorldLocation());
    }

    public boolean shouldWalkTo(Locatable target) {
        return context.isOutOfReach(target);
    }

    /**
     * @return the first unsafe tile on the way to the target, or null
     */
    public WorldPoint findObstacle(SceneEntity target) {
        List<WorldPoint> path = getPathTo(target);
        // Tiles are tested in path order, so the result is the unsafe tile nearest the player. A
        // target next to the player yields null without any hazard scan.
        return path == null ? null : path.stream().filter(p -> !context.isSafe(p)).findFirst().orElse(null);
    }

    /**
     * Walks to the target, the game's path finding going round the obstacle, where a click on it would go straight.
     */
    public boolean handleObstacle(SceneEntity target) {
        // Passes the target's tile to RennoraContext.walkTo, which always returns true.
        return walkTo(target);
    }
}
