/*
 * Base type for per-tick work: run does one step and may record a wait in the two package-visible
 * fields, which TaskManager reads after each run and then zeroes.
 */
package gg.normetro.client.plugins.fw;

import java.util.function.BooleanSupplier;

/**
 * A unit of work the task manager runs on every game tick.
 */
public abstract class Task {
    /**
     * A value of 0 or less means no wait. TaskManager copies a positive value and resets it to 0,
     * so each request is used once.
     */
    int sleepTicks;
    BooleanSupplier sleepCondition;

    /**
     * Runs the task once.
     *
     * @return true when it acted
     */
    public abstract boolean run();

    /**
     * Has the task manager wait the given number of game ticks before running tasks again.
     */
    protected void sleep(int ticks) {
        sleepWhile(ticks, null);
    }

    /**
     * Has the task manager wait while the condition holds, at most the given number of game ticks.
     */
    protected void sleepWhile(int ticks, BooleanSupplier condition) {
        sleepTicks = ticks;
        sleepCondition = condition;
    }
}
