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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;

@TaskDesc(name = "Handling fires", priority = 20, blocking = true)
public class FireHandlingTask extends RennoraTask {
    private static String[] strings;
    private static int[] values;

    @Inject
    protected FireHandlingTask(RennoraContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(ctx, config, client, plugin);
    }

    @Override
    public boolean validate() {
        return context.getPhase() > 1 && context.getRunEnergy() > 35 && context.isFireNearby();
    }

    @Override
    public boolean execute() {
        NPC fire = NPCs.getNearest(context.getLocator().getCenterPoint(), n -> n.getId() == values[4] && n.hasAction(strings[values[0]]));
        if (isNull(fire)) {
            return false;
        }
        if (isGreater(fire.distanceTo(context.getLocator().getCenterPoint()), values[3])) {
            // the nearest fire is too far away, so stop handling fires
            context.setFireNearby(false);
            return false;
        }
        if (context.isOutOfReach(fire)) {
            System.out.println(strings[values[2]]);
            rennora.walkTo(fire);
            return true;
        }
        context.interact(fire, strings[values[0]]);
        return true;
    }

    private static void initStrings() {
        strings = new String[values[5]];
        strings[values[2]] = decryptDesEmptyKey("", "");
        strings[values[0]] = decryptDes("", "");
    }

    private static boolean isNull(Object t) {
        return t == null;
    }

    private static boolean isGreater(int value, int other) {
        return value > other;
    }

    private static String decryptDes(String ckt, String cle) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(cle.getBytes(StandardCharsets.UTF_8)), values[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(values[5], key);
            byte[] data = Base64.getDecoder().
                    decode(ckt.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        values = new int[7];
        values[0] = 1;
        values[1] = 35;
        values[2] = 0;
        values[3] = 3;
        values[4] = 8643;
        values[5] = 2;
        values[6] = 8;
    }
    private static String decryptDesEmptyKey(String ckt, String cle) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(cle.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(values[5], key);
            byte[] data = Base64.getDecoder().decode(ckt.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    static {
        initConstants();
        initStrings();
    }
}
