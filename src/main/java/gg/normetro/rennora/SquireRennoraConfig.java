/*
 * Settings read through the config manager under the group key squirerennora. Each default applies
 * until the user sets the item.
 */
package gg.normetro.rennora;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirerennora")
public interface SquireRennoraConfig extends Config {
    @ConfigItem(keyName = "cookFish", name = "Cook fish", description = "Cook the fish that were caught")
    default boolean cookFish() {
        return true;
    }

    @ConfigItem(keyName = "solo", name = "Solo", description = "Play the game alone")
    default boolean solo() {
        return false;
    }

    /**
     * Compared with the raw plus cooked fish held: EastFishingTask validates only while that total
     * is below this number.
     */
    @ConfigItem(keyName = "numberOfFish", name = "Number of fish", description = "How many fish to catch before cooking")
    default int numberOfFish() {
        return 10;
    }

    @ConfigItem(keyName = "numberOfBuckets", name = "Number of buckets", description = "How many buckets to carry")
    default int numberOfBuckets() {
        return 5;
    }

    /**
     * Read through SquireRennora.isPaintDisabled by the overlay.
     */
    @ConfigItem(keyName = "disablePaint", name = "Disable paint", description = "Hide the info box")
    default boolean disablePaint() {
        return false;
    }
}
