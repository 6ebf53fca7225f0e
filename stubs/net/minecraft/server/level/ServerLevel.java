// Host stand-in.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();
    /** One pending tick a place and block: a second request is dropped. */
    private final Map<ScheduledTick, Long> scheduled = new LinkedHashMap<>();
    private final RandomSource random = new RandomSource();
    private long time;

    private record ScheduledTick(BlockPos pos, Block block) {}
    public ServerLevel() { super(false); }
    public List<ServerPlayer> players() { return players; }

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduled.putIfAbsent(new ScheduledTick(pos, block), time + delay);
    }

    /**
     * Only advances the clock, runs due block ticks and posts the event; Minecraft's
     * ServerLevel.tick also ticks entities, weather and chunks.
     */
    public void tick() {
        time++;
        for (ScheduledTick tick : List.copyOf(scheduled.keySet())) {
            if (scheduled.get(tick) > time) continue;
            scheduled.remove(tick);
            BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block())) tick.block().tick(state, this, tick.pos(), random);
        }
        TickEvent.LevelTickEvent.Post.BUS.post(new TickEvent.LevelTickEvent.Post(this));
    }
}
