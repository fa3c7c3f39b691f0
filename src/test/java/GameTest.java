/*
 * Plays whole games through Play's key presses and frames and checks the rules of ice.play and its
 * callers. Game state is static and shared, so each test builds a new game and sets what it needs.
 * Ship2.reloadTimer at 1000 holds the gunships' fire, and at 1 lets one fire on the first frame.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

final class GameTest
{
    @Test
    void startedGameRunsItsFrames()
    {
        ice game = new ice();
        // 'X' serves as a key code; the first press only completes the typed intro, so the second
        // starts the game.
        Play.press(game, 'X');
        assertTrue(ice.typer.done);
        assertFalse(ice.playing);
        Play.press(game, 'X');
        assertTrue(ice.playing);
        float x = ice.asteroids[0].pos.posX;
        float y = ice.asteroids[0].pos.posY;
        float shipX = ice.gunships[0].position.posX;
        Play.frames(game, 5);
        assertNotEquals(x + y, ice.asteroids[0].pos.posX + ice.asteroids[0].pos.posY);
        assertEquals(1, Ship2.lives);
        assertEquals(0, ice.gunships[0].recoilTimer);
        assertEquals(-1, ice.gunships[1].recoilTimer);
        assertNotEquals(shipX, ice.gunships[0].position.posX);
    }

    @Test
    void arrowsSteerThePlanetInsideTheField()
    {
        ice game = Play.start();
        Ship2.reloadTimer = 1000;
        Play.press(game, KeyEvent.VK_RIGHT);
        // Each frame adds 0.3 and then keeps 94 percent, so a held key drives the speed toward 4.7
        // until the planet sits at the right wall.
        Play.frames(game, 5);
        assertTrue(ice.planet.pos.posX > ice.planet.HOME_X);
        Play.frames(game, 200);
        assertEquals(500 - Planet.WIDTH, ice.planet.pos.posX);
        game.keyReleased(new KeyEvent(game, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
        // Once released, the speed shrinks by 0.94 a frame: 4.7 times 0.94 to the 100th is about
        // 0.0097, within 0.01.
        Play.frames(game, 100);
        assertEquals(0, ice.planet.vel.posX, 0.01);
    }

    @Test
    void beamShotScoresOnAnAsteroid()
    {
        ice game = Play.start();
        int score = Ship.score;
        Asteroid rock = Play.rockAbovePlanet();
        Play.press(game, KeyEvent.VK_W);
        Play.frames(game, 5);
        assertTrue(rock.explode_timer > 0);
        assertTrue(Ship.score >= score + 20);
    }

    @Test
    void explodingAsteroidDrawsItsDebris()
    {
        ice game = Play.start();
        Asteroid rock = ice.asteroids[0];
        rock.type = 1;
        rock.pos.posX = rock.pos.posY = 100;
        rock.vel.posX = rock.vel.posY = 0;
        rock.explode(1, true);
        Play.frames(game, 3);
        int lit = 0;
        for(Particle debris : rock.debris)
            if(game.buffer.getRGB((int)debris.posX, (int)debris.posY) == Color.yellow.getRGB())
                lit++;
        assertTrue(lit > 5);
    }

    @Test
    void enemyBulletDrainsTheShields()
    {
        ice game = Play.start();
        Ship2.reloadTimer = 1;
        // Ninety frames let the bullet reach the planet; one hit takes 25 off the 100 set by
        // revive, throws sparks and pushes the planet.
        Play.frames(game, 90);
        assertEquals(75f, ice.ship.laserEnergy);
        assertTrue(Planet.spark_timer > -1);
        assertNotEquals(0f, ice.planet.vel.posX + ice.planet.vel.posY);
    }

    @Test
    void destroyedWaveBringsTheNext()
    {
        ice game = Play.start();
        Ship2.reloadTimer = 1000;
        Ship2 gunship = Play.gunshipAbovePlanet();
        Play.press(game, KeyEvent.VK_W);
        Play.frames(game, 10);
        assertTrue(gunship.recoilTimer > 0);
        // The hit started recoilTimer at 64, so 70 more frames put the gunship out; the empty wave
        // then waits out Ship2.respawnDelay before y_flip wakes one again.
        Play.frames(game, 70);
        assertEquals(-1, gunship.recoilTimer);
        assertEquals(0, Ship2.lives);
        Play.frames(game, 260);
        assertEquals(0, gunship.recoilTimer);
        assertEquals(1, Ship2.lives);
    }

    @Test
    void crystalRockLeavesACrystalThePlanetPicksUp()
    {
        ice game = Play.start();
        Ship2.reloadTimer = 1000;
        for(Asteroid rock : ice.asteroids)
            rock.type = 1;
        Play.rockAbovePlanet().type = 0;
        Play.press(game, KeyEvent.VK_W);
        Play.frames(game, 5);
        assertTrue(ice.ship.c_available);
        assertEquals(0, ice.ship.collected);
        // The crystal was dropped 7 pixels right of and below the rock, which shared the planet's
        // x, so moving the planet to the crystal's y lays the two boxes over each other.
        ice.planet.pos.posY = ice.crystal.posY;
        Play.frames(game, 1);
        assertFalse(ice.ship.c_available);
        assertEquals(1, ice.ship.collected);
    }

    @Test
    void dockingWithEightCrystalsLeadsToTheNextLevel()
    {
        ice game = Play.start();
        Ship2.reloadTimer = 1000;
        ice.ship.collected = 8;
        // Eight crystals fill the slots, so one frame shows the station and the next docks the
        // planet laid on it.
        Play.frames(game, 1);
        assertTrue(ice.station.active);
        ice.planet.pos.posX = ice.station.pos.posX;
        ice.planet.pos.posY = ice.station.pos.posY;
        Play.frames(game, 1);
        assertTrue(ice.ship.docked);
        assertTrue(Ship.planetHidden);
        // 400 frames let the docking tally end in state 3 with full shields, so the key below
        // moves it to state 4.
        Play.frames(game, 400);
        assertEquals(3, ice.ship.state);
        assertEquals(100f, ice.ship.shieldEnergy);
        assertTrue(Ship.score >= 1800);
        Play.press(game, 'X');
        assertEquals(4, ice.ship.state);
        Play.frames(game, 70);
        // After the launch, level 1 wakes level + 1 = 2 gunships at x 166 and 333, flipped to
        // start at y 310 heading up, and the typed banner reads Level 2.
        assertEquals(1, Ship.level);
        assertEquals(3, Ship2.maxSlots);
        assertTrue(ice.flip);
        assertFalse(ice.station.active);
        assertFalse(Ship.planetHidden);
        assertEquals("Level 2", ice.typer.text);
        assertEquals(2, Ship2.lives);
        assertTrue(ice.gunships[1].position.posY > 250 && ice.gunships[1].velocity.posY < 0);
        assertEquals(-1, ice.gunships[2].recoilTimer);
    }

    @Test
    void burstPlanetLosesALifeAndComesBack()
    {
        ice game = Play.start();
        ice.ship.laserEnergy = 25;
        Ship2.reloadTimer = 1;
        Play.frames(game, 90);
        assertTrue(Planet.explode_timer > -1);
        Ship2.reloadTimer = 1000;
        // explode_timer rises by one each frame, so these frames bring it to exactly 200, where a
        // life is taken and revive runs.
        Play.frames(game, 200 - Planet.explode_timer);
        assertEquals(Ship.MAX_LIFE - 1, Planet.lifeCount);
        assertEquals(-1, Planet.explode_timer);
        assertEquals(ice.planet.HOME_Y, ice.planet.pos.posY);
        assertEquals(100f, ice.ship.laserEnergy);
        assertEquals(320, Ship.SHIELD_BAR_Y);
    }

    @Test
    void lastLifeEndsTheGameAndAKeyStartsAfresh()
    {
        ice game = Play.start();
        Planet.lifeCount = 1;
        Ship.score = 500;
        Ship.level = 3;
        Ship2.maxSlots = 5;
        ice.flip = true;
        ice.powerLevel = 3;
        ice.planet.explode(ice.planet.pos, false, ice.ship);
        Play.frames(game, 200);
        assertEquals("GAME OVER", ice.typer.text);
        // The first key completes the typing and the second runs newGame, which must clear the
        // score, level, slots, flip and power level set above.
        Play.press(game, 'X');
        Play.press(game, 'X');
        assertEquals(Ship.MAX_LIFE, Planet.lifeCount);
        assertEquals(-1, Planet.explode_timer);
        assertEquals(0, Ship.score);
        assertEquals(0, Ship.level);
        assertEquals(2, Ship2.maxSlots);
        assertFalse(ice.flip);
        assertEquals(0, ice.powerLevel);
        assertEquals(1, Ship2.lives);
    }

    @Test
    void fifthPowerUpRunsTheSuperLasers()
    {
        ice game = Play.start();
        Ship2.reloadTimer = 1000;
        Play.gunshipAbovePlanet();
        // At 4 the next power-up is the fifth; the gunship hit drops it and the planet is laid on
        // it.
        ice.powerLevel = 4;
        Play.press(game, KeyEvent.VK_W);
        Play.frames(game, 10);
        assertTrue(ice.ship.pow_available);
        ice.planet.pos.posX = ice.powerUp.posX;
        ice.planet.pos.posY = ice.powerUp.posY;
        Play.frames(game, 20);
        assertEquals(5, ice.powerLevel);
        assertTrue(ice.ship.super_energy > 870);
        Play.press(game, KeyEvent.VK_D);
        assertEquals(1, ice.beams[0].kind);
        // 900 frames use up super_energy, and at 0 a power level above 4 falls back to 0.
        Play.frames(game, 900);
        assertEquals(0, ice.powerLevel);
    }

    @Test
    void tenthHitOfABeamRunsTheSuperShields()
    {
        ice game = Play.start();
        Ship2.reloadTimer = 1000;
        Play.gunshipAbovePlanet();
        Play.press(game, KeyEvent.VK_W);
        // Nine earlier hits make this beam's hit on the gunship the tenth, which sets
        // Ship2.bonusAwarded; play turns that into super shields for 800 frames.
        ice.beams[0].hitCount = 9;
        Play.frames(game, 10);
        assertTrue(Ship.superShields);
        assertFalse(Ship2.bonusAwarded);
        Ship2.reloadTimer = 1;
        // Under super shields the hit still sparks but costs no energy and gives no push.
        Play.frames(game, 90);
        assertTrue(Planet.spark_timer > -1);
        assertEquals(100f, ice.ship.laserEnergy);
        assertEquals(0f, ice.planet.vel.posX);
        assertEquals(0f, ice.planet.vel.posY);
        // The award came within the first 10 frames, so 90 plus 720 more frames outlast its 800.
        Play.frames(game, 720);
        assertFalse(Ship.superShields);
    }

    @Test
    void mTurnsTheSoundAndMusicOffAndOn()
    {
        ice game = Play.start();
        AudioClip music = ice.music;
        StringBuilder calls = new StringBuilder();
        ice.music = new AudioClip()
        {
            public void play()
            {
                calls.append("play ");
            }

            public void loop()
            {
                calls.append("loop ");
            }

            public void stop()
            {
                calls.append("stop ");
            }
        };
        // The first M turns the sound off, calling stop while playMusic does nothing; the second
        // turns it on, so stop is followed by loop.
        Play.press(game, KeyEvent.VK_M);
        assertFalse(Ship.soundOn);
        Play.press(game, KeyEvent.VK_M);
        assertTrue(Ship.soundOn);
        assertEquals("stop stop loop ", calls.toString());
        ice.music = music;
    }
}
