// Host stand-in.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.Connection;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.SimpleChannel;

public class MinecraftServer {
    private static final Registry<Enchantment> ENCHANTMENTS = new Registry<>();
    public static final RegistryAccess REGISTRIES = new RegistryAccess(
        id -> id.equals(Registries.ENCHANTMENT.location()) ? ENCHANTMENTS : BuiltInRegistries.REGISTRY.getValue(id));

    static {
        ENCHANTMENTS.register(Enchantments.PROTECTION.location(), new Enchantment());
    }

    public record PlayerList(List<ServerPlayer> getPlayers) {}

    private final ServerLevel overworld = new ServerLevel();
    private final PlayerList playerList = new PlayerList(overworld.players());
    private final List<CraftingRecipe> recipes = new ArrayList<>();
    private final Queue<Runnable> received = new ConcurrentLinkedQueue<>();
    private final List<Runnable> replies = new ArrayList<>();
    private final ServerSocket socket;
    private volatile boolean running = true;

    public MinecraftServer(int port) throws IOException {
        socket = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
    }

    public int getPort() { return socket.getLocalPort(); }
    public RegistryAccess registryAccess() { return REGISTRIES; }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    /**
     * Ignores waitForShutdown and returns at once; Minecraft's halt(true) waits for the server
     * thread to stop.
     */
    public void halt(boolean waitForShutdown) { running = false; }

