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
        name = "Gathering hammer",
        priority = 100,
        blocking = true
)
public class HammerTask extends RennoraTask
{




    @Inject
    protected HammerTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora)
    {
        super(context, config, client, rennora);
    }

    @Override
    public boolean validate()
    {
        return !context.hasHammer();
    }

    @Override
    public boolean execute()
    {
        if (Inventory.getCount(RennoraContext.HAMMER) > 1)
        {
            Inventory.getFirst(RennoraContext.HAMMER).interact(strings[0]);
            return true;
        }

        ObjectLocator locator = context.getLocator();
        TileObject hammerObject = locator.findObjectAtSouthEast();
        if (hammerObject != null && !context.isOutOfReach(hammerObject))
        {
            hammerObject.interact(strings[1]);
            return true;
        }

        context.walkTo(locator.getTargetPoint());

        return false;
    }

    private static String[] strings;
    static
    {
        strings = new String[2];

        strings[0] = decryptDes("", "");

        strings[1] = decryptXor("", "");
    }

    private static String decryptDes(final String data, final String password) {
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
        } catch (final Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String data, String password) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] ca = password.toCharArray();
        int j = 0;
        for (final char c : data.toCharArray()) {
            sb.append((char) (c ^ ca[j % ca.length]));
            j++;
        }
        return String.valueOf(sb);
    }
}
