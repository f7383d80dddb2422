// Stand-in for corelib's player.
package com.taldalia.corelib.api.entity;

import com.taldalia.corelib.api.MCMaterial;
import com.taldalia.corelib.api.location.MCLocation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MCPlayer {
    public final Map<MCLocation, Object> sentBlocks = new LinkedHashMap<>();
    public MCLocation location;
    public MCItemStack itemInHand = new MCItemStack(0);
    public MCItemStack itemInOffHand = new MCItemStack(0);
    private final List<MCPlayer> trackingPlayers = new ArrayList<>();
    private final UUID uniqueId = UUID.randomUUID();

    public UUID getUniqueId() { return uniqueId; }
    public MCLocation getLocation() { return location; }
    public MCItemStack getItemInHand() { return itemInHand; }
    public MCItemStack getItemInOffHand() { return itemInOffHand; }
    public List<MCPlayer> getTrackingPlayers() { return trackingPlayers; }

    public void sendFakeBlock(MCLocation at, MCMaterial material) { sentBlocks.put(at, material); }
    public void sendFakeLightBlock(MCLocation at, int lightLevel) { sentBlocks.put(at, lightLevel); }

    public record MCItemStack(int getLightEmission) {}
}
