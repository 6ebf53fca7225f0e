// Host stand-in.
package net.minecraft.network;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class Connection {
    private final Socket socket;
    private final ObjectOutputStream out;

    public Connection(Socket socket, BiConsumer<Connection, CompoundTag> receiver) throws IOException {
        this.socket = socket;
        socket.setTcpNoDelay(true);
        out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        out.flush();
        Thread reader = new Thread(() -> {
            try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()))) {
                while (true) receiver.accept(this, (CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException closed) {
                receiver.accept(this, packet("closed"));
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public static CompoundTag packet(String type) { return new CompoundTag().put("type", type); }

    public synchronized void send(CompoundTag packet) {
        try {
            out.writeObject(packet);
            out.reset();
            out.flush();
        } catch (IOException closed) {
        }
    }

    public void disconnect(Component reason) {
        try {
            socket.close();
        } catch (IOException closed) {
        }
    }
}
