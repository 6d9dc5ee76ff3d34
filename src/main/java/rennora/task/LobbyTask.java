/*
 * Base of the tasks that act outside the game instance. run does nothing while in an instanced
 * region; otherwise it brings RennoraContext up to date, clears its per-game state, then calls
 * boardShip.
 */
package rennora.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;

public abstract class LobbyTask extends Task {

    protected final RennoraContext context;
    protected final SquireRennora rennora;
    protected final SquireRennoraConfig config;
    protected final Client client;

    public abstract boolean boardShip();

    protected LobbyTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        this.context = context;
        this.config = config;
        this.client = client;
        this.rennora = rennora;
    }

    public boolean run() {
        if (client.isInInstancedRegion()) return false;

        // update comes first, so a game just left is counted before refresh wipes the locator and
        // phase.
        context.update();
        context.refresh();

        return boardShip();
    }
}
