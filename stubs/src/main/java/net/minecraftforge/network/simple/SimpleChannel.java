// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/** Messages cross in this one process: encoded, decoded and handled on the receiving side. */
public class SimpleChannel {
    public record Message<MSG>(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                               Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {}

    private final String protocolVersion;
    private final List<Message<?>> messages = new ArrayList<>();

    public SimpleChannel(String protocolVersion) { this.protocolVersion = protocolVersion; }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        messages.add(new Message<>(index, messageType, encoder, decoder, messageConsumer));
    }

    /**
     * The direction is ignored and no packet is sent; Forge builds a packet for that direction and
     * writes it to the connection.
     */
    @SuppressWarnings("unchecked")
    public <MSG> void sendTo(MSG message, Connection manager, NetworkDirection direction) {
        Message<MSG> out = (Message<MSG>) messages.stream().filter(m -> m.type() == message.getClass()).findFirst().orElseThrow();
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(out.index());
        out.encoder().accept(message, buf);
        if (manager.receiver() != null) receive(buf, new NetworkEvent.Context(manager.receiver()));
    }

    @SuppressWarnings("unchecked")
    private <MSG> void receive(FriendlyByteBuf buf, NetworkEvent.Context context) {
        int index = buf.readByte();
        Message<MSG> in = (Message<MSG>) messages.stream().filter(m -> m.index() == index).findFirst().orElseThrow();
        MSG message = in.decoder().apply(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Message " + in.type().getName() + " left " + buf.readableBytes() + " bytes");
        in.handler().accept(message, () -> context);
    }

    public String protocolVersion() { return protocolVersion; }

    public List<Message<?>> messages() { return messages; }
}
