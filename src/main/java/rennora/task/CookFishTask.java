package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Cooking fish", priority = 5, blocking = true)
public class CookFishTask extends RennoraTask {
    private static int[] intConstants;
    private static String[] stringConstants;

    private static boolean isAtLeast(int value, int other) {
        return value >= other;
    }

    private static boolean isLessThan(int value, int other) {
        return value < other;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initInts() {
        intConstants = new int[9];
        intConstants[0] = " ".length();
        intConstants[1] = 0;
        intConstants[2] = 41006;
        intConstants[3] = 896;
        intConstants[4] = "  ".length();
        intConstants[5] = "   ".length();
        intConstants[6] = 25564;
        intConstants[7] = 4;
        intConstants[8] = 8;
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[7]];
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[4]] = decryptString("", "");
        stringConstants[intConstants[5]] = xorDecode("", "");
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays
                    .copyOf(MessageDigest
                            .getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                            intConstants[8]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptString(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int index = intConstants[1];

        while (isLessThan(index, length)) {
            char current = dataChars[index];
            result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }

        return String.valueOf(result);
    }

    @Override
    public boolean validate() {
        return (config.cookFish() || config.solo())
                && !context.isVulnerable()
                && isNonZero(this.getInventoryCount())
                && isAtLeast(rennora.getFishCount(), config.numberOfFish());
    }

    @Override
    public boolean execute() {
        ObjectLocator locator = context.getLocator();
        TileObject object = locator.findObjectAtEast();
        TileObject nearest = TileObjects.getNearest(intConstants[2]);
        Player local = Players.getLocal();
        if (!(isNotEqual(local.getAnimation(), intConstants[3]) && !local.isMoving() || Dialog.isOpen())) {
            return intConstants[0] != 0;
        } else {
            if (isNotNull(object) && nearest instanceof GameObject && ((GameObject)nearest).getWorldArea().contains(local.getWorldLocation())) {
                System.out.println(stringConstants[intConstants[1]]);
                if (isNotNull(rennora.getPathTo(object))) {
                    return rennora.walkTo(object);
                } else {
                    object.interact(stringConstants[intConstants[0]]);
                    return intConstants[1] != 0;
                }
            } else if (isNull(object)) {
                System.out.println(stringConstants[intConstants[4]]);
                return context.walkTo(locator.getEastPoint());
            } else if (rennora.shouldWalkTo(object)) {
                return rennora.walkTo(object);
            } else {
                object.interact(stringConstants[intConstants[5]]);
                sleep(intConstants[4]);
                return intConstants[0] != 0;
            }
        }
    }

    private int getInventoryCount() {
        return Inventory.getCount(intConstants[6]);
    }

    private static boolean isNotEqual(int value, int other) {
        return value != other;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    static {
        initInts();
        initStrings();
    }

    @Inject
    protected CookFishTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(context, config, client, rennora);
    }
}
