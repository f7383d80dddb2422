/*
 * Gives players a moving light: every fourth server tick, each online player holding a
 * light-emitting item gets a fake light block one block above their feet, sent to themselves and
 * every player tracking them. Two UUID-keyed maps remember the last light position and level, so
 * an unchanged light is not resent and a moved or dropped light is first overwritten with an
 * UNKNOWN fake block. On disconnect, the stored position is dropped and reset for that player's
 * trackers.
 */
package com.taldalia.dynamiclights;

import com.taldalia.corelib.api.MCApi;
import com.taldalia.corelib.api.MCMaterial;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.location.MCLocation;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;

public class DynamicLightsMod implements ModInitializer {
    /**
     * Holds block-aligned locations built from floored coordinates, so the floor comparisons below
     * match exactly; an entry exists only while a light is shown.
     */
    private final Map<UUID, MCLocation> lastLightPositions = new HashMap<>();
    /**
     * Written together with the position map, so a stored position always has a level and the
     * unboxing comparison never sees null; entries here are never removed.
     */
    private final Map<UUID, Integer> lastLightLevels = new HashMap<>();
    private int tickCounter = 0;

    @Override
    public void onInitialize() {
        // Update lights only on every 4th server tick
        MCApi.getEventManager().registerServerTickEvent(event -> {
            // With modulo 4, ticks 4, 8, 12 and so on run the update and the others return early.
            tickCounter++;
            if (tickCounter % 4 != 0) return;

            for (MCPlayer player : MCApi.getOnlinePlayers()) {
                // Main hand wins: the off hand is read only when the main hand emits 0, so level
                // 14 in the main hand and 15 in the off hand give 14.
                int lightLevel = player.getItemInHand().getLightEmission();
                if (lightLevel == 0) {
                    lightLevel = player.getItemInOffHand().getLightEmission();
                }

                UUID uuid = player.getUniqueId();
                MCLocation currentLoc = player.getLocation();
                int cx = (int) Math.floor(currentLoc.getX());
                int cy = (int) Math.floor(currentLoc.getY() + 1); // One block above the feet
                int cz = (int) Math.floor(currentLoc.getZ());

                MCLocation lastLoc = lastLightPositions.get(uuid);

                if (lightLevel > 0) {
                    // Skip if the light is already at this block position and level
                    if (lastLoc != null && 
                        lastLightLevels.get(uuid) == lightLevel &&
                        (int) Math.floor(lastLoc.getX()) == cx && 
                        (int) Math.floor(lastLoc.getY()) == cy && 
                        (int) Math.floor(lastLoc.getZ()) == cz) {
                        continue;
                    }

                    // Clear the previous fake light block
                    if (lastLoc != null) {
                        // The old block is reset before the new one is sent, so a move leaves no
                        // stale light; a level change in place resets and then relights the same
                        // block.
                        for (MCPlayer tracker : player.getTrackingPlayers()) {
                            tracker.sendFakeBlock(lastLoc, MCMaterial.UNKNOWN);
                        }
                        player.sendFakeBlock(lastLoc, MCMaterial.UNKNOWN);
                    }

                    // Light block at the player's current block position
                    MCLocation lightPos = MCApi.createLocation(currentLoc.getWorldName(), cx, cy, cz, 0.0F, 0.0F);

                    // Broadcast to all players tracking this player
                    for (MCPlayer tracker : player.getTrackingPlayers()) {
                        tracker.sendFakeLightBlock(lightPos, lightLevel);
                    }
                    player.sendFakeLightBlock(lightPos, lightLevel);

                    lastLightPositions.put(uuid, lightPos);
                    lastLightLevels.put(uuid, lightLevel);
                } else {
                    // Level 0 with a stored position clears the light once and forgets the
                    // position, so later empty-hand passes send nothing.
                    if (lastLoc != null) {
                        for (MCPlayer tracker : player.getTrackingPlayers()) {
                            tracker.sendFakeBlock(lastLoc, MCMaterial.UNKNOWN);
                        }
                        player.sendFakeBlock(lastLoc, MCMaterial.UNKNOWN);
                        lastLightPositions.remove(uuid);
                    }
                }
            }
        });

        // Cleanup on player disconnection
        MCApi.getEventManager().registerPlayerDisconnectEvent(event -> {
            MCLocation lastLoc = lastLightPositions.remove(event.getPlayer().getUniqueId());
            if (lastLoc != null) {
                for (MCPlayer tracker : event.getPlayer().getTrackingPlayers()) {
                    tracker.sendFakeBlock(lastLoc, MCMaterial.UNKNOWN);
                }
            }
        });
    }
}
