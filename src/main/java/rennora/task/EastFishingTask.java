/*
 * Priority-7 blocking task that fishes near the layout's east point while fewer fish are held than
 * configured. Static setup fills an int table and a string table; the rest of the class reads them
 * for ids, limits, indices and its boolean results. Each tick it first searches for one spot id
 * within range on a hazard-free tile, but only while well short of the target. Failing that, it
 * searches for any of three ids. With no spot, it heads for the south-east point. Otherwise it
 * clicks the spot, unless the player already fishes it from a safe tile.
 */
package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
		name = "Fishing",
		priority = 7,
		blocking = true
)
public class EastFishingTask extends RennoraTask
{
	/**
	 * Entries are compared with != 0 to form the boolean results, and are also used as array sizes
	 * and indices, NPC and object ids, a fish margin and a tile distance limit.
	 */
	private static int[] constants;
	private static String[] strings;

	/**
	 * initConstants must run first, because initStrings and both decoders index into constants.
	 */
	static
	{
		initConstants();
		initStrings();
	}

	/**
	 * Hashes the key with MessageDigest to form the key bytes, initialises the cipher in the mode
	 * held in constants[2], then decrypts the Base64-decoded text and reads it as UTF-8. Any
	 * exception is printed and yields null.
	 */
	private static String decrypt(String encrypted, String key)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"");

			final Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[2], keySpec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	private static boolean isLessOrEqual(final int value, final int other)
	{
		return value <= other;
	}

	// Base64-decodes the text, then XORs it with the repeating key
	private static String decodeXor(String text, String key)
	{
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);

		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// The key position starts at the index held in constants[1] and wraps with the modulo, so
		// a key shorter than the text repeats.
		int keyIndex = constants[1];

		for (char character : text.toCharArray())
		{
			builder.append((char) (character ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}

		return String.valueOf(builder);
	}

	private static boolean isNull(final Object object)
	{
		return object == null;
	}

	private static void initStrings()
	{
		// The table is sized by constants[2]. The slot at constants[1] is the text printed by
		// execute, and the slot at constants[0] is the action sent to the spot NPC.
		strings = new String[constants[2]];
		strings[constants[1]] = decrypt("", "");
		strings[constants[0]] = decodeXor("", "");
	}

	@Override
	public boolean validate()
	{
		boolean valid = false;
		// isBusy reads whether the local player is moving, so the task stays idle while walking.
		// The fish count is raw plus cooked.
		if (!context.isBusy() && isLess(rennora.getFishCount(), config.numberOfFish()))
		{
			valid = constants[0] != 0;
		}
		return valid;
	}

	@Override
	public boolean execute()
	{
		Player local = Players.getLocal();
		boolean result = false;
		if (isNull(local))
		{
			result = constants[1] != 0;
		}
		else
		{
			int phase = context.getPhase();
			ObjectLocator locator = context.getLocator();
			// Until the phase reaches constants[2], the task does nothing this tick.
			if (isLess(phase, constants[2]))
			{
				result = constants[1] != 0;
			}
			else
			{
				// A one-element id array for the nearest-object lookup. When the player stands
				// inside that object's area, the text at constants[1] is printed, and the search
				// below still goes ahead.
				int[] ids = new int[constants[0]];
				ids[constants[1]] = constants[3];
				TileObject nearest = TileObjects.getNearest(ids);
				if (nearest instanceof GameObject && ((GameObject) nearest).getWorldArea().contains(local.getWorldLocation()))
				{
					System.out.println(strings[constants[1]]);
				}

				NPC npc = null;
				// The single-id search runs only while the fish held are more than constants[4]
				// below the target. Closer to the target, the next search accepts any of three
				// ids.
				if (isLess(rennora.getFishCount(), config.numberOfFish() - constants[4]))
				{
					npc = NPCs.getNearest(candidate ->
					{
						boolean matches = false;
						// All three tests must pass: the id matches, the spot lies at most
						// constants[8] tiles from the east point, and its tile is outside every
						// hazard area.
						if (isEqual(constants[5], candidate.getId()) && isLessOrEqual(candidate.getWorldLocation().distanceTo(locator.getEastPoint()), constants[8]) && context.isSafe(candidate.getWorldLocation()))
						{
							matches = constants[0] != 0;
						}

						return matches;
					});
				}

				if (isNull(npc))
				{
					npc = NPCs.getNearest(candidate ->
					{
						boolean matches = false;
						if (Set.of(constants[6], constants[7], constants[5]).contains(candidate.getId()) && isLessOrEqual(candidate.getWorldLocation().distanceTo(locator.getEastPoint()), constants[8]) && context.isSafe(candidate.getWorldLocation()))
						{
							matches = constants[0] != 0;
						}

						return matches;
					});
				}

				// With no spot found, moveToFishSpot walks to or steps toward the south-east
				// point.
				if (isNull(npc))
				{
					result = this.moveToFishSpot(locator);
				}
				else if (!context.isFishable(npc) || !context.isSafe(local.getWorldLocation()))
				{
					// Clicks only when needed: the player interacts with no NPC, stands on a
					// hazard, has found the constants[5] spot while interacting with another id,
					// or has a dialog open. Otherwise the current interaction is left alone.
					if (!(local.getInteracting() instanceof NPC) || !context.isSafe(local.getWorldLocation()) || (isEqual(npc.getId(), constants[5]) && !isEqual(local.getInteracting().getId(), constants[5])) || Dialog.isOpen())
					{
						npc.interact(strings[constants[0]]);
					}

					result = constants[0] != 0;
				}
				else
				{
					// Already fishing this spot from a safe tile, so nothing is clicked. The task
					// still reports acting, and being blocking, it ends the tick.
					result = constants[0] != 0;
				}
			}
		}

		return result;
	}

	private static void initConstants()
	{
		constants = new int[9];
		constants[0] = " ".length();
		constants[1] = (0x78 ^ 0x5E) & ~(0x1D ^ 0x3B);
		constants[2] = "  ".length();
		constants[3] = ~0x5401 & 0xF42F;
		constants[4] = 0x13 ^ 0x5A ^ (0x56 ^ 0x1B);
		constants[5] = ~0x4026 & 0x696F;
		constants[6] = ~0x4288 & 0x6BCD;
		constants[7] = ~0x4206 & 0x6B4E;
		constants[8] = 0xB4 ^ 0xA0;
	}

	private static boolean isLess(final int value, final int other)
	{
		return value < other;
	}

	@Inject
	protected EastFishingTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora)
	{
		super(context, config, client, rennora);
	}

	private static boolean isEqual(final int value, final int other)
	{
		return value == other;
	}

	public boolean moveToFishSpot(ObjectLocator objectLocator)
	{
		// Within REACH tiles the point is walked to directly. Beyond that, prepareMove walks at
		// most REACH tiles per axis toward it, and the task reports acting either way.
		if (context.isReachable(objectLocator.getSouthEastPoint()))
		{
			return context.walkTo(objectLocator.getSouthEastPoint());
		}

		context.prepareMove(objectLocator.getSouthEastPoint());

		return constants[0] != 0;
	}
}
