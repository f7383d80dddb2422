/*
 * Drives DynamicLightsMod on the stub server by running ticks by hand. Each test starts from a
 * reset MCApi with three players on one spot, holder carrying a level-15 item seen by tracker, and
 * compares the fake blocks each player's map has received.
 */
package com.taldalia.dynamiclights;

import com.taldalia.corelib.api.MCApi;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.location.MCLocation;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DynamicLightsModTest {
    private final MCPlayer holder = new MCPlayer(), tracker = new MCPlayer(), other = new MCPlayer();

    @Before
    public void startServer() {
        // Reset drops the last test's players and listeners, so each test's onInitialize registers
        // on a fresh event manager.
        MCApi.reset();
        new DynamicLightsMod().onInitialize();
        holder.location = tracker.location = other.location = new MCLocation("world", -0.5, 64, 0.5);
        holder.itemInHand = new MCPlayer.MCItemStack(15);
        holder.getTrackingPlayers().add(tracker);
        MCApi.getOnlinePlayers().addAll(List.of(holder, tracker, other));
    }

    @Test
    public void showsLightOnEveryFourthTick() {
        other.itemInOffHand = new MCPlayer.MCItemStack(9);
        // Nothing goes out for three ticks; the fourth lights every player carrying light, the
        // untracked other included, from the off-hand.
        assertEquals("{} {} {}", sentAfter(3));
        assertEquals("{world -1 65 0=15} {world -1 65 0=15} {world -1 65 0=9}", sentAfter(1));
    }

    @Test
    public void movesLightOnlyIntoAnotherBlock() {
        sentAfter(4);
        holder.location = new MCLocation("world", 0.5, 64, 0.5);
        String moved = "{world -1 65 0=UNKNOWN, world 0 65 0=15}";
        assertEquals(moved + " " + moved + " {}", sentAfter(4));
        holder.sentBlocks.clear();
        // Still block 0 65 0, so nothing is resent; tracker's map still shows the earlier move.
        holder.location = new MCLocation("world", 0.9, 64.9, 0.1);
        assertEquals("{} " + moved + " {}", sentAfter(4));
        holder.itemInHand = new MCPlayer.MCItemStack(7);
        assertEquals("{world 0 65 0=7} " + moved.replace("15", "7") + " {}", sentAfter(4));
    }

    @Test
    public void clearsLightWhenNoLightItemIsHeld() {
        sentAfter(4);
        holder.itemInHand = new MCPlayer.MCItemStack(0);
        assertEquals("{world -1 65 0=UNKNOWN} {world -1 65 0=UNKNOWN} {}", sentAfter(4));
    }

    @Test
    public void clearsLeaversLightForTrackersOnly() {
        sentAfter(4);
        MCApi.getEventManager().disconnect(holder);
        MCApi.getEventManager().disconnect(other);
        // No tick needed: disconnecting alone resets the light for trackers, while holder's own
        // map keeps 15.
        assertEquals("{world -1 65 0=15} {world -1 65 0=UNKNOWN} {}", sentAfter(0));
    }

    private String sentAfter(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MCApi.getEventManager().runTick();
        }
        return holder.sentBlocks + " " + tracker.sentBlocks + " " + other.sentBlocks;
    }
}
