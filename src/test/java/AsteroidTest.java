/*
 * Repeats an asteroid's random respawn a hundred times and checks each placement against the
 * 500x350 field.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

final class AsteroidTest
{
    @Test
    void respawnsOffAnEdgeHeadingInward()
    {
        Asteroid rock = new Asteroid();
        Particle[] offsets = new Particle[9];
        for(int i = 0; i < offsets.length; i++)
            offsets[i] = new Particle();
        for(int i = 0; i < 100; i++)
        {
            rock.respawn(new Planet(), offsets);
            Particle p = rock.pos;
            Particle v = rock.vel;
            // Each pass needs the whole 30-pixel rock off one edge, with its velocity pointing
            // back into the field.
            assertTrue(p.posX <= -30 && v.posX > 0 || p.posX >= 500 && v.posX < 0
                    || p.posY <= -30 && v.posY > 0 || p.posY >= 350 && v.posY < 0);
            assertEquals(0, rock.explode_timer);
        }
    }
}
