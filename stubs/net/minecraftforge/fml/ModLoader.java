// Host stand-in.
package net.minecraftforge.fml;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    public static final List<Path> ROOTS = new ArrayList<>();
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        boolean server = args.length > 0 && args[0].equals("server");
        FMLEnvironment.dist = server ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        for (Class<?> bootstrap : List.of(Blocks.class, Items.class, ShapedRecipe.class)) MethodHandles.lookup().ensureInitialized(bootstrap);
        for (URL modsToml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) load(modsToml);
        if (server) { new MinecraftServer(args.length > 1 ? Integer.parseInt(args[1]) : 25565).run(); return; }
        Minecraft client = new Minecraft();
        Thread integrated = null;
        if (args.length > 2) {
            client.connect(Integer.parseInt(args[1]), args[2], null);
        } else {
            MinecraftServer singlePlayer = new MinecraftServer(0);
            integrated = new Thread(singlePlayer::run, "Server");
            integrated.start();
            client.connect(singlePlayer.getPort(), "Player", singlePlayer);
        }
        client.run();
        if (integrated != null) integrated.join();
        System.exit(0);
    }

    private static void load(URL modsToml) throws Exception {
        Matcher modId = MOD_ID.matcher(new String(modsToml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!modId.find()) throw new IllegalStateException("No modId in " + modsToml);
        String id = modId.group(1);
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        ROOTS.add(root);
        Path language = root.resolve("assets/" + id + "/lang/en_us.json");
        if (Files.exists(language)) {
            JsonParser.parseString(Files.readString(language)).getAsJsonObject().entrySet()
                .forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        }
        String modClass = findModClass(root, id);
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        Class.forName(modClass, true, ModLoader.class.getClassLoader()).getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        System.out.println("Constructed mod " + id + " (" + modClass + ")");
        context.getModBusGroup().registrations.forEach(Runnable::run);
    }

    private static String findModClass(Path root, String id) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (annotation.desc.equals(Type.getDescriptor(Mod.class)) && annotation.values.contains(id)) return Type.getObjectType(node.name).getClassName();
                }
            }
        }
        throw new IllegalStateException("No @Mod(\"" + id + "\") class");
    }
}
