/*
 * Holds the docking station's position, flags, colour and counters, starting at (400, 250),
 * inactive, with no docking request, and colour cyan.
 */
import java.awt.Color;

final class Station
{
    Station()
    {
        pos = new Particle();
        pos.posX = 400;
        pos.posY = 250;
        pos.life = 0.5F;
        hit = false;
        active = false;
        docking_request = false;
        color = Color.cyan;
        counter = 0;
        c_pos = 0;
    }

	Particle pos;
    boolean active;
    boolean docking_request;
    Color color;
    boolean hit;
    int counter;
    int c_pos;
    static final int MIN_SIZE = 20;
    static final int MAX_SIZE = 39;
    static final int MIN_Y = -5;
    static final int STEP = 5;
}
