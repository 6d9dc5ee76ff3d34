package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Harpooning pools", priority = 600, blocking = true)
public class HarpoonTask extends RennoraTask {

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object v) {
        return v == null;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    private static boolean isNotNull(Object v) {
        return v != null;
    }

    private static boolean notEqual(int a, int b) {
        return a != b;
    }

    /** Set while the player is animating at the pool; cleared again when the context is reset. */
    private boolean toggled = isNonZero(constants[0]);

    /**
     * Random number generator to randomly choose the run energy level at which run is enabled.
     */
    private final Random random = new Random();

    /**
     * Point at which we should attempt to enable run. This will be randomized each time run is re-enabled.
     */
    private int runEnergyThreshold;
    private static String[] decodedStrings;
    private static int[] constants;
    static { initConstants(); initStrings(); }

    /**
     * Harpoon Task constructor
     * @param context the harpoon task context
     * @param config the config
     * @param client the client
     * @param plugin the squire plugin
     */
    @Inject
    protected HarpoonTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(context, config, client, plugin);
        // Set the initial random run energy level.
        runEnergyThreshold = random.nextInt(constants[1]) + constants[2];
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    /**
     * Determines whether the harpooning task can begin.
     * @return true if it can start, false if not
     */
    @Override
    public boolean validate() {
        if (context.isBlocked() || !context.isInGame() || !context.isReady()) return isNonZero(constants[0]);
        if (config.solo()) {
            if (Inventory.contains(new int[]{constants[4]})) return isNonZero(constants[0]);
            if (Inventory.contains(new int[]{constants[5]})) return isNonZero(constants[0]);
        }
        return isNonZero(constants[3]);
    }

    /**
     * Handles walking to and harpooning the fishing pools.
     * @return the result of the action taken
     */
    @Override
    public boolean execute() {
        NPC nearestJuvenile = NPCs.getNearest(this.context.getLocator().getSouthEastPoint(), new int[]{constants[6]});
        NPC nearestEssence = NPCs.getNearest(this.context.getLocator().getSouthEastPoint(), new int[]{constants[7]});
        Player player = Players.getLocal();
        if (isNull(player)) return isNonZero(constants[0]);

        // Enable run if we have enough energy.
        if (!Movement.isRunEnabled() &&
                (player.isMoving() || player.isAnimating()) &&
                isGreaterThan(Movement.getRunEnergy(), runEnergyThreshold)
        ) {
            Movement.toggleRun();
            // Randomize the next run energy threshold.
            runEnergyThreshold = random.nextInt(constants[1]) + constants[2];
        }

        // With neither pool nearby, walk back to the area's point when too far from it.
        if (isNull(nearestJuvenile) && isNull(nearestEssence)) {
            var locator = this.context.getLocator();
            if (isGreaterThan(player.distanceTo(locator.getSouthEastPoint()), constants[8])) {
                return this.context.walkTo(locator.getSouthEastPoint());
            }
        }

        // (Solo only) Without a matching NPC, reset once the count falls below the current mode's limit.
        if (config.solo()) {
            NPC shooter = NPCs.getNearest(i -> (isEqual(i.getId(), constants[13]) && i.hasAction(new String[]{decodedStrings[constants[3]]})));
            int count = rennora.getCount();
            if (isNull(shooter)) {
                int mode = this.context.getMode();
                if (isEqual(mode, constants[3]) && isLessThan(count, this.context.getFirstLimit())) {
                    this.context.setActive(constants[0] != 0);
                    this.context.reset();
                    toggled = constants[0] != 0; return constants[0] != 0;
                } else if (isEqual(mode, constants[9]) && isLessThan(count, this.context.getSecondLimit())) {
                    this.context.setActive(constants[0] != 0);
                    this.context.reset();
                    toggled = constants[0] != 0; return constants[0] != 0;
                }
            }
        }

        // Already interacting with the pool: only note whether the player is animating.
        if (isNotNull(nearestJuvenile)) {
            if (nearestJuvenile.equals(player.getInteracting())) {
                int animation = player.getAnimation();
                nearestJuvenile.getWorldArea().distanceTo2D(player.getWorldLocation());
                if (player.isAnimating() && notEqual(animation, constants[10]) && notEqual(animation, constants[11])) {
                    toggled = isNonZero(constants[3]);
                } return constants[0] != 0;
            }
        }

        NPC target = isNotNull(nearestJuvenile) ? nearestJuvenile : nearestEssence;
        if (isNotNull(target) && isGreaterThan(player.distanceTo(target), constants[12])) {
            return Movement.shouldWalk() ? this.rennora.walkTo(isNotNull(nearestJuvenile) ? nearestJuvenile : nearestEssence) : isNonZero(constants[3]);
        }

        // Without the first pool, reset the context if it was marked as active.
        if (isNull(nearestJuvenile)) {
            if (toggled) {
                this.context.setActive(constants[0] != 0);
                this.context.reset();
                toggled = constants[0] != 0;
            }
            return constants[0] != 0;
        }

        return this.context.interact(nearestJuvenile, decodedStrings[constants[0]]);
    }

    public static final int HARPOON_ANIMATION = constants[11];
    public static final int SPEAR_ANIMATION = constants[10];

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static void initConstants() {
    constants = new int[15];
    constants[0] = (22 + 114 - 24 + 101 ^ 117 + 4 - -43 + 18) & (11 + 118 - 92 + 174 ^ 75 + 147 - 157 + 111 ^ -" ".length());
    constants[1] = 0xb3 ^ 0xb9;
    constants[2] = 0x5e ^ 0x7b ^ (8 ^ 0x39);
    constants[3] = " ".length();
    constants[4] = ~0x800 & 0x6bdd;
    constants[5] = -(~0x625e & 0x7e7f) & (~0 & 0x7ffc);
    constants[6] = ~0x5494 & 0x7ddf;
    constants[7] = -(~0x130d & 0x570f) & (~0x1084 & 0x7dcf);
    constants[8] = 0x27 ^ 0x22;
    constants[9] = "  ".length();
    constants[10] = ~0x6801 & 0x6b41;
    constants[11] = ~0x2400 & 0x2ed3;
    constants[12] = 8 ^ 0xc;
    constants[13] = ~0x620 & 0x27e3;
    constants[14] = 0x22 ^ 0x69 ^ (0xeb ^ 0xa8); }

    private static void initStrings() {
    decodedStrings = new String[constants[9]];
    decodedStrings[constants[0]] = decryptDefault("", "");
    decodedStrings[constants[3]] = decryptDes("", "");
}

    private static String decryptDes(final String text, final String password) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), constants[14]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
        instance.init(constants[9], secretKeySpec);
        return new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptDefault(String text, String password) {
        SecretKeySpec key = null;
        try {
            key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[9], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(
                    StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
