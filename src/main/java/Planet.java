/*
 * Keeps the player's planet position and velocity, and handles what happens when a shot hits it.
 * If the planet survives, explode sprays sparks from the impact point. Otherwise it bursts into
 * debris from the planet's centre and stops the music. Either way, the planet is pushed along by
 * 30 percent of the shot's velocity unless the ship is docked or super shields are on. Sparks,
 * debris and their timers are static and shared, and -1 marks them inactive. drawPlanet draws
 * debris and eases the planet back toward home while exploding, and draws sparks while they are
 * active.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

final class Planet
{
    Planet()
    {
        // The static arrays are replaced each time a Planet is built, dropping any sparks or
        // debris from an earlier instance.
        Sparks = new Particle[SPARK_COUNT];

        for(int i = 0; i < SPARK_COUNT; i++)
        {
            Sparks[i] = new Particle();
        }

        // -1 means no sparks and no explosion, so drawPlanet draws the planet image only.
        spark_timer = -1;
        explode_timer = -1;

        debris = new Particle[DEBRIS_COUNT];
        for(int i = 0; i < DEBRIS_COUNT; i++)
        {
            debris[i] = new Particle();
        }

        docking_timer = 0;
        pos = new Particle(HOME_X, HOME_Y, 0.0f);
        vel = new Particle();
    }

    // A surviving planet throws sparks at the point of impact, otherwise it bursts into debris
    public void explode(Particle shot, boolean survives, Ship ship)
    {
        if(survives)
        {
            if(Ship.soundOn)
                ice.hitSound.play();
            for(int i = 0; i < SPARK_COUNT; i++)
            {
                // Move the particles to the point of impact
                Sparks[i].posX = shot.posX;
                Sparks[i].posY = shot.posY;
                Sparks[i].velX = (float)((Math.random() * 3D) - 1.5D);
                Sparks[i].velY = (float)((Math.random() * 3D) - 1.5D);

                // Setting 0 marks the sparks active for drawPlanet. Repeating it inside the loop
                // has the same effect as doing it once.
                spark_timer = 0;

                // life is also the drawn diameter in pixels: 1 or 2 with 25 percent chance each,
                // otherwise 3.
                double randomChance = Math.random() * 10D;
                if(randomChance < 2.5D)
                    Sparks[i].life = 1.0F;
                else
                if(randomChance < 5D)
                    Sparks[i].life = 2.0F;
                else
                    Sparks[i].life = 3.0F;
            }

        } else
        {
            ice.music.stop();
            if(Ship.soundOn)
                ice.explosionSound.play();
            for(int j = 0; j < DEBRIS_COUNT; j++)
            {
                // Splash of particles from the planet's centre in random directions
                debris[j].posX = pos.posX + 15;
                debris[j].posY = pos.posY + 11;
                debris[j].velX = (float)((Math.random() * 3D) - 1.5D);
                debris[j].velY = (float)((Math.random() * 3D) - 1.5D);

                explode_timer = 0;
                // Debris sizes 1 to 4 each have a 25 percent chance.
                double randomChance = Math.random() * 10D;
                if(randomChance < 2.5D)
                    debris[j].life = 1.0F;
                else
                if(randomChance < 5D)
                    debris[j].life = 2.0F;
                else
                if(randomChance < 7.5D)
                    debris[j].life = 3.0F;
                else
                    debris[j].life = 4.0F;
            }
        }

        // Give it a little backward reversal
        if(!ship.docked && !Ship.superShields)
        {
            // The velocity is replaced, not added to, so earlier knockback is discarded.
            vel.posX = (float)(shot.velX * 0.3D);
            vel.posY = (float)(shot.velY * 0.3D);
        }
    }

    public static void drawSparks(Graphics g)
    {
        g.setColor(Color.yellow);
        // For particles
        for(int i = 0; i < Planet.SPARK_COUNT; i++)
        {
            // Spark coordinates are used as-is, without any screen offset.
            g.fillOval((int)Planet.Sparks[i].posX, (int)Planet.Sparks[i].posY, (int)Planet.Sparks[i].life, (int)Planet.Sparks[i].life);
        }
    }

    public static void drawDebris(Graphics g)
    {
        // Debris darkens late in the explosion
        if(explode_timer > 175)
            g.setColor(Color.yellow.darker());
        else
            g.setColor(Color.yellow);
        for(int i = 0; i < Planet.DEBRIS_COUNT; i++)
        {
            // debris can be of different sizes
            if(debris[i].life > 0.0F)
                g.fillOval((int)debris[i].posX, (int)debris[i].posY, (int)debris[i].life, (int)debris[i].life);
        }
    }

    public void drawPlanet(Graphics g, Image planet_img, ImageObserver observer)
    {
        // HOME_X means where planet is supposed to be
        if(Planet.explode_timer > -1)
        {
            drawDebris(g);
            // Moves one pixel per call on each axis. For example, a planet at x 240 takes 5 frames
            // to reach 235.
            if(pos.posX > HOME_X)
                pos.posX--;
            else
            if(pos.posX < HOME_X)
                pos.posX++;
            if(pos.posY > HOME_Y)
                pos.posY--;
            else
            if(pos.posY < HOME_Y)
                pos.posY++;
        }
        else
        {
            // planetHidden hides only the image. Sparks below are still drawn.
            if(!Ship.planetHidden)
            {
                g.drawImage(planet_img, (int)pos.posX, (int)pos.posY, observer);
            }
        }
        if(spark_timer > -1)
            drawSparks(g);
    }

    Particle pos;
	Particle vel;
    int asteroidHits;
    int scale = 1;
    float spinX;
    float spinY;
    static Particle Sparks[];
    static int spark_timer;
    static int docking_timer;
    static int lifeCount;
    static Particle debris[];
    static int explode_timer;
    static final int WIDTH = 30;
    static final int HEIGHT = 23;
    static final int SPARK_COUNT = 25;
    static final int DEBRIS_COUNT = 100;
    int do_station;
    final int HOME_X = 235;
    final int HOME_Y = 164;
    final int ORBIT_X = 100;
    final int LIMIT_Y = 330;
}
