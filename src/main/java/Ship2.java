/**
 * Ships bounce around the play area while a muzzle point orbits each one at `radius`, turning by
 * `angle`. Bullets, lives, hit counters and timers are static, so every Ship2 shares them. A beam
 * hit calls `registerHit`, which starts a 64-frame recoil; `update` counts it down to the
 * destroyed state and takes a life. `fire` aims a pooled bullet from the muzzle at the planet, and
 * the static `checkBulletHits` tests the pooled bullets against the planet's box and applies
 * damage.
 */
final class Ship2 {
    static final int BULLET_POOL_SIZE = 10;

    static final int PLAYER_SIZE = 25;

    /**
     * Caps usable bullet slots. With 2, `findFreeSlot` can only return slot 0, while
     * `checkBulletHits` scans slots 0 and 1.
     */
    static int maxSlots = 2;

    static final int ARRAY_SIZE = 10;

    static int RELOAD_TIME = 100;

    static final int DEFAULT_RELOAD = 50;

    static int lives;

    static int hitCount;

    static int activeBullets;

    static int reloadTimer;

    static int spawnOffset;

    /**
     * A life of -1 marks a free slot, and 0 or more marks a bullet in flight.
     */
    static Particle[] bullets;

    static boolean bonusAwarded;

    static int frameCounter;

    Particle position = new Particle();

    Particle muzzle = new Particle();

    Particle velocity = new Particle();

    float radius;

    float angle;

    static int enabled;

    float scale;

    int width;

    int height;

    int phase;

    int lastSlot;

    int recoilTimer; /* 0 = intact, >0 = counting down after a hit, -1 = destroyed */

    static int respawnDelay;

    float spinRate;

    int spinDirection;

    /**
     * Angle at which the spin reverses, or -1 for none. It must be hit exactly, since `update`
     * compares a float for equality.
     */
    int stopAngle;

    Ship2() {
        // Every construction replaces the shared pool, discarding bullets fired by any earlier
        // ship.
        bullets = new Particle[BULLET_POOL_SIZE];
        for (int i = 0; i < bullets.length; i++) {
            bullets[i] = new Particle();
            bullets[i].life = -1;
        }
    }

    public void reset(int x, int y, float angle, int radius, int seed) {
        respawnDelay = 0;
        // Until `update` recomputes it, the muzzle sits left of the play area.
        muzzle.posX = -100;
        muzzle.posY = 0;
        lastSlot = -1;
        enabled = 1;
        recoilTimer = 0;

        position.posX = x;
        position.posY = y;
        this.radius = radius;
        this.angle = angle;

        velocity.posX = -3.8f;
        velocity.posY = 2.4f;

        spinRate = 2.f;
        spinDirection = 1;
        spawnOffset = -50;
        stopAngle = -1;
        bonusAwarded = false;
    }

    /**
     * Scans forward to index `maxSlots` - 2 while slots are busy, then accepts the slot only if it
     * is free and below `maxSlots` - 1. If no slot qualifies, it returns -1.
     */
    public int findFreeSlot() {
        int index = 0;

        while ((bullets[index].life != -1) && (index < (maxSlots - 2))) {
            index++;
        }

        if ((bullets[index].life == -1) && (index < (maxSlots - 1))) {
            return index;
        }
        return -1;
    }

    /**
     * The bullet starts at the centre of the muzzle's 30-px box. Its velocity is 0.011 times the
     * offset, so it covers the distance in about 91 updates; for example, dx 200 gives velX 2.2.
     */
    public void fire(Planet target, int mode) {
        int slot = findFreeSlot();

        if (slot > -1) {
            // initialise bullet values
            bullets[slot].posX = muzzle.posX + 15;
            bullets[slot].posY = muzzle.posY + 15;

            float dx = target.pos.posX - muzzle.posX;
            float dy = target.pos.posY - muzzle.posY;

            bullets[slot].velX = (float) (0.02 * dx * 0.5 * 1.1);
            bullets[slot].velY = (float) (0.02 * dy * 0.5 * 1.1);
            bullets[slot].life = 0;

            activeBullets++;
            reloadTimer = RELOAD_TIME;

            if (Ship.soundOn) {
                ice.fireSound.play();
            }
        } // found free slot
    }

