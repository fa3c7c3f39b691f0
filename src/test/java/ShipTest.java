/*
 * Checks the docking tally, the clamping of the energy bars and the weapon upgrades, restoring the
 * shared statics Ship2.RELOAD_TIME and Ship2.maxSlots afterwards.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

final class ShipTest
{
    @Test
    void dockingTallyPaysShieldsThenCrystalsWithinTheDistance()
    {
        new ice();
        Ship ship = ice.ship;
        ship.state = 2;
        Ship.distance = 5;
        ship.laserEnergy = 2;
        ship.laserDisplay = 2;
        ship.collected = 8;
        Ship.score = 0;
        BufferedImage image = new BufferedImage(500, 350, BufferedImage.TYPE_INT_RGB);
        // Six painted frames in state 2 with Ship.distance 5 take the collected count from 8 to 5
        // and the score to 320, then reach state 3.
        for(int i = 0; i < 6; i++)
            ship.paintShip(image.getGraphics(), ice.planet, ice.station, 0);
        assertEquals(320, Ship.score);
        assertEquals(5, ship.collected);
        assertEquals(3, ship.state);
    }

    @Test
    void energyIsClampedToItsRange()
    {
        Ship ship = new Ship();
        ship.laserEnergy = 90;
        ship.addEnergy(25, false);
        assertEquals(100f, ship.laserEnergy);
        // Energy stays within 0 to 100 in both directions.
        ship.addEnergy(-125, false);
        assertEquals(0f, ship.laserEnergy);
        ship.shieldEnergy = 10;
        ship.addEnergy(-25, true);
        assertEquals(0f, ship.shieldEnergy);
        assertEquals(0f, ship.laserEnergy);
    }

    @Test
    void weaponUpgradesStepTheReloadAndCapTheSlots()
    {
        Ship ship = new Ship();
        Ship2.RELOAD_TIME = 140;
        Ship2.maxSlots = 9;
        // Each upgrade lowers RELOAD_TIME from 140 to 100, 60 and 40, then holds it at 20, and
        // maxSlots stops at 10.
        int[] reloads = {100, 60, 40, 20, 20};
        for(int reload : reloads)
        {
            ship.upgradeWeapons();
            assertEquals(reload, Ship2.RELOAD_TIME);
        }
        assertEquals(10, Ship2.maxSlots);
        Ship2.RELOAD_TIME = 100;
        Ship2.maxSlots = 2;
    }
}
