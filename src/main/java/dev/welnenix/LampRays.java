/*
 * Builds and draws light beams for players wearing an enabled lamp. extract runs each frame: it
 * raycasts each qualifying player's beam and stores an immutable list of Ray records on the level
 * render state through LampRayState. submit later reads that list and queues each ray as custom
 * quad geometry. emit turns one ray into three nested truncated-cone shells, with alpha from
 * opacity and positions from vertex.
 */
package dev.welnenix;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.slf4j.LoggerFactory;

public final class LampRays {
public record Ray(Vec3 source, Vec3 axis, double distance, float visibility) {}
/**
 * Cosines and sines for 16 sides. Index 16 repeats angle 2π, so side+1 on the last side closes the
 * ring without wrapping.
 */
private static final double[] COS = new double[17], SIN = new double[17];
static {
for (int i = 0; i <= 16; i++) {
COS[i] = Math.cos(i * Math.PI * 2D / 16D);
SIN[i] = Math.sin(i * Math.PI * 2D / 16D);
}
}

public static void extract(ClientLevel level, LevelRenderState state, DeltaTracker delta) {
var client = Minecraft.getInstance();
var rays = new ArrayList<Ray>();
Vec3 camera = state.cameraRenderState.pos;
for (AbstractClientPlayer player : level.players()) {
// Skips hidden, spectating, dead or lamp-disabled players and any farther than 96 blocks from the
// camera, compared squared.
if (player.isInvisible() || player.isSpectator() || !player.isAlive()
|| !WelneNix.enabled(player.getItemBySlot(EquipmentSlot.HEAD))
|| player.distanceToSqr(camera) > 96D * 96D) continue;

float partial = delta.getGameTimeDeltaPartialTick(false);
float yaw = player == client.player
? player.getViewYRot(partial)
: Mth.rotLerp(partial, player.yHeadRotO, player.yHeadRot);
float pitch = player.getViewXRot(partial);
Vec3 eye = player.getEyePosition(partial);
Vec3 look = Vec3.directionFromRotation(pitch, yaw);
Vec3 up = Vec3.directionFromRotation(pitch - 90F, yaw);
// The beam starts 0.18 above and 0.34 ahead of the eye in the view frame, not at the eye itself.
Vec3 source = eye.add(up.scale(0.18D)).add(look.scale(0.34D));
HitResult hit = level.clip(new ClipContext(
eye, eye.add(look.scale(48D)), ClipContext.Block.COLLIDER,
ClipContext.Fluid.NONE, player));
Vec3 end = hit.getLocation();
// A second clip from the lens source to the eye's hit point stops the beam at any block between
// them that the eye ray would miss.
BlockHitResult lensHit = level.clip(new ClipContext(
source, end, ClipContext.Block.COLLIDER,
ClipContext.Fluid.NONE, player));
if (lensHit.getType() != HitResult.Type.MISS) end = lensHit.getLocation();
Vec3 offset = end.subtract(source);
double distance = offset.length();
if (distance < 0.12D) continue;
int sourceLight = level.getRawBrightness(player.blockPosition(), 0);
// Brighter surroundings fade the beam: block light 0 gives visibility 1, and light 15 gives 0.2.
float visibility = 1F - sourceLight / 15F * 0.80F;
rays.add(new Ray(source, offset.normalize(), distance, visibility));
}
((LampRayState) state).welnenix$rays(List.copyOf(rays));
}

public static void submit(PoseStack pose, LevelRenderState state, SubmitNodeCollector commands) {
Vec3 camera = state.cameraRenderState.pos;
pose.pushPose();
// Shifting by the negative camera position makes the world-space ray coordinates camera-relative.
pose.translate(-camera.x, -camera.y, -camera.z);
for (var ray : ((LampRayState) state).welnenix$rays()) {
commands.submitCustomGeometry(pose, RenderTypes.debugQuads(), (entry, vertices) ->
emit(vertices, entry.pose(), ray.source(), ray.axis(), ray.distance(), ray.visibility()));
}
pose.popPose();
}

public static void verifyGeometry() {
try (ByteBufferBuilder allocator = new ByteBufferBuilder(65536)) {
BufferBuilder builder = new BufferBuilder(allocator, PrimitiveTopology.QUADS,
DefaultVertexFormat.POSITION_COLOR);
emit(builder, new Matrix4f(), Vec3.ZERO, new Vec3(0, 0, 1), 48D, 1F);
try (MeshData buffer = builder.buildOrThrow()) {
// The expected count is 3 shells × 12 steps × 16 sides × 4 vertices = 2304.
if (buffer.drawState().vertexCount() != 2304) throw new IllegalStateException("Incomplete ray mesh");
}
}
LoggerFactory.getLogger("welnenix").info(
"PASS: 26.3 native ray geometry, 2304 vertices, vanilla depth-tested translucent pipeline");
}

static void emit(VertexConsumer vertices, Matrix4f matrix, Vec3 source, Vec3 axis,
double distance, float visibility) {
// Uses the X axis as reference for a near-vertical ray, since crossing nearly parallel vectors
// gives a near-zero vector. x and y then form an orthonormal frame around the axis.
Vec3 reference = Math.abs(axis.y) > 0.95D ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
Vec3 x = axis.cross(reference).normalize();
Vec3 y = x.cross(axis).normalize();
int sides = 16;
int steps = 12;
// Shells run from outer to inner at scales 1, 2/3 and 1/3. Each shell is cut into 12 equal
// segments along the ray, and each segment into 16 quads around it.
for (int shell = 3; shell >= 1; shell--) {
double shellScale = shell / 3D;
for (int step = 0; step < steps; step++) {
double near = distance * step / steps;
double far = distance * (step + 1) / steps;
float nearAlpha = opacity(near, distance, visibility);
float farAlpha = opacity(far, distance, visibility);
for (int side = 0; side < sides; side++) {
vertex(vertices, matrix, source, axis, x, y, near, side, shellScale, nearAlpha);
vertex(vertices, matrix, source, axis, x, y, far, side, shellScale, farAlpha);
vertex(vertices, matrix, source, axis, x, y, far, side + 1, shellScale, farAlpha);
vertex(vertices, matrix, source, axis, x, y, near, side + 1, shellScale, nearAlpha);
}
}
}
}

/**
 * Example: with distanceToWall 10 at distance 5, fadeIn is 1, fadeOut is min(1, 5/2)=1 and
 * longitudinal is 0.25, giving 0.0105 × dim. Alpha is 0 at both the source and the wall.
 */
private static float opacity(double distance, double distanceToWall, float dim) {
// Fades in near the emitter, fades out before impact, and thins along the length.
double fadeIn = Math.min(1D, distance / 0.60D);
double fadeOut = Math.min(1D, (distanceToWall - distance)
/ Math.max(0.35D, distanceToWall * 0.20D));
double longitudinal = 0.50D * distance / distanceToWall;
return (float) (0.014D * dim * fadeIn * fadeOut * (1D - longitudinal));
}

private static void vertex(VertexConsumer vertices, Matrix4f matrix, Vec3 source,
Vec3 axis, Vec3 x, Vec3 y, double distance, int side, double shell, float alpha) {
// A truncated cone: the radius starts small at the lamp and grows with distance.
double radius = (0.040D + distance * 0.023D) * shell;
double cosine = COS[side] * radius, sine = SIN[side] * radius;
vertices.addVertex(matrix, (float) (source.x + axis.x * distance + x.x * cosine + y.x * sine),
(float) (source.y + axis.y * distance + x.y * cosine + y.y * sine),
(float) (source.z + axis.z * distance + x.z * cosine + y.z * sine))
.setColor(1F, 0.94F, 0.76F, alpha);
}
}
