// Plays Fabric Loader and the server over the stand-ins.
import com.taldalia.corelib.api.MCApi;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.location.MCLocation;
import com.taldalia.dynamiclights.DynamicLightsMod;

import java.util.List;

public class Example {
    public static void main(String[] args) {
        // onInitialize has to come first, since runTick calls only listeners already registered.
        new DynamicLightsMod().onInitialize();
        MCPlayer holder = new MCPlayer(), tracker = new MCPlayer();
        // One immutable MCLocation is shared; tick 5 swaps in a new one rather than changing it.
        holder.location = tracker.location = new MCLocation("world", 0.5, 64, 0.5);
        holder.itemInHand = new MCPlayer.MCItemStack(15);
        holder.getTrackingPlayers().add(tracker);
        MCApi.getOnlinePlayers().addAll(List.of(holder, tracker));
        // Light goes out on ticks 4 and 8; the move at tick 5 crosses into block x 1, so tick 8
        // resets block 0 to UNKNOWN and lights block 1.
        for (int tick = 1; tick <= 8; tick++) {
            if (tick == 5) holder.location = new MCLocation("world", 1.5, 64, 0.5);
            MCApi.getEventManager().runTick();
            System.out.printf("Tick %d%n  holder  %s%n  tracker %s%n", tick, holder.sentBlocks, tracker.sentBlocks);
        }
        MCApi.getEventManager().disconnect(holder);
        System.out.printf("Holder left%n  holder  %s%n  tracker %s%n", holder.sentBlocks, tracker.sentBlocks);
    }
}
