/*
 * Draws a bottom-left overlay panel with a title, the elapsed time, the current task, primary and
 * secondary counts with their hourly rates, and one extra stat. Labels, format strings and the
 * title come from a static string table. That table is filled when the class loads by running
 * encoded strings through three decoders. The static int table supplies every index, size and
 * cipher mode, so it must be built before the string table.
 */
package gg.normetro.rennora.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.rennora.SquireRennora;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

import rennora.task.RennoraContext;

/**
 * Overlay panel that displays the script's current state.
 */

public class RennoraInfoBox extends OverlayPanel {

    private final RennoraContext stats;

    /**
     * Scales a count to a per-hour rate as value × 3,600,000 ÷ elapsed milliseconds since the
     * plugin's start time, so 50 after 30 minutes (1,800,000 ms) gives 100.0.
     */
    public double perHour(int value) {
        Instant now = Instant.now();
        Duration past_duration = Duration.between(this.plugin.getStarted(), now);
        // A zero duration would put zero in the divisor, so zero is returned instead.
        if (past_duration.isZero()) {
            return 0;
        }

        return (value * (double) Duration.ofHours(1).toMillis() / past_duration.toMillis());
    }

    private final TaskManager taskManager;

    private final SquireRennora plugin;

    @Inject
    public RennoraInfoBox(SquireRennora plugin, RennoraContext stats) {
        this.plugin = plugin;
        this.stats = stats;
        // The task manager is read from the plugin once here, and every later render uses this
        // same reference.
        this.taskManager = plugin.getManager();
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    private static int[] intConstants;
    private static String[] stringConstants;


    static {
        // The int table must exist first, because the string table's size and slots, and the
        // decoders themselves, all read from it.
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        // The array length and every slot index come from the int table, so the two tables must
        // stay in step when entries are added.
        stringConstants = new String[intConstants[11]];
        stringConstants[intConstants[1]] = xorDecode("", "");
        stringConstants[intConstants[4]] = xorDecode("", "");
        stringConstants[intConstants[5]] = xorDecode("", "");
        stringConstants[intConstants[6]] = decryptAes("", "");
        stringConstants[intConstants[7]] = decryptDes("", "");
        stringConstants[intConstants[8]] = xorDecode("", "");
        stringConstants[intConstants[9]] = decryptAes("", "");
        stringConstants[intConstants[10]] = decryptDes("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[12];
        intConstants[0] = 0x44 ^ 0x63 ^ (0x98 ^ 0xb5);
        intConstants[1] = (0xba ^ 0x8c) & ~(0x26 ^ 0x10);
        intConstants[2] = 80 + 164 - 99 + 25 +
                (0x7C ^ 0x11) - (0x26 ^ 0x45) +
                (0x7e ^ 0x73);
        intConstants[3] = 66 + 47 - 6 + 67 ^ 34 + 48 - 28 + 132;
        intConstants[4] = " ".length();
        intConstants[5] = "  ".length();
        intConstants[6] = "   ".length();
        intConstants[7] = (0x78 ^ 0x7c);
        intConstants[8] = 93 + 21 - -42 + 32 ^ 54 + 24 - 1 + 108;
        intConstants[9] = (0x1F ^ 0x19);
        intConstants[10] = 0xB6 ^ 0xB1;
        intConstants[11] = 0x6f ^ 0x7a ^ (0 ^ 0x1d);
    }

    /**
     * Hashes the UTF-8 password to form the key, Base64-decodes the input, runs it through the
     * cipher, and reads the output as UTF-8. Any exception prints a stack trace and returns null,
     * which leaves a null entry in the string table.
     */
    private static String decryptAes(String url, String password) {
        try {
            SecretKeySpec secret = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[5], secret);

            return new String(cipher.doFinal(Base64.getDecoder().decode(url.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String url, String password) {
        try {
            // The digest is cut to a fixed key length with Arrays.copyOf, which would zero-pad the
            // key if the digest were shorter.
            SecretKeySpec secret = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[5], secret);

            return new String(cipher.doFinal(Base64.getDecoder().decode(url.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the Overlay using the PanelComponent.
     *
     * @return dimension of the overlay
     */
    @Override
    public Dimension render(Graphics2D graphics) {

        // Returning null here skips building the panel entirely while painting is off.
        if (plugin.isPaintDisabled())
            return null;

        // The same value pads all four sides of the border.
        panelComponent.setBorder(new Rectangle(intConstants[0], intConstants[0], intConstants[0], intConstants[0]));
        String title = stringConstants[intConstants[1]];
        panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(title).build());
        // The width is the sum of two table entries, and the height uses the same entry that
        // indexes the title.
        panelComponent.setPreferredSize(new Dimension((intConstants[2]) + intConstants[3], intConstants[1]));
        panelComponent.getChildren().add(LineComponent.builder().left(stringConstants[intConstants[4]]).right(String.valueOf(this.stats.getTimer().toElapsedString())).build());
        panelComponent.getChildren().add(LineComponent.builder().left(stringConstants[intConstants[5]]).right(this.taskManager.getCurrentTask()).build());
        // Each format string receives the raw count followed by its hourly rate, so it needs an
        // integer placeholder and then a floating-point one.
        panelComponent.getChildren().add(LineComponent.builder().left(stringConstants[intConstants[6]]).right(String.format(stringConstants[intConstants[7]],
                this.stats.getPrimaryCount(), this.perHour(this.stats.getPrimaryCount()))).build());
        panelComponent.getChildren().add(LineComponent.builder().left(stringConstants[intConstants[8]]).right(String.format(stringConstants[intConstants[9]],
                this.stats.getSecondaryCount(), this.perHour(this.stats.getSecondaryCount()))).build());
        panelComponent.getChildren().add(LineComponent.builder().left(stringConstants[intConstants[10]]).right(String.valueOf(stats.getExtraStat())).build());

        return super.render(graphics);
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with a key character chosen
     * by a counter that wraps with modulo. With a three-character key, characters three positions
     * apart share the same key character.
     */
    private static String xorDecode(String name, String key) {
        name = new String(Base64.getDecoder().decode(name.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedName = new StringBuilder();
        char[] keys = key.toCharArray();
        int k = intConstants[1];
        for (char c : name.toCharArray()) {
            decodedName.append((char) (c ^ keys[k % keys.length]));
            k++;
        }
        return String.valueOf(decodedName);
    }
}
