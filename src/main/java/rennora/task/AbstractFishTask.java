package rennora.task;

import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;

public abstract class AbstractFishTask extends RennoraTask
{


    @Override
    public abstract boolean execute();

    protected AbstractFishTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora)
    {
        super(context, config, client, rennora);
    }

    /**
     * Moves to the west point when too far from it, otherwise performs the task
     */
    @Override
    public boolean run()
    {
        ObjectLocator locator = context.getLocator();
        Player player = Players.getLocal();

        if (locator == null || player == null) return false;
        if (!validate()) return false;

        boolean aggroIncoming = !(!config.cookFish() && !config.solo()
                || context.getRawFishCount() != 0
                || context.getCookedFishCount() < config.numberOfFish()
                && (context.getCookedFishCount() <= 0 || locator.getTargetPoint().distanceTo(player) >= 10)
                && (!config.solo() || context.getIntensity() <= 58));

        boolean waitingForAggroIncoming = !config.cookFish()
                && (!config.solo() && (context.getRawFishCount() >= config.numberOfFish()
                || context.getRawFishCount() > 0 && locator.getTargetPoint().distanceTo(player) < 10)
                || config.solo() && context.getIntensity() > 58);

        if (context.isTethered())
        {
            return false;
        }

        if (!aggroIncoming && !waitingForAggroIncoming)
        {
            return false;
        }

        if (player.getWorldLocation().distanceTo(locator.getWestPoint()) >= 10)
        {
            context.walkTo(locator.getWestPoint());
            return true;
        }

        return execute();
    }
}
