// Stand-in for corelib's API over the Minecraft server.
package com.taldalia.corelib.api;

import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.location.MCLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class MCApi {
    private static final List<MCPlayer> onlinePlayers = new ArrayList<>();
    private static MCEventManager eventManager = new MCEventManager();

    public static MCEventManager getEventManager() { return eventManager; }
    public static List<MCPlayer> getOnlinePlayers() { return onlinePlayers; }

    public static MCLocation createLocation(String worldName, double x, double y, double z, float yaw, float pitch) {
        return new MCLocation(worldName, x, y, z);
    }

    public static void reset() {
        onlinePlayers.clear();
        eventManager = new MCEventManager();
    }

    public static class MCEventManager {
        private final List<Consumer<Void>> tickListeners = new ArrayList<>();
        private final List<Consumer<DisconnectEvent>> disconnectListeners = new ArrayList<>();

        public void registerServerTickEvent(Consumer<Void> listener) { tickListeners.add(listener); }
        public void registerPlayerDisconnectEvent(Consumer<DisconnectEvent> listener) { disconnectListeners.add(listener); }

        public void runTick() { tickListeners.forEach(listener -> listener.accept(null)); }

        public void disconnect(MCPlayer player) {
            onlinePlayers.remove(player);
            disconnectListeners.forEach(listener -> listener.accept(new DisconnectEvent(player)));
        }
    }

    public record DisconnectEvent(MCPlayer getPlayer) {}
}
