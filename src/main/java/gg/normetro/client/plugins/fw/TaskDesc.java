/*
 * Annotation kept at run time: TaskManager reads it from each task's class to sort, to label logs
 * and the current task, and to end ticks.
 */
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a task to the task manager: its name, its priority (highest runs first),
 * and whether acting ends the tick.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {
    String name();

    int priority();

    /**
     * With the default, a task that acts still lets lower-priority tasks run in the same tick.
     */
    boolean blocking() default false;
}
