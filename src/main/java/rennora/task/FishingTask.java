package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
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
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Fishing", priority = 1000, blocking = true)
public class FishingTask extends Task {
  private static String[] stringConstants;
  private static int[] intConstants;
  private final SquireRennoraConfig config;

  private final RennoraContext context;

  private final SquireRennora rennora;

  private final Client client;

  private static void initInts() {
    intConstants = new int[5];
    intConstants[0] = 0;
    intConstants[1] = " ".length();
    intConstants[2] = "  ".length();
    intConstants[3] = "   ".length();
    intConstants[4] = 0x38 ^ 0x2D ^ (0x46 ^ 0x5B);
  }

  private static void initStrings() {
    stringConstants = new String[intConstants[3]];
    stringConstants[intConstants[0]] = decryptBlowfish("", "");
    stringConstants[intConstants[1]] = decryptDes("", "");
    stringConstants[intConstants[2]] = decryptDes("", "BaogJ");
  }

  private static boolean isNull(Object value) {
    return value == null;
  }

  private static String decryptDes(String data, String key) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
          MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]),
          "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(intConstants[2], keySpec);
      return new String(
          cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private static String decryptBlowfish(String data, String key) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(
          MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
          "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(intConstants[2], keySpec);
      return new String(
          cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public boolean run() {
    if (!this.client.isInInstancedRegion())
      return intConstants[0] != 0;
    if (!this.context.isInGame())
      return intConstants[0] != 0;
    if (Dialog.isOpen())
      return intConstants[0] != 0;
    if (!Movement.shouldWalk())
      return intConstants[0] != 0;
    NPC nearest = NPCs.getNearest(npc -> (npc.getName().toLowerCase().contains(stringConstants[intConstants[1]])
        && npc.hasAction(stringConstants[intConstants[2]])));
    if (!isNotNull(Players.getLocal()) || isNull(nearest))
      return intConstants[0] != 0;
    nearest.interact(stringConstants[intConstants[0]]);
    return intConstants[1] != 0;
  }

  static {
    initInts();
    initStrings();
  }

  private static boolean isNotNull(Object value) {
    return value != null;
  }

  @Inject
  protected FishingTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
    this.context = context;
    this.config = config;
    this.client = client;
    this.rennora = rennora;
  }
}
