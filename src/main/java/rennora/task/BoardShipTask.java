package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.client.Static;

@TaskDesc(name = "Boarding ship", priority = 10, blocking = true)
public class BoardShipTask extends LobbyTask {
    @Inject
    protected BoardShipTask(RennoraContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(ctx, config, client, plugin);
    }

    @Override
    public boolean boardShip() {
        Player local = Players.getLocal();
        if (isNull(local)) {
            return ints[0] != 0;
        }

        if (Static.getClient().isInInstancedRegion()) {
            return ints[0] != 0;
        }
        TileObject shipExit = TileObjects.getFirstAt(ints[1], ints[2], ints[0], ints[4]);
        if (isNull(shipExit)) {
            return ints[0] != 0;
        }
        if (greaterThan(local.getWorldLocation().getX(), shipExit.getWorldLocation().getX())
                && !local.isMoving()) {
            if (config.solo()) {
                shipExit.interact(strings[0]);
            } else {
                shipExit.interact(strings[1]);
            }
            return ints[3] != 0;
        }
        return ints[0] != 0;
    }

    static {
        initInts();
        initStrings();
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean greaterThan(int left, int right) {
        return left > right;
    }

    private static String[] strings;
    private static int[] ints;

    private static void initInts() {
        ints = new int[6];
        ints[0] = 0;
        ints[1] = 3135;
        ints[2] = 2840;
        ints[3] = 1;
        ints[4] = 41305;
        ints[5] = 2;
    }

    private static void initStrings() {
        strings = new String[ints[5]];
        strings[ints[0]] = xorDecode("", "");
        strings[ints[3]] = decrypt("", "");
    }

    // Decrypts Base64 text with a key derived from the digest of the given key string.
    private static String decrypt(String encryptedText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes Base64 text and XORs each character with the repeating key.
    private static String xorDecode(String encryptedText, String key) {
        encryptedText = new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedText = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        for (char encryptedChar : encryptedText.toCharArray()) {
            decryptedText.append((char) (encryptedChar ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(decryptedText);
    }
}
