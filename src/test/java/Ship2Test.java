/*
 * Checks a gunship's bullet slot search and its bounce at the field edges.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

final class Ship2Test
{
    @Test
    void handsOutFreeSlotsBelowMaxSlotsLessOne()
    {
        new Ship2();
        Ship2 gunship = new Ship2();
        Ship2.maxSlots = 2;
        // With maxSlots 2 only slot 0 is handed out; once it is in use the search fails, and
        // maxSlots 3 opens slot 1.
        assertEquals(0, gunship.findFreeSlot());
        Ship2.bullets[0].life = 0;
        assertEquals(-1, gunship.findFreeSlot());
        Ship2.maxSlots = 3;
        assertEquals(1, gunship.findFreeSlot());
        Ship2.maxSlots = 2;
    }

    @Test
    void bouncesOffTheFieldEdges()
    {
        Ship2 gunship = new Ship2();
        gunship.reset(495, 340, 0, 20, 0);
        gunship.velocity.posX = 3.8f;
        // From x 495 and y 340, one step would cross the right and bottom edges, so both
        // velocities flip.
        gunship.update();
        assertEquals(-3.8f, gunship.velocity.posX);
        assertEquals(-2.4f, gunship.velocity.posY);
        gunship.update();
        assertTrue(gunship.position.posX < 498.8f);
    }
}
