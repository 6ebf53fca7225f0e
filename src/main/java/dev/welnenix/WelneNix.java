/*
 * Mod entry point. The constructor registers the beam block, three items and the two attachment
 * recipe serializers, adds the items to the tools tab and runs BeamEngine after each server level
 * tick. Static helpers keep the lamp's state on head gear as two boolean flags in the custom data
 * component, but a headband swaps item type instead. The recipe, the lamp item and handleAction
 * all go through install and detach.
 */
package dev.welnenix;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;

@Mod("welnenix")
public final class WelneNix {
    /**
     * Keys of the boolean flags inside an item's custom data tag.
     */
    public static final String ATTACHED = "WelneNixAttached";
    public static final String ENABLED = "WelneNixEnabled";

    /**
     * Filled by the registry suppliers below, so these are null until registration runs.
     */
    public static Item LAMP;
    public static Item HEADBAND;
    public static Item HEADBAND_LAMP;
    public static Block BEAM;
    /**
     * Shared by the beam block's state definition and its light emission.
     */
    public static final IntegerProperty LIGHT_LEVEL = IntegerProperty.create("level", 0, 15);

    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "welnenix");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "welnenix");
    private static final DeferredRegister<RecipeSerializer<?>> RECIPES =
        DeferredRegister.create(Registries.RECIPE_SERIALIZER, "welnenix");

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("welnenix", path);
    }

    /**
     * Each item's properties carry its registry key, built from the same path it is registered
     * under.
     */
    private static Item.Properties properties(String path) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(path)));
    }

    public WelneNix(FMLJavaModLoadingContext context) {
        var bus = context.getModBusGroup();

        // Every supplier assigns its static field as a side effect of creating the entry.
        BLOCKS.register("beam_light", () -> BEAM = createBeam());
        ITEMS.register("headlamp", () -> LAMP = new Item(properties("headlamp").stacksTo(16)) {
            @Override
            public InteractionResult use(Level level, Player player, InteractionHand hand) {
                ItemStack lamp = player.getItemInHand(hand);
                ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
                // Fails when the head slot holds no head gear or the gear already has a lamp.
                if (!isHelmet(helmet) || attached(helmet)) return InteractionResult.FAIL;
                // Only the server changes the helmet and the stack; creative players keep the
                // lamp.
                if (!level.isClientSide()) {
                    player.setItemSlot(EquipmentSlot.HEAD, install(helmet));
                    if (!player.getAbilities().instabuild) lamp.shrink(1);
                    player.sendOverlayMessage(Component.translatable("message.welnenix.installed"));
                }
                return InteractionResult.SUCCESS;
            }
        });
        // Headbands are head-equippable, so isHelmet accepts them too.
        ITEMS.register("headband", () -> HEADBAND = new Item(
            properties("headband").stacksTo(1).equippable(EquipmentSlot.HEAD)));
        ITEMS.register("headband_lamp", () -> HEADBAND_LAMP = new Item(
            properties("headband_lamp").stacksTo(1).equippable(EquipmentSlot.HEAD)));
        // The registered serializers are the same instances getSerializer returns.
        RECIPES.register("attach_lamp", () -> AttachmentRecipe.ATTACH);
        RECIPES.register("detach_lamp", () -> AttachmentRecipe.DETACH);

        // Each deferred register is attached after all its entries are added.
        BLOCKS.register(bus);
        ITEMS.register(bus);
        RECIPES.register(bus);

        BuildCreativeModeTabContentsEvent.BUS.addListener(event -> {
            if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
                event.accept(LAMP);
                event.accept(HEADBAND);
                event.accept(HEADBAND_LAMP);
            }
        });
        // Only server levels run the beam logic; client levels are skipped.
        TickEvent.LevelTickEvent.Post.BUS.addListener(event -> {
            if (event.level() instanceof ServerLevel world) BeamEngine.tick(world);
        });
        Network.register();

        if (FMLEnvironment.dist == Dist.CLIENT) WelneNixClient.initialize();
        if (Boolean.getBoolean("welnenix.verifyMultiplayer")) MultiplayerChecks.install();
    }

    /**
     * The beam block is invisible, has an empty shape and no collision, is replaceable, drops
     * nothing and emits its LIGHT_LEVEL value.
     */
    private static Block createBeam() {
        return new Block(BlockBehaviour.Properties.of()
            .setId(ResourceKey.create(Registries.BLOCK, id("beam_light")))
            .noOcclusion()
            .noCollision()
            .replaceable()
            .noLootTable()
            .isRedstoneConductor((state, world, pos) -> false)
            .isSuffocating((state, world, pos) -> false)
            .isViewBlocking((state, world, pos, box) -> false)
            .lightLevel(state -> state.getValue(LIGHT_LEVEL))) {
            @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
                builder.add(LIGHT_LEVEL);
            }
            @Override public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
                return Shapes.empty();
            }
            @Override public RenderShape getRenderShape(BlockState state) {
                return RenderShape.INVISIBLE;
            }
            // While BeamEngine still tracks this position the block rechecks every 4 ticks; once
            // untracked, it turns to air.
            @Override public void tick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
                if (BeamEngine.contains(world, pos)) {
                    world.scheduleTick(pos, this, 4);
                } else {
                    world.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        };
    }

    /**
     * Any stack whose equippable component targets the head counts, whatever its item.
     */
    public static boolean isHelmet(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.slot() == EquipmentSlot.HEAD;
    }

    public static boolean isBand(ItemStack stack) {
        return stack.is(HEADBAND) || stack.is(HEADBAND_LAMP);
    }

    /**
     * Returns a copy of the tag, so edits take effect only when written back, as flag does.
     */
    public static CompoundTag data(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    public static void flag(ItemStack stack, String name, boolean value) {
        CompoundTag tag = data(stack);
        tag.putBoolean(name, value);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * A headband_lamp is attached by item type alone; other head gear needs the ATTACHED flag.
     */
    public static boolean attached(ItemStack stack) {
        return stack.is(HEADBAND_LAMP)
            || (isHelmet(stack) && data(stack).getBooleanOr(ATTACHED, false));
    }

    /**
     * A missing ENABLED key counts as on, so a headband_lamp fresh from the creative tab lights
     * up.
     */
    public static boolean enabled(ItemStack stack) {
        CompoundTag tag = data(stack);
        return attached(stack) && (!tag.contains(ENABLED) || tag.getBooleanOr(ENABLED, true));
    }

    /**
     * A headband becomes a single headband_lamp that keeps its components, while other gear is
     * copied. Both flags end true, so a fitted lamp starts switched on.
     */
    public static ItemStack install(ItemStack original) {
        ItemStack stack = original.is(HEADBAND)
            ? original.transmuteCopy(HEADBAND_LAMP, 1)
            : original.copy();
        flag(stack, ATTACHED, true);
        flag(stack, ENABLED, true);
        return stack;
    }

    /**
     * Reverses install: a headband_lamp becomes one headband and both flags are removed. If that
     * empties the tag, the whole component is removed so the result carries no leftover custom
     * data.
     */
    public static ItemStack detach(ItemStack original) {
        ItemStack stack = original.is(HEADBAND_LAMP)
            ? original.transmuteCopy(HEADBAND, 1)
            : original.copy();
        CompoundTag tag = data(stack);
        tag.remove(ATTACHED);
        tag.remove(ENABLED);
        if (tag.isEmpty()) stack.remove(DataComponents.CUSTOM_DATA);
        else stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    // Action 0 toggles the lamp, action 1 takes it off the helmet.
    public static void handleAction(ServerPlayer player, int action) {
        // Does nothing unless the head item has a lamp; action codes other than 0 and 1 are
        // ignored.
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        if (!attached(helmet)) return;
        if (action == 0) {
            boolean on = !enabled(helmet);
            // flag edits the worn stack in place, so the head slot needs no reassignment.
            flag(helmet, ENABLED, on);
            player.sendOverlayMessage(Component.translatable(on ? "message.welnenix.on" : "message.welnenix.off"));
        } else if (action == 1) {
            // The head slot gets the detached copy, and the lamp is given back as a new stack.
            player.setItemSlot(EquipmentSlot.HEAD, detach(helmet));
            player.getInventory().placeItemBackInInventory(new ItemStack(LAMP), Prediction.SERVER_ONLY);
            player.sendOverlayMessage(Component.translatable("message.welnenix.removed"));
        }
    }
}
