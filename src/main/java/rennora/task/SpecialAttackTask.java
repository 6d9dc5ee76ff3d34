package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;

@TaskDesc(name = "Using special attack", priority = 6)
public class SpecialAttackTask extends RennoraTask {
  private static int[] intConstants;

  private static boolean isAtMost(int value, int other) {
    return value <= other;
  }

  private static boolean isNotEqual(int value, int other) {
    return value != other;
  }

  private static void initInts() {
    intConstants = new int[5];
    intConstants[0] = " ".length();
    intConstants[1] = 0;
    intConstants[2] = 21028;
    intConstants[3] = 90;
    intConstants[4] = 0x72 ^ 0x16;
  }

  @Override
  public boolean validate() {
    return Equipment.contains(intConstants[2]);
  }

  @Override
  public boolean execute() {
    if (!context.isVulnerable()) {
      return intConstants[1] != 0;
    } else if (isAtMost(rennora.getEssence(), intConstants[3])) {
      return intConstants[1] != 0;
    } else if (isNotEqual(Combat.getSpecEnergy(), intConstants[4])) {
      return intConstants[1] != 0;
    } else {
      Combat.toggleSpec();
      return intConstants[0] != 0;
    }
  }

  static {
    initInts();
  }

  @Inject
  protected SpecialAttackTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
    super(context, config, client, rennora);
  }
}
