package rennora.task;

import static java.util.Objects.nonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

public class ObjectLocator {
    private static String[] strings;
    private final WorldPoint basePoint, westSouthPoint, southWestPoint, eastPoint, southEastPoint, northWestPoint, centerPoint, targetPoint, westPoint, southPoint, farPoint, northPoint;
    private final boolean mirrored;

    static {
        // string table decoded at class load
        strings = new String[10];
        strings[0] = decryptCipher("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptXor("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptCipher("", "");
        strings[6] = decryptDes("", "");
        strings[7] = decryptDes("", "");
        strings[8] = decryptCipher("", "");
        strings[9] = decryptDes("", "");
    }

    public ObjectLocator(WorldPoint basePoint, WorldPoint targetPoint, boolean mirrored) {
        this.basePoint = basePoint;
        this.centerPoint = basePoint.dx(1).dy(1);
        this.targetPoint = targetPoint.getWorldLocation();
        this.mirrored = mirrored;
        if (mirrored) {
            this.northPoint = basePoint.dx(-3).dy(-1);
            this.northWestPoint = basePoint.dx(-3).dy(-2);
            this.eastPoint = basePoint.dx(-3).dy(-5);
            this.southEastPoint = basePoint.dx(-3).dy(-6);
            this.southPoint = basePoint.dx(-2).dy(-7);
            this.westPoint = basePoint.dx(0).dy(-3);
            this.southWestPoint = basePoint.dx(8).dy(15);
            this.westSouthPoint = basePoint.dx(3).dy(21);
            this.farPoint = westPoint.dx(2);
        } else {
            this.northPoint = basePoint.dx(3).dy(1);
            this.northWestPoint = basePoint.dx(3).dy(2);
            this.eastPoint = basePoint.dx(3).dy(5);
            this.southEastPoint = basePoint.dx(3).dy(6);
            this.southPoint = basePoint.dx(2).dy(7);
            this.westPoint = basePoint.dx(0).dy(3);
            this.southWestPoint = basePoint.dx(-15).dy(-13);
            this.westSouthPoint = basePoint.dx(-23).dy(-19);
            this.farPoint = westPoint.dx(-2);
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    public WorldPoint getBasePoint() {
        return basePoint;
    }

    public WorldPoint getEastPoint() {
        return eastPoint;
    }

    public WorldPoint getCenterPoint() {
        return centerPoint;
    }

    public WorldPoint getNorthPoint() {
        return northPoint;
    }

    public WorldPoint getNorthWestPoint() {
        return northWestPoint;
    }


    public WorldPoint getSouthPoint() {
        return southPoint;
    }

    public WorldPoint getSouthEastPoint() {
        return southEastPoint;
    }

    public WorldPoint getSouthWestPoint() {
        return southWestPoint;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public WorldPoint getWestSouthPoint() {
        return westSouthPoint;
    }

    public WorldPoint getTargetPoint() {
        return targetPoint;
    }

    public WorldPoint getWestPoint() {
        return westPoint;
    }

    public WorldPoint getFarPoint() {
        return farPoint;
    }

    public TileObject findNearestObject() {
        TileObject westTileObject = findObjectAtWest();
        TileObject southWestTileObject = findObjectAtSouthWest();
        if (nonNull(westTileObject) && nonNull(southWestTileObject)) {
            if ((westTileObject.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())) < (southWestTileObject.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()))) {
                return westTileObject;
            } else {
                return southWestTileObject;
            }
        } else if (nonNull(westTileObject)) {
            return westTileObject;
        } else {
            return southWestTileObject;
        }
    }

    public TileObject findObjectAtWest() {
        return TileObjects.getFirstAt(westPoint, o -> o.hasAction(strings[3], strings[4]));
    }

    public TileObject findObjectAtWestSouth() {
        return TileObjects.getFirstAt(westSouthPoint, o -> o.hasAction(strings[0]));
    }

    public TileObject findObjectAtEast() {
        return TileObjects.getFirstAt(eastPoint, o -> o.hasAction(strings[7]));
    }

    public TileObject findObjectAtSouthWest() {
        return TileObjects.getFirstAt(southWestPoint, o -> o.hasAction(strings[1], strings[2]));
    }

    public TileObject findObjectAtNorthWest() {
        return TileObjects.getFirstAt(northWestPoint, o -> o.hasAction(strings[8]));
    }

    public TileObject findObjectAtSouthEast() {
        return TileObjects.getFirstAt(southEastPoint, o -> o.hasAction(strings[6]));
    }

    public TileObject findObjectAtNorth() {
        return TileObjects.getFirstAt(northPoint, o -> o.hasAction(strings[9]));
    }

    public TileObject findObjectAtSouth() {
        return TileObjects.getFirstAt(southPoint, o -> o.hasAction(strings[5]));
    }
}
