/*
 * Holds the tasks sorted by descending priority. Each call to run gives every task a turn in that
 * order, unless a wait recorded through Task.sleep or sleepWhile skips the whole tick.
 */
package gg.normetro.client.plugins.fw;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the tasks on every game tick, highest priority first.
 */
@Singleton
public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();
    private String currentTask;
    private int waitTicks;
    private BooleanSupplier waitCondition;

    /**
     * Adds a task after those of the same or a higher priority.
     */
    public void addTask(Task task) {
        tasks.add(task);
        // Sorting after each add keeps the order, and List.sort is stable, so equal priorities
        // keep insertion order. A task class without TaskDesc makes describe return null, and the
        // comparator then fails with a NullPointerException.
        tasks.sort(Comparator.comparingInt((Task t) -> describe(t).priority()).reversed());
    }

    public void clear() {
        tasks.clear();
    }

    /**
     * @return the name of the last task that acted
     */
    public String getCurrentTask() {
        return currentTask;
    }

    /**
     * Runs the tasks in order, unless a task asked to wait; a blocking task that acts ends the tick,
     * and a task that throws is printed and passed over.
     */
    public void run() {
        // A wait counts down one tick per call. With a condition, it counts only while the
        // condition holds. For example, sleepWhile(3, c) skips at most three ticks and ends early
        // once c is false.
        if (waitTicks > 0 && (waitCondition == null || waitCondition.getAsBoolean())) {
            waitTicks--;
            return;
        }
        // Reached with no wait left, or with a condition that stopped holding. Zeroing ends the
        // wait for good, so a condition that later turns true again does not resume it.
        waitTicks = 0;

        for (Task task : tasks) {
            TaskDesc desc = describe(task);
            boolean acted;
            try {
                acted = task.run();
            } catch (RuntimeException e) {
                System.out.println(desc.name() + " failed: " + e);
                continue;
            } finally {
                // Placed in finally so that a wait is taken even when the task threw. The last
                // task in the tick to ask wins.
                if (task.sleepTicks > 0) {
                    waitTicks = task.sleepTicks;
                    waitCondition = task.sleepCondition;
                    task.sleepTicks = 0;
                }
            }
            if (acted) {
                currentTask = desc.name();
                if (desc.blocking()) {
                    return;
                }
            }
        }
    }

    private static TaskDesc describe(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
