package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;

@TaskDesc(
        name = "Tethering to mast",
        priority = Integer.MAX_VALUE - 1,
        blocking = true
)
public class TetheringTask extends Task
{
    private final RennoraContext context;

    private final SquireRennoraConfig config;
    private final SquireRennora rennora;

    @Inject
    public TetheringTask(RennoraContext context, SquireRennoraConfig config, SquireRennora rennora)
    {
        this.context = context;
        this.config = config;
        this.rennora = rennora;
    }

    @Override
    public boolean run()
    {

        if (!context.shouldTether() || context.isTethered()) return false;

        TileObject tether = context.getLocator().findNearestObject();
        if (tether == null) return false;
        if (rennora.findObstacle(tether) != null)
            return rennora.handleObstacle(tether);

        tether.interact(strings[0]);

        return true;
    }

    private static String[] strings;

    static
    {
        strings = new String[1];

        strings[0] = decrypt("", "");
    }

    private static String decrypt(String data, String password) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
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
