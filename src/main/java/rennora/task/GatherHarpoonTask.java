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
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Gathering harpoon", priority = 100, blocking = true)
public class GatherHarpoonTask extends RennoraTask {

    @Inject
    protected GatherHarpoonTask(RennoraContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(ctx, config, client, plugin);
    }

    @Override
    public boolean validate() {
        return !context.hasHarpoon();
    }

    @Override
    public boolean execute() {
        int harpoons = Inventory.getCount(item -> item.getName().toLowerCase().endsWith(strings[ints[3]]));
        if (greaterThan(harpoons, ints[0])) {
            Inventory.getFirst(ints[2]).interact(strings[ints[1]]);
        } else {
            ObjectLocator locator = context.getLocator();
            TileObject object = locator.findObjectAtSouth();
            if (isNotNull(object) && !context.isOutOfReach(object)) {
                object.interact(strings[ints[0]]);
            } else {
                context.walkTo(locator.getTargetPoint());
            }
        }
        return true;
    }

    static {
        initInts();
        initStrings();
    }

    private static boolean greaterThan(int left, int right) {
        return left > right;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static String[] strings;
    private static int[] ints;

    private static void initInts() {
        ints = new int[5];
        ints[0] = 1;
        ints[1] = 0;
        ints[2] = 311;
        ints[3] = 2;
        ints[4] = 3;
    }

    private static void initStrings() {
        strings = new String[ints[4]];
        strings[ints[1]] = decrypt("", "");
        strings[ints[0]] = xorDecode("", "");
        strings[ints[3]] = xorDecode("", "");
    }

    // Decrypts Base64 text with a key derived from the digest of the given key string.
    private static String decrypt(String encryptedText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], secretKeySpec);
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
        int keyIndex = ints[1];
        for (char encryptedChar : encryptedText.toCharArray()) {
            decryptedText.append((char) (encryptedChar ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(decryptedText);
    }
}
