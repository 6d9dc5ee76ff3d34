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
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Gathering buckets",
        priority = 100,
        blocking = true
)
public class BucketTask extends RennoraTask
{


    @Override
    public boolean validate()
    {
        return context.getBucketCount() != config.numberOfBuckets();
    }

    @Inject
    protected BucketTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora)
    {
        super(context, config, client, rennora);
    }

    @Override
    public boolean execute()
    {
        if (context.getBucketCount() > config.numberOfBuckets())
        {
            Inventory.getFirst(i -> i.getName().contains(strings[2])).interact(strings[0]);
            return true;
        }

        ObjectLocator locator = context.getLocator();
        TileObject bucketObject = locator.findObjectAtNorth();
        if (bucketObject != null && !context.isOutOfReach(bucketObject))
            bucketObject.interact(strings[1]);
        else
            context.walkTo(locator.getNorthPoint());

        return true;
    }

    private static String[] strings;

    static
    {
        strings = new String[3];

        strings[0] = decrypt("", "");

        strings[1] = decrypt("", "");

        strings[2] = decryptDes("", "");

    }

    private static String decryptDes(String data, String password) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8));

            byte[] desKeyBytes = Arrays.copyOf(keyBytes, 8);

            SecretKeySpec secretKeySpec = new SecretKeySpec(desKeyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, secretKeySpec);

            byte[] decryptedData = cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8)));

            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decrypt(String data, String password) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(2, secretKeySpec);

            byte[] decryptedData = cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8)));

            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