    public void run() {
        ModLoader.ROOTS.forEach(root -> loadRecipes(root.resolve("data")));
        ServerStartedEvent.BUS.post(new ServerStartedEvent(this));
        Thread acceptor = new Thread(() -> {
            try {
                while (true) new Connection(socket.accept(), (connection, packet) -> received.add(() -> receive(connection, packet)));
            } catch (IOException stopped) {
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        System.out.println("Server listening on port " + getPort());
        try {
            while (running) {
                long start = System.nanoTime();
                tick();
                LockSupport.parkNanos(50_000_000L - (System.nanoTime() - start));
            }
        } finally {
            playerList.getPlayers().forEach(player -> player.connection.disconnect(null));
            System.out.println("Server stopped");
        }
    }

    private void loadRecipes(Path data) {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(file -> file.getParent().endsWith("recipe") && file.toString().endsWith(".json")).toList()) {
                Recipe<?> recipe = Recipe.DIRECT_CODEC.parse(RegistryOps.create(JsonOps.INSTANCE, REGISTRIES),
                    JsonParser.parseString(Files.readString(file))).getOrThrow();
                if (recipe instanceof CraftingRecipe crafting) recipes.add(crafting);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("Loaded " + recipes.size() + " recipes");
    }

    private void tick() {
        for (Runnable task; (task = received.poll()) != null; ) task.run();
        overworld.tick();
        TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(this));
        CompoundTag blocks = blocks(overworld.changed);
        overworld.changed.clear();
        CompoundTag players = Connection.packet("players").put("list", overworld.players().stream().map(this::save).toList());
        for (ServerPlayer player : playerList.getPlayers()) {
            player.connection.send(blocks);
            player.connection.send(players);
        }
        replies.forEach(Runnable::run);
        replies.clear();
    }

    private CompoundTag blocks(Collection<BlockPos> positions) {
        return Connection.packet("blocks").put("list", positions.stream().map(pos -> new CompoundTag()
            .put("pos", List.of(pos.x(), pos.y(), pos.z())).put("state", overworld.getBlockState(pos).save())).toList());
    }

    private CompoundTag save(ServerPlayer player) {
        var ops = RegistryOps.create(NbtOps.INSTANCE, REGISTRIES);
        return new CompoundTag().put("name", player.name)
            .put("pos", List.of(player.x, player.y, player.z, (double) player.yRot, (double) player.xRot))
            .put("head", ItemStack.CODEC.encodeStart(ops, player.getItemBySlot(EquipmentSlot.HEAD)).getOrThrow())
            .put("hand", ItemStack.CODEC.encodeStart(ops, player.getItemBySlot(EquipmentSlot.MAINHAND)).getOrThrow());
    }

    private void receive(Connection connection, CompoundTag packet) {
        ServerPlayer player = playerList.getPlayers().stream().filter(p -> p.connection == connection).findFirst().orElse(null);
        switch ((String) packet.get("type")) {
            case "hello" -> {
                ServerPlayer joined = new ServerPlayer(overworld, (String) packet.get("name"), connection);
                joined.teleportTo(overworld, 0.5, 61, 0.5, Set.of(), 0, 0, true);
                overworld.players().add(joined);
                connection.send(blocks(overworld.blocks.keySet()));
                System.out.println(joined.name + " joined the game");
            }
            case "command" -> {
                String[] args = ((String) packet.get("line")).split(" ");
                String reply;
                try {
                    reply = run(player, args);
                } catch (RuntimeException e) {
                    reply = "Error: " + (e instanceof IndexOutOfBoundsException ? "missing argument" : e.getMessage());
                }
                CompoundTag sent = Connection.packet("reply").put("text", reply);
                replies.add(() -> connection.send(sent));
            }
            case "payload" -> SimpleChannel.receive(packet, player);
            default -> {
                overworld.players().remove(player);
                if (player != null) System.out.println(player.name + " left the game");
            }
        }
    }

    private String run(ServerPlayer player, String[] args) {
        ServerLevel level = player.level();
        ItemStack hand = player.getItemInHand(InteractionHand.MAIN_HAND);
        switch (args[0]) {
            case "give":
                ItemStack given = new ItemStack(BuiltInRegistries.ITEM.find(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 1);
                player.getInventory().add(given.copy());
                return "Gave " + given;
            case "wear":
                player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(BuiltInRegistries.ITEM.find(args[1])));
                return "Wearing " + player.getItemBySlot(EquipmentSlot.HEAD);
            case "use":
                if (hand.isEmpty()) return "Nothing in hand";
                InteractionResult result = hand.getItem().use(level, player, InteractionHand.MAIN_HAND);
                return "Used " + BuiltInRegistries.ITEM.getKey(hand.getItem()) + ": " + result + ", " + hand.getCount() + " in hand";
            case "look":
            case "tp":
                boolean look = args[0].equals("look");
                player.teleportTo(level, look ? player.x : Double.parseDouble(args[1]), look ? player.y : Double.parseDouble(args[2]),
                    look ? player.z : Double.parseDouble(args[3]), Set.of(), look ? Float.parseFloat(args[1]) : player.yRot,
                    look ? Float.parseFloat(args[2]) : player.xRot, true);
                return "At " + player.position() + ", yaw " + player.yRot + ", pitch " + player.xRot;
            case "setblock":
                level.setBlock(pos(args), BuiltInRegistries.BLOCK.find(args[4]).defaultBlockState(), Block.UPDATE_ALL);
                // Then prints the block, as "block" does.
            case "block":
                return pos(args) + " is " + level.getBlockState(pos(args));
            case "light":
                return "Light at " + pos(args) + " is " + level.getRawBrightness(pos(args), 0);
            case "craft":
                return craft(player, args);
            case "gamemode":
                player.getAbilities().instabuild = args[1].equals("creative");
                return "Creative: " + player.getAbilities().instabuild;
            case "inventory":
                StringBuilder inventory = new StringBuilder("Inventory:");
                for (int slot = 0; slot < player.getInventory().items.size(); slot++) {
                    ItemStack stack = player.getInventory().items.get(slot);
                    if (!stack.isEmpty()) inventory.append("\n  ").append(slot == 37 ? "head" : "slot " + slot).append(": ").append(stack);
                }
                return inventory.toString();
            default:
                return "Error: unknown command " + args[0];
        }
    }

    private static BlockPos pos(String[] args) {
        return new BlockPos(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
    }

    /** Fills the grid from the inventory, one item a slot, and takes the result as a crafting table does. */
    private String craft(ServerPlayer player, String[] args) {
        int width = Integer.parseInt(args[1]), height = Integer.parseInt(args[2]);
        Map<ItemStack, Integer> taken = new IdentityHashMap<>();
        List<ItemStack> grid = new ArrayList<>();
        for (int slot = 0; slot < width * height; slot++) {
            String name = args[3 + slot];
            Item item = name.equals("-") ? null : BuiltInRegistries.ITEM.find(name);
            ItemStack source = item == null ? ItemStack.EMPTY : player.getInventory().items.stream()
                .filter(stack -> stack.is(item) && stack.getCount() > taken.getOrDefault(stack, 0)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no " + name + " in the inventory"));
            if (item != null) taken.merge(source, 1, Integer::sum);
            grid.add(source.transmuteCopy(item, 1));
        }
        CraftingInput input = CraftingInput.of(width, height, grid);
        CraftingRecipe recipe = recipes.stream().filter(candidate -> candidate.matches(input, player.level())).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("no recipe matches"));
        ItemStack result = recipe.assemble(input);
        StringBuilder text = new StringBuilder("Crafted " + result);
        taken.forEach(ItemStack::shrink);
        player.getInventory().add(result);
        for (ItemStack remaining : recipe.getRemainingItems(input)) {
            if (remaining.isEmpty()) continue;
            text.append(", got back ").append(remaining);
            player.getInventory().add(remaining);
        }
        return text.toString();
    }
}
