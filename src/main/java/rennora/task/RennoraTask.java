/*
 * Base of the in-game tasks. run short-circuits: validate is called only while in game, and
 * execute only after validate passes. The task counts as acting only when execute returns true. A
 * false from any step lets the manager go on to the next task.
 */
package rennora.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;

/**
 * Base of the tasks that act in the game: a task runs when it validates, then executes.
 */
public abstract class RennoraTask extends Task {

    protected final RennoraContext context;
    protected final SquireRennoraConfig config;
    protected final Client client;
    protected final SquireRennora rennora;

    protected RennoraTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        this.context = context;
        this.config = config;
        this.client = client;
        this.rennora = rennora;
    }

    public abstract boolean validate();

    public abstract boolean execute();

    @Override
    public boolean run() {
        return context.isInGame() && validate() && execute();
    }
}
