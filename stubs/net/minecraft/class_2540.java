// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): plain working replacement, not the real game.
// Wraps a netty ByteBuf and passes the reads and writes the mod uses through to it.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540 writeInt(int v) {
        buf.writeInt(v);
        return this;
    }

    public class_2540 writeBoolean(boolean v) {
        buf.writeBoolean(v);
        return this;
    }

    public class_2540 writeDouble(double v) {
        buf.writeDouble(v);
        return this;
    }

    public int readInt() {
        return buf.readInt();
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public double readDouble() {
        return buf.readDouble();
    }

    public int readableBytes() {
        return buf.readableBytes();
    }
}
