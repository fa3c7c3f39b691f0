/*
 * Models a laser beam as a straight segment that grows from its start point along one axis, 20 px
 * per update, and drifts sideways at a constant speed. The tail stays put for `delay` updates and
 * then follows at the same pace, so the beam keeps a fixed length. When the tail leaves the 500 by
 * 350 area, the beam is marked dead. `checkHit` tests the current segment against 30-px boxes
 * around asteroids and ships, sets off their hit handling and records the last hit positions in
 * `ice`. `draw` paints the beam three pixels wide in two colours.
 */
import java.awt.Color;
import java.awt.Graphics;

final class Beam {
    /**
     * Both ends move this many pixels per update, times `direction`, so a direction of -1 moves
     * toward smaller coordinates.
     */
    final int segmentLength = 20;

    boolean horizontal;

    static int totalCount;

    static int maxBeams = 5;

    int startX;

    int startY;

    int endX;

    int endY;

    int direction;

    /**
     * Number of updates the tail waits. Delay 3 lets the front reach x+60 before the tail starts
     * moving, so the beam stays 60 px long.
     */
    int delay;

    boolean alive;

    float speed;

    /**
     * Ship hits made by this beam since `configure`. It is passed to `registerHit`, which pays a
     * bonus at exactly 10.
     */
    int hitCount;

    int kind; /* 1 = drawn red and yellow, otherwise green and cyan */

    Beam() {
    }

    /**
     * Resets the beam to a zero-length segment at (x, y). Horizontal beams drift at `altSpeed` and
     * vertical beams at `speed`, always across their own axis.
     */
    public void configure(int x, int y, boolean horizontal, int direction, float speed, float altSpeed,
            int delay, int kind) {
        hitCount = 0;

        endX = startX = x;
        startY = endY = y;

        this.horizontal = horizontal;
        this.direction = direction;
        this.delay = delay;
        alive = true;
        this.kind = kind;

        if (horizontal) {
            this.speed = altSpeed;
        } else {
            this.speed = speed;
        }
    }

