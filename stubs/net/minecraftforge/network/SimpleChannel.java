// Host stand-in.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class SimpleChannel {
    private static final Map<Identifier, SimpleChannel> CHANNELS = new ConcurrentHashMap<>();
    private final Identifier name;
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

    SimpleChannel(Identifier name) { this.name = name; CHANNELS.put(name, this); }

    /**
     * The direction argument is ignored here, whereas Forge checks that each message arrives in
     * its declared direction.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id);
    }

    public <M> void send(M message, PacketDistributor.PacketTarget target) {
        MessageBuilder<M> builder = (MessageBuilder<M>) byType.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer()).writeByte(builder.id);
        builder.encoder.accept(message, buffer);
        target.connection().send(Connection.packet("payload")
            .put("channel", name.toString()).put("data", buffer.bytes()));
    }

    public static void receive(CompoundTag packet, ServerPlayer sender) {
        SimpleChannel channel = CHANNELS.get(Identifier.parse((String) packet.get("channel")));
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.wrappedBuffer((byte[]) packet.get("data")));
        MessageBuilder<?> builder = channel == null ? null : channel.byId.get((int) buffer.readUnsignedByte());
        if (builder != null) builder.handle(buffer, sender);
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Context> consumer;

        private MessageBuilder(Class<M> type, int id) { this.type = type; this.id = id; }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() { byId.put(id, this); byType.put(type, this); }

        /**
         * Runs the consumer at once on the receiving thread, unlike Forge, which queues it onto
         * the main thread.
         */
        private void handle(FriendlyByteBuf buffer, ServerPlayer sender) {
            consumer.accept(decoder.apply(buffer), new Context(sender));
        }
    }

    public record Context(ServerPlayer getSender) {
        /**
         * This stub ignores the flag, while Forge records it.
         */
        public void setPacketHandled(boolean handled) {}
    }
}