    /**
     * Bullets are tested only on fine passes and only while the planet is not exploding
     * (`explode_timer` below 0). A hit frees the slot before damage is applied.
     */
    public static void checkBulletHits(Planet planet, Ship ship, boolean fine) {
        if (activeBullets > 0) {
            for (int i = 0; i < maxSlots; i++) {
                // check for planet intersection
                if ((bullets[i].life > -1) && fine) {
                    if (Planet.explode_timer < 0) {
                        // bullet in bounding box
                        if ((bullets[i].posX > planet.pos.posX)
                                && (bullets[i].posX < (planet.pos.posX + 30.0F))
                                && (bullets[i].posY > planet.pos.posY)
                                && (bullets[i].posY < (planet.pos.posY + 30.0F))) {
                            activeBullets--;
                            bullets[i].life = -1;

                            // damage player
                            if (!ship.docked && !Ship.superShields) {
                                ship.addEnergy(-25, false);
                            }

                            // The second `explode` argument is true only while laser energy is
                            // still positive.
                            if (ship.laserEnergy <= 0) {
                                planet.explode(bullets[i], false, ship);
                            } else {
                                planet.explode(bullets[i], true, ship);
                            }

                            if (Ship.soundOn) {
                                ice.fireSound.play();
                            }
                        } // inside bounding box
                    } // planet not exploding
                } // do hittest with bullets
            }
        }

    }

    public void update() {
        // free ship behaviour
        position.posX += velocity.posX;
        position.posY += velocity.posY;

        // inside screen area always
        if (((position.posX < (10 + radius)) && (velocity.posX < 0))
                || ((position.posX > (500 - radius)) && (velocity.posX > 0))) {
            velocity.posX *= -1;
        }

        if (((position.posY < (10 + radius)) && (velocity.posY < 0))
                || ((position.posY > (350 - radius)) && (velocity.posY > 0))) {
            velocity.posY *= -1;
        }

        // cannon controlling

        // move turret
        muzzle.posX = (float) (position.posX - Math.sin(angle * 0.0174444) * radius);
        muzzle.posY = (float) (position.posY - Math.cos(angle * 0.0174444) * radius);

        // An intact ship turns at `spinRate`, and a hit ship turns 1 degree per frame.
        if (recoilTimer == 0) {
            angle += (spinDirection * spinRate);
        } else {
            angle += spinDirection;
        }

        if (angle >= 360) {
            angle -= 360;
        } else if (angle < 0) {
            angle += 360;
        }

        // During recoil the ship slows by 3% and the radius grows 0.5 per frame, so a full
        // 64-frame recoil widens it by 32. The timer then becomes -1 (destroyed), which `checkHit`
        // skips.
        if (recoilTimer > 0) {
            velocity.posX *= 0.97;
            velocity.posY *= 0.97;
            radius += 0.5;

            recoilTimer--;

            if (recoilTimer <= 0) {
                recoilTimer = -1;

                lives--;

                if (lives <= 0) {
                    // At level 1 this gives 200, and from level 5 up it is held at 2.
                    respawnDelay = Math.max(2, 250 - Ship.level * 50);
                }
            }
        }

        if ((stopAngle > -1) && (angle == stopAngle)) {
            spinDirection *= -1;
            stopAngle = -1;
        }
    }

    /**
     * Each hit scores 25 and starts a 64-frame recoil. The 500 bonus is paid only when the calling
     * beam's own count is exactly 10.
     */
    public void registerHit(int hits) {
        Ship.score += 25;
        recoilTimer = 64;
        hitCount++;

        if (hits == 10) {
            bonusAwarded = true;
            Ship.score += 500;
        }

        if (Ship.soundOn) {
            ice.shipHitSound.play();
        }
    }
}