    /**
     * Returns -1 for no hit, 0 for an asteroid hit and 1 for a ship hit. Ships are tested last, so
     * 1 wins. Needs at least 10 asteroids and 10 ships, and 8 - type must index offsets.
     */
    public int checkHit(Asteroid asteroids[], Particle offsets[], Planet planet, Ship2 ships[]) {
        int hit = -1, index;
        for (index = 0; index < 10; index++) {
            // Asteroid type picks its hit-box offset in reverse order, so type 3 uses offsets[5].
            int offset = 8 - asteroids[index].type;

            // Exploding asteroids are skipped so one cannot be hit twice. Each hit box is a 30-px
            // square offset by offsets[offset].
            if (asteroids[index].explode_timer == 0) {
                // deal with asteroid to segment hittesting
                if (horizontal
                        && (endY > asteroids[index].pos.posY + offsets[offset].posY && endY < asteroids[index].pos.posY
                                + offsets[offset].posY + 30)
                        && (((endX > asteroids[index].pos.posX + offsets[offset].posX) && (startX
                                < asteroids[index].pos.posX + offsets[offset].posX + 30)) || ((startX
                                > asteroids[index].pos.posX + offsets[offset].posX) && (endX < asteroids[index].pos.posX
                                + offsets[offset].posX + 30)))) {

                    // The segment hits when its end lies strictly inside the box across the beam.
                    // Along the beam, the first clause covers a beam moving forward and the second
                    // a beam moving backward. For example, with the box's left edge at 100, start
                    // 120 and end 100 fail the first clause but pass the second.
                    hit = 0;
                    // Advanced before explode so each hit passes a new count.
                    planet.asteroidHits++;
                    asteroids[index].explode(planet.asteroidHits, false);

                    // Overwritten by every hit, so after the loop this holds the hit asteroid with
                    // the highest index.
                    ice.asteroidHitX = (int) asteroids[index].pos.posX;
                    ice.asteroidHitY = (int) asteroids[index].pos.posY;
                } else if (!horizontal
                        && (endX > asteroids[index].pos.posX + offsets[offset].posX && endX < asteroids[index].pos.posX
                                + offsets[offset].posX + 30)
                        && (((endY > asteroids[index].pos.posY + offsets[offset].posY) && (startY
                                < asteroids[index].pos.posY + offsets[offset].posY + 30)) || ((startY
                                > asteroids[index].pos.posY + offsets[offset].posY) && (endY < asteroids[index].pos.posY
                                + offsets[offset].posY + 30)))) {

                    hit = 0;
                    planet.asteroidHits++;
                    asteroids[index].explode(planet.asteroidHits, false);

                    ice.asteroidHitX = (int) asteroids[index].pos.posX;
                    ice.asteroidHitY = (int) asteroids[index].pos.posY;
                }
            }
        }

        // Ships that are recoiling (timer > 0) or destroyed (-1) are skipped. The muzzle point is
        // the top-left of each ship's box, with no offset.
        for (index = 0; index < 10; index++) {

            if (ships[index].recoilTimer == 0) {
                if (horizontal
                        && (endY > ships[index].muzzle.posY && endY < ships[index].muzzle.posY + 30)
                        && (((endX > ships[index].muzzle.posX) && (startX < ships[index].muzzle.posX + 30)) || ((startX
                                > ships[index].muzzle.posX) && (endX < ships[index].muzzle.posX + 30)))) {

                    hit = 1;
                    hitCount++;
                    ships[index].registerHit(hitCount);

                    ice.shipHitX = (int) ships[index].muzzle.posX;
                    ice.shipHitY = (int) ships[index].muzzle.posY;
                } else if (!horizontal
                        && (endX > ships[index].muzzle.posX && endX < ships[index].muzzle.posX + 30)
                        && (((endY > ships[index].muzzle.posY) && (startY < ships[index].muzzle.posY + 30)) || ((startY
                                > ships[index].muzzle.posY) && (endY < ships[index].muzzle.posY + 30)))) {

                    hit = 1;
                    hitCount++;
                    ships[index].registerHit(hitCount);

                    ice.shipHitX = (int) ships[index].muzzle.posX;
                    ice.shipHitY = (int) ships[index].muzzle.posY;
                }
            }
        }

        return hit;
    }

    /**
     * The front moves every update, even while the tail is delayed. Drift is added to both ends so
     * the segment stays parallel to its axis. Because the fields are int, `+= speed` truncates, so
     * a drift of 0.5 turns 10 into (int)10.5 = 10 and never moves.
     */
    public void update() {
        // advance the front end and drift sideways
        if (horizontal) {
            endX += segmentLength * direction;
            startY += speed;
            endY += speed;
        } else {
            endY += segmentLength * direction;
            startX += speed;
            endX += speed;
        }

        if (delay > 0) {
            delay--;
            return;
        }

        // start position updating
        if (horizontal) {
            startX += segmentLength * direction;

            // Only the tail is checked, so the beam lives until its last point has left the area.
            if (startX > 500 || startX < 0) {
                alive = false;
            }
        } else {
            startY += segmentLength * direction;

            if (startY > 350 || startY < 0) {
                alive = false;
            }
        }
    }

    /**
     * The outer lines, one pixel to each side, are drawn first, and the centre line is drawn over
     * them in the lighter colour.
     */
    public void draw(Graphics g) {
        if (kind == 1) {
            g.setColor(Color.red);
        } else {
            g.setColor(Color.green);
        }

        if (horizontal) {
            g.drawLine(startX, startY - 1, endX, endY - 1);

            g.drawLine(startX, startY + 1, endX, endY + 1);
        } else {
            g.drawLine(startX - 1, startY, endX - 1, endY);

            g.drawLine(startX + 1, startY, endX + 1, endY);
        }

        if (kind == 1) {
            g.setColor(Color.yellow);
        } else {
            g.setColor(Color.cyan);
        }

        g.drawLine(startX, startY, endX, endY);
    }
}
