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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Rid extras", priority = 50)
public class RidExtrasTask extends RennoraTask {
    @Inject
    protected RidExtrasTask(RennoraContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(ctx, config, client, plugin);
    }

    @Override
    public boolean validate() {
        return !lessOrEqual(Inventory.getCount(ints[2]), ints[0])
                || greaterThan(context.getBucketsFilled(), config.numberOfBuckets());
    }

    @Override
    public boolean execute() {
        if (greaterThan(Inventory.getCount(ints[2]), ints[0])) {
            Inventory.getFirst(ints[2]).interact(strings[0]);
            return true;
        }
        if (greaterThan(context.getBucketsFilled(), config.numberOfBuckets())) {
            Inventory.getFirst(ints[3]).interact(strings[1]);
        }
        return false;
    }

    static {
        initInts();
        initStrings();
    }

    private static boolean lessOrEqual(int left, int right) {
        return left <= right;
    }

    private static boolean greaterThan(int left, int right) {
        return left > right;
    }

    private static String[] strings;
    private static int[] ints;

    private static void initInts() {
        ints = new int[5];
        ints[0] = 1;
        ints[1] = 0;
        ints[2] = 954;
        ints[3] = 3727;
        ints[4] = 2;
    }

    private static void initStrings() {
        strings = new String[ints[4]];
        strings[ints[1]] = decrypt("", "");
        strings[ints[0]] = decrypt("", "");
    }

    // Decrypts Base64 text with a key derived from the digest of the given key string.
    private static String decrypt(String encryptedText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
