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
import net.runelite.api.TileObject;

@TaskDesc(name = "Gathering rope", priority = 100, blocking = true)
public class GatherRopeTask extends RennoraTask {
    @Inject
    protected GatherRopeTask(RennoraContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(ctx, config, client, plugin);
    }

    @Override
    public boolean validate() {
        return !context.hasRope();
    }

    @Override
    public boolean execute() {
        ObjectLocator locator = context.getLocator();
        TileObject object = locator.findObjectAtNorthWest();
        if (isNotNull(object) && !context.isOutOfReach(object)) {
            object.interact(strings[0]);
            return true;
        }
        context.walkTo(locator.getTargetPoint());
        return false;
    }

    static {
        initInts();
        initStrings();
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static String[] strings;
    private static int[] ints;

    private static void initInts() {
        ints = new int[4];
        ints[0] = 1;
        ints[1] = 0;
        ints[2] = 8;
        ints[3] = 2;
    }

    private static void initStrings() {
        strings = new String[ints[0]];
        strings[ints[1]] = decryptDes("", "");
    }

    // Decrypts Base64 text with a DES key taken from the first bytes of the key string's digest.
    private static String decryptDes(String encryptedText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
