/*
 * Checks Planet.explode for a hit, which throws sparks from the impact, and for a burst, which
 * throws debris from the planet's home point offset by 15 and 11.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

final class PlanetTest
{
    final Planet planet = new Planet();
    final Ship ship = new Ship();
    final Particle shot = new Particle(100, 120, 0);

    PlanetTest()
    {
        shot.velX = 2;
        shot.velY = -1;
        // superShields is static and would suppress the knock-back, so it is cleared for each
        // test.
        Ship.superShields = false;
    }

    @Test
    void hitThrowsSparksAtTheImpactAndKnocksThePlanetBack()
    {
        planet.explode(shot, true, ship);
        assertEquals(0, Planet.spark_timer);
        assertEquals(-1, Planet.explode_timer);
        for(Particle spark : Planet.Sparks)
        {
            assertEquals(100f, spark.posX);
            assertEquals(120f, spark.posY);
        }
        // The push is here 0.3 times the shot's velocity of 2 and -1, giving 0.6 and -0.3.
        assertEquals(0.6f, planet.vel.posX, 1e-6);
        assertEquals(-0.3f, planet.vel.posY, 1e-6);
    }

    @Test
    void burstThrowsDebrisFromTheCentre()
    {
        planet.explode(shot, false, ship);
        assertEquals(0, Planet.explode_timer);
        for(Particle debris : Planet.debris)
        {
            assertEquals(planet.HOME_X + 15, debris.posX);
            assertEquals(planet.HOME_Y + 11, debris.posY);
        }
    }

    @Test
    void noKnockBackWhenDockedOrShielded()
    {
        // When the planet is docked or super-shielded, a hit leaves its velocity at 0.
        ship.docked = true;
        planet.explode(shot, true, ship);
        assertEquals(0f, planet.vel.posX);
        ship.docked = false;
        Ship.superShields = true;
        planet.explode(shot, true, ship);
        assertEquals(0f, planet.vel.posX);
        Ship.superShields = false;
    }
}
