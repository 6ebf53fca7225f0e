// Host stand-in.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.extract.LevelExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.network.SimpleChannel;

import org.lwjgl.sdl.SDLKeyboard;

public class Minecraft {
    public record ClientPacketListener(Connection getConnection) {}

    private static Minecraft instance;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    /**
     * This is fixed to the working directory here; the game takes it from its launch
     * configuration.
     */
    public final File gameDirectory = new File(".");
    public final GameRenderer gameRenderer = new GameRenderer(new RenderTarget(854, 480));
    public ClientLevel level;
    public AbstractClientPlayer player;
    private final Window window = new Window(854, 480);
    private final Map<String, AvatarRenderer> skins = Map.of("default", new AvatarRenderer());
    private final LevelExtractor levelExtractor = new LevelExtractor();
    private final LevelRenderer levelRenderer = new LevelRenderer();
    private final Queue<Runnable> received = new ConcurrentLinkedQueue<>();
    private final Queue<String> console = new ConcurrentLinkedQueue<>();
    private ClientPacketListener connection;
    private MinecraftServer integratedServer;
    private List<String> lastFrame = List.of("No frame yet");
    private volatile boolean running = true;
    private boolean awaitingReply;
    private int waitTicks;
    private String name;

    public Minecraft() {
        instance = this;
        RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent());
        EntityRenderersEvent.AddLayers.BUS.post(new EntityRenderersEvent.AddLayers(skins));
    }

    public static Minecraft getInstance() { return instance; }
    public Window getWindow() { return window; }
    public ClientPacketListener getConnection() { return connection; }
    public void stop() { running = false; }

    public void connect(int port, String name, MinecraftServer integratedServer) throws IOException {
        this.integratedServer = integratedServer;
        this.name = name;
        Connection joined = new Connection(new Socket(InetAddress.getLoopbackAddress(), port), (from, packet) -> received.add(() -> receive(packet)));
        connection = new ClientPacketListener(joined);
        level = new ClientLevel();
        levelExtractor.setLevel(level);
        joined.send(Connection.packet("hello").put("name", name));
    }

    public void run() {
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(console::add), "Console");
        reader.setDaemon(true);
        reader.start();
        // Each pass here is one tick of about 50 ms that draws a single frame and runs at most one
        // console command; the game instead draws frames as fast as it is allowed and ticks on a
        // separate timer.
        while (running) {
            long start = System.nanoTime();
            for (Runnable task; (task = received.poll()) != null; ) task.run();
            if (waitTicks > 0) waitTicks--;
            else if (!awaitingReply && !console.isEmpty()) command(console.poll());
            TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
            if (level != null && player != null) frame();
            LockSupport.parkNanos(50_000_000L - (System.nanoTime() - start));
        }
        if (integratedServer != null) integratedServer.halt(false);
    }

    /**
     * Packets here are tags dispatched on their type string, not the game's packet classes, and
     * any unknown type is handled as a disconnect.
     */
    private void receive(CompoundTag packet) {
        switch ((String) packet.get("type")) {
            case "blocks" -> {
                for (Object change : (List<?>) packet.get("list")) {
                    List<?> pos = (List<?>) ((CompoundTag) change).get("pos");
                    level.blocks.put(new BlockPos((int) pos.get(0), (int) pos.get(1), (int) pos.get(2)),
                        BlockState.load((CompoundTag) ((CompoundTag) change).get("state")));
                }
            }
            case "players" -> {
                var ops = RegistryOps.create(NbtOps.INSTANCE, MinecraftServer.REGISTRIES);
                Map<String, AbstractClientPlayer> known = new HashMap<>();
                level.players().forEach(shown -> known.put(shown.name, shown));
                level.players().clear();
                for (Object entry : (List<?>) packet.get("list")) {
                    CompoundTag tag = (CompoundTag) entry;
                    AbstractClientPlayer shown = known.computeIfAbsent((String) tag.get("name"), name -> new AbstractClientPlayer(level, name));
                    List<?> pos = (List<?>) tag.get("pos");
                    // Positions and rotations are set at once, without the gradual movement the
                    // game gives other players.
                    shown.x = (double) pos.get(0);
                    shown.y = (double) pos.get(1);
                    shown.z = (double) pos.get(2);
                    shown.yHeadRotO = shown.yHeadRot;
                    shown.yRot = shown.yHeadRot = (float) (double) pos.get(3);
                    shown.xRot = (float) (double) pos.get(4);
                    shown.setItemSlot(EquipmentSlot.HEAD, ItemStack.CODEC.parse(ops, tag.get("head")).getOrThrow());
                    shown.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.CODEC.parse(ops, tag.get("hand")).getOrThrow());
                    level.players().add(shown);
                    if (shown.name.equals(name)) player = shown;
                }
            }
            case "overlay" -> System.out.println("[Overlay] " + packet.get("text"));
            case "reply" -> {
                System.out.println(packet.get("text"));
                awaitingReply = false;
            }
            case "payload" -> SimpleChannel.receive(packet, null);
            default -> {
                System.out.println("Disconnected");
                awaitingReply = false;
                connection = null;
                level = null;
                player = null;
            }
        }
    }

    private void frame() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        PoseStack pose = new PoseStack();
        try {
            // The partial tick is fixed at 1 here, so nothing is interpolated between ticks as it
            // is in the game.
            levelExtractor.extract(runsNormally -> 1F, new Camera(player.getEyePosition()), 12F);
            AvatarRenderer renderer = skins.get("default");
            for (AbstractClientPlayer shown : level.players()) {
                AvatarRenderState state = new AvatarRenderState();
                renderer.extractRenderState(shown, state, 1F);
                if (state.isInvisible) continue;
                collector.lines.add("player " + shown.name);
                renderer.submit(state, pose, collector);
            }
            collector.lines.add("level");
            levelRenderer.submit(pose, levelExtractor.levelRenderState(), collector);
            lastFrame = collector.lines;
        } catch (RuntimeException e) {
            lastFrame = List.of("Frame failed: " + e.getMessage());
        }
    }

    /**
     * Console commands have no counterpart in the game; any command not handled here is sent to
     * the server, and no further command runs until a reply or disconnect arrives.
     */
    private void command(String line) {
        String[] args = line.trim().split("\\s+");
        try {
            switch (args[0]) {
                case "" -> throw new IllegalArgumentException("empty command");
                case "quit" -> stop();
                case "wait" -> waitTicks = Integer.parseInt(args[1]);
                case "key" -> {
                    int scancode = SDLKeyboard.SDL_GetScancodeFromName(args[1]);
                    System.out.println("Pressed " + args[1] + " (scancode " + scancode + "): " + KeyMapping.click(scancode));
                }
                case "render" -> lastFrame.forEach(System.out::println);
                case "tooltip" -> {
                    ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
                    ItemStack stack = held.isEmpty() || args.length > 1 ? player.getItemBySlot(EquipmentSlot.HEAD) : held;
                    List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
                    ItemTooltipEvent.BUS.post(new ItemTooltipEvent(stack, lines));
                    lines.forEach(tip -> System.out.println("Tooltip: " + tip.getString()));
                }
                case "creative" -> {
                    var tab = CreativeModeTabs.ALL.stream().filter(key -> key.path().equals(args[1])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("unknown tab " + args[1]));
                    var event = BuildCreativeModeTabContentsEvent.BUS.post(new BuildCreativeModeTabContentsEvent(tab));
                    System.out.println("Tab " + tab + ": " + event.entries);
                }
                default -> {
                    connection.getConnection().send(Connection.packet("command").put("line", String.join(" ", args)));
                    awaitingReply = true;
                }
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + (e instanceof IndexOutOfBoundsException ? "missing argument" : e.getMessage()));
        }
    }
}
