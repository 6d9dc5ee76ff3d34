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
import net.unethicalite.client.Static;

@TaskDesc(name = "Boarding ship", priority = 10, blocking = true)
public class BoardingShipTask extends LobbyTask {

    private static String[] strings;

    private int state = 0;

    static {
        // encrypted string table, decoded once at class load
        strings = new String[6];
        strings[0] = decryptDes("", "");
        strings[1] = decryptBlowfish("T4GFjdYc4TQ=", "Wrqmu");
        strings[2] = decryptDes("", "");
        strings[3] = decryptBlowfish("yIH7iz371oI=", "VCzFH");
        strings[4] = decryptDes("", "");
        strings[5] = decryptDes("", "");
    }

    @Inject
    protected BoardingShipTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(context, config, client, rennora);
    }

    @Override
    public boolean boardShip() {
        Player player = Players.getLocal();
        if (isNull(player)) return false;

        if (Static.getClient().isInInstancedRegion()) return false;

        if (!Inventory.contains(strings[0])) {
            state = 0;
            return false;
        }

        TileObject target = TileObjects.getNearest(t -> t.getName().contains(strings[4]) && t.hasAction(strings[5]));
        if (isNull(target)) return false;

        TileObject anchor = TileObjects.getFirstAt(3135, 2840, 0, 41305);
        if (isNull(anchor)) return false;

        if (!lessOrEqual(player.getWorldLocation().getX(), anchor.getWorldLocation().getX()) || player.isMoving())
            return false;

        target.interact(strings[1]);

        // keep waiting while moving or while a matching item without the action is still held
        sleepWhile(3, () -> player.isMoving() || Inventory.contains(i -> i.getName().contains(strings[2]) && !i.hasAction(strings[3])));

        return true;
    }

    private static String decryptDes(String data, String key) {
        try {
            MessageDigest keyMd5 = MessageDigest.getInstance("MD5");
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyMd5.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String data, String key) {
        try {
            MessageDigest keyMd5 = MessageDigest.getInstance("MD5");
            SecretKeySpec keySpec = new SecretKeySpec(keyMd5.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean lessOrEqual(int value, int compareTo) {
        return value <= compareTo;
    }
}
