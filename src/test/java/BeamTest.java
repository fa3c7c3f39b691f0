/*
 * Checks a beam's movement and checkHit, which returns -1 for a miss, 0 for an asteroid and 1 for
 * a gunship.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

final class BeamTest
{
    @Test
    void growsThenTravelsAndDiesPastTheEdge()
    {
        Beam beam = new Beam();
        beam.configure(100, 50, true, 1, 0, 0, 3, 0);
        for(int i = 0; i < 3; i++)
            beam.update();
        // Three updates grow it rightward from x 100 to an end at 160, 20 pixels a step; the
        // fourth moves both ends on by 20.
        assertEquals(100, beam.startX);
        assertEquals(160, beam.endX);
        beam.update();
        assertEquals(120, beam.startX);
        assertEquals(180, beam.endX);
        for(int i = 0; i < 19; i++)
            beam.update();
        assertTrue(beam.alive);
        beam.update();
        assertFalse(beam.alive);
    }

    @Test
    void checkHitUsesThirtyPixelBoxesAndSkipsExplodingAsteroids()
    {
        new ice();
        Asteroid[] rocks = ice.asteroids;
        for(Asteroid rock : rocks)
            rock.pos.posX = -1000;
        for(Ship2 gunship : ice.gunships)
            gunship.recoilTimer = -1;
        rocks[0].pos.posX = 100;
        rocks[0].pos.posY = 80;
        Beam beam = new Beam();
        // The rock's 30-pixel box spans y 80 to 110, so a beam at y 111 misses and one at 109
        // hits; a second check then skips the rock because it is exploding.
        beam.configure(90, 111, true, 1, 0, 0, 3, 0);
        beam.update();
        assertEquals(-1, beam.checkHit(rocks, ice.offsets, ice.planet, ice.gunships));
        beam.configure(90, 109, true, 1, 0, 0, 3, 0);
        beam.update();
        assertEquals(0, beam.checkHit(rocks, ice.offsets, ice.planet, ice.gunships));
        assertEquals(32, rocks[0].explode_timer);
        assertEquals(-1, beam.checkHit(rocks, ice.offsets, ice.planet, ice.gunships));

        Ship2 gunship = ice.gunships[3];
        gunship.recoilTimer = 0;
        gunship.muzzle.posX = 200;
        gunship.muzzle.posY = 100;
        beam.configure(215, 160, false, -1, 0, 0, 3, 0);
        beam.update();
        assertEquals(-1, beam.checkHit(rocks, ice.offsets, ice.planet, ice.gunships));
        // Going up 20 a step from y 160, the tip is at 140 after one update, outside the gunship's
        // box from 100 to 130, and at 120 after two.
        beam.update();
        assertEquals(1, beam.checkHit(rocks, ice.offsets, ice.planet, ice.gunships));
        assertEquals(64, gunship.recoilTimer);
    }
}
