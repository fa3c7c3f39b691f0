import java.awt.event.KeyEvent;

/**
 * Test helper: drives the game as the window does, with keys and frames.
 */
final class Play
{
    /** A new game, as a player starts it: one key shows the first screen whole, the next starts. */
    static ice start()
    {
        ice game = new ice();
        press(game, KeyEvent.VK_SPACE);
        press(game, KeyEvent.VK_SPACE);
        return game;
    }

    static void press(ice game, int code)
    {
        game.keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    static void frames(ice game, int count)
    {
        for(int i = 0; i < count; i++)
            game.frame();
    }

    /** The first gunship, held still with its turret just above the planet, in reach of a beam up. */
    static Ship2 gunshipAbovePlanet()
    {
        Ship2 gunship = ice.gunships[0];
        gunship.radius = 0;
        gunship.position.posX = ice.planet.pos.posX;
        gunship.position.posY = 60;
        gunship.velocity.posX = gunship.velocity.posY = 0;
        return gunship;
    }

    /** The first asteroid, held still 80 pixels above the planet, in reach of a beam up. */
    static Asteroid rockAbovePlanet()
    {
        Asteroid rock = ice.asteroids[0];
        rock.pos.posX = ice.planet.pos.posX;
        rock.pos.posY = ice.planet.pos.posY - 80;
        rock.vel.posX = rock.vel.posY = 0;
        return rock;
    }
}
