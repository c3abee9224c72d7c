// Stand-in for the host (Minecraft 1.20.1 with Forge 47).
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex;

    /**
     * Returns nothing here; Netty's writeByte returns the buffer for chaining.
     */
    public void writeByte(int value) { written.write(value); }

    public byte readByte() {
        if (readableBytes() <= 0) throw new IndexOutOfBoundsException("No bytes left to read");
        return written.toByteArray()[readerIndex++];
    }

    public int readableBytes() { return written.size() - readerIndex; }
}
