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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Filling empty buckets", priority = 10, blocking = true)
public class BucketFillTask extends RennoraTask {
    private static String[] strings;
    private static int[] values;
    // remaining cycles to wait while the buckets are being filled
    private int
            fetchCD = values[0];

    @Override
    public boolean validate() {
        return context.isInGame() && !context.isBusy() && Inventory.contains(i -> i.getName().contains(strings[values[10]]) && !i.hasAction(strings[values[11]])) && !Inventory.contains(values[2], values[4]);
    }

    private static String decryptDes(String ckt, String cle) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(cle.getBytes(StandardCharsets.UTF_8)), values[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(values[1], key);
            byte[] data = Base64.getDecoder().
                    decode(ckt.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(data),StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        values = new int[13];
        values[0] = 0;
        values[1] = 2;
        values[2] = 25565;
        values[3] = 1;
        values[4] = 25564;
        values[5] = 3;
        values[6] = 4;
        values[7] = 12;
        values[8] = 5;
        values[9] = 6;
        values[10] = 7;
        values[11] = 8;
        values[12] = 9;
    }

    private static String decryptDesEmptyKey(String ckt, String cle) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(cle.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(values[1], key);
            byte[] data = Base64.getDecoder().
                    decode(ckt.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(data),StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Inject
    protected BucketFillTask(RennoraContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(ctx, config, client, plugin);
    }

    @Override
    public boolean execute() {
        Player player = Players.getLocal();
        if (isPositive(fetchCD)) {
            if (isNotNull(player) && player.isMoving()) {
                return true;
            }
            fetchCD -= values[3];
            if (!Inventory.contains(i -> i.getName().contains(strings[values[8]]) && !i.hasAction(strings[values[9]]))) {
                fetchCD = values[0];
                return false;
            }
            return true;
        }
        TileObject nearestWell = TileObjects.getNearest(i -> i.getName().contains(strings[values[5]]) && i.hasAction(strings[values[6]])
                && isLess(i.getWorldLocation().distanceTo(context.getLocator().getCenterPoint()), values[7]));

        if (isNotNull(nearestWell)) {
            if (context.isOutOfReach(nearestWell)) {
                return rennora.walkTo(nearestWell);
            }
            nearestWell.interact(strings[values[0]]);
            fetchCD = Inventory.getAll(i -> i.getName().contains(strings[values[3]]) && !i.hasAction(strings[values[1]])).size() * values[1];
        }

        return true;
        }

    private static boolean isNotNull(Object t) {
        return t != null;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static String decodeXorString(String crypted, String cle) {
        crypted = new String(Base64.getDecoder().decode(crypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] cleca = cle.toCharArray();
        int clei = values[0];
        for (char c : crypted.toCharArray()) {
            output.append((char) (c ^ cleca[clei % cleca.length]));
            clei++;
        }
        return String.valueOf(output);
    }

    private static boolean isLess(int value, int other) {
        return value < other;
    }

    static {

        initConstants();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[values[12]];
        strings[values[0]] = decodeXorString("", "");
        strings[values[3]] = decryptDesEmptyKey("", "");
        strings[values[1]] = decryptDesEmptyKey("", "");
        strings[values[5]] = decodeXorString("", "");
        strings[values[6]] = decryptDes("", "");
        strings[values[8]] = decodeXorString("", "");
        strings[values[9]] = decryptDesEmptyKey("", "");
        strings[values[10]] = decodeXorString("", "");
        strings[values[11]] = decryptDes("", "");
    }

}
