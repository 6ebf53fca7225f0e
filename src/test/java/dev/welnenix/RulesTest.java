/*
 * Checks, without starting the game, how light levels step when brightening and fading, how a
 * transition holds before it fades, and where beam points land on a hit block face.
 */
package dev.welnenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The rules the server beam rests on. */
class RulesTest {
    @Test
    void fadeBrightensAtOnceAndDimsByThree() {
        assertEquals(15, FadeMath.step(2, true));
        StringBuilder fade = new StringBuilder();
        // The loop stops once a step reaches 0, so the string lists every stop of one full fade.
        for (int level = 15; level > 0; ) fade.append(level = FadeMath.step(level, false)).append(' ');
        assertEquals("12 9 6 3 0 ", fade.toString());
        // From 9 toward a target of 8 the result lands on the target rather than dropping by
        // three; a target of 16 is rejected.
        assertEquals(8, FadeMath.step(9, 8));
        assertThrows(IllegalArgumentException.class, () -> FadeMath.step(0, 16));
    }

    @Test
    void transitionHoldsTwoTicksThenFades() {
        // Lighting sets 15 with a second value of 2, which two dark ticks count down while the
        // level stays 15; only the third dark tick drops it to 12.
        LightTransition lit = LightTransition.next(new LightTransition(3, 0), 15);
        assertEquals(new LightTransition(15, 2), lit);
        LightTransition held = LightTransition.next(LightTransition.next(lit, 0), 0);
        assertEquals(new LightTransition(15, 0), held);
        assertEquals(new LightTransition(12, 0), LightTransition.next(held, 0));
    }

    @Test
    void beamPointsStayOnTheHitFace() {
        Vec3 centre = new Vec3(1, 2, 20);
        // Offsets stay in the face's plane: east moves the point along z, up moves it along x, and
        // north with a quarter-turn angle moves it 2 along y.
        assertEquals("(1.00, 2.00, 21.00)", BeamGeometry.offset(centre, Direction.EAST, 1, 0).toString());
        assertEquals("(2.00, 2.00, 20.00)", BeamGeometry.offset(centre, Direction.UP, 1, 0).toString());
        assertEquals("(1.00, 4.00, 20.00)", BeamGeometry.offset(centre, Direction.NORTH, 2, Math.PI / 2).toString());
        // A point 0.2 off the face's plane still counts as the same surface and one 0.25 off does
        // not; a different face at the same point does not match either.
        assertTrue(BeamGeometry.sameSurface(centre, Direction.NORTH, new Vec3(3, 0, 20.2), Direction.NORTH));
        assertFalse(BeamGeometry.sameSurface(centre, Direction.NORTH, new Vec3(1, 2, 20.25), Direction.NORTH));
        assertFalse(BeamGeometry.sameSurface(centre, Direction.NORTH, centre, Direction.UP));
    }
}
