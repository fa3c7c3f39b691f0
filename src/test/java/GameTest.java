import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

final class GameTest
{
    @Test
    void startedGameRunsItsFrames()
    {
        ice game = new ice();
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
}
