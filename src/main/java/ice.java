import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

/**
 * Starts the game and joins its parts. A window holds the 500x350 field, and a thread draws a
 * frame into the back buffer about every 30 ms and repaints. Drawing a frame also steps it, as
 * Ship.paintShip and Typewriter.drawTyping do.
 */
final class ice extends Canvas implements Runnable, KeyListener
{
    public static void main(String[] args)
    {
        ice game = new ice();
        Frame frame = new Frame();
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
        });
        frame.add(game);
        frame.pack();
        frame.setResizable(false);
        frame.setVisible(true);
        game.requestFocus();
        new Thread(game).start();
    }

    /**
     * Creates the parts once and starts the first screen.
     */
    ice()
    {
        setPreferredSize(new Dimension(500, 350));
        addKeyListener(this);
        ship = new Ship();
        ship.resetBar();
        planet = new Planet();
        station = new Station();
        for(int i = 0; i < asteroids.length; i++)
            asteroids[i] = new Asteroid();
        for(int i = 0; i < offsets.length; i++)
            offsets[i] = new Particle();
        for(int i = 0; i < gunships.length; i++)
            gunships[i] = new Ship2();
        for(int i = 0; i < beams.length; i++)
            beams[i] = new Beam();
        typer = new Typewriter();
        playing = false;
        typer.startAt("Arrow keys steer the planet. W, A, S and D fire beams up, left, down and right. M turns the sound off and on. "
                + "Shoot the asteroids and the gunships, pick up 8 crystals from the green crystal rocks, then dock at the station to reach the next level.",
                30, 60, Color.white, 150, 470);
    }

    public void run()
    {
        while(true)
        {
            frame();
            repaint();
            try
            {
                Thread.sleep(30);
            }
            catch(InterruptedException e)
            {
                return;
            }
        }
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        g.drawImage(buffer, 0, 0, this);
    }

    /**
     * Steps and draws one frame into the back buffer. Once the first screen's text has ended, the
     * "Press any key" line is typed. For a few frames after a hit the field shakes by a small
     * offset.
     */
    synchronized void frame()
    {
        Graphics g = buffer.getGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, 500, 350);
        int shake = 0;
        if(Planet.spark_timer > -1 && Planet.spark_timer < 8 || Planet.explode_timer > -1 && Planet.explode_timer < 8)
            shake = (int)(Math.random() * 5D) - 2;
        if(playing)
            play(g, shake);
        else
        if(!typer.active)
            typer.startCentered("Press any key", 250, Color.white, -1, -1);
        if(typer.active)
        {
            if(shake != 0)
                typer.drawWithOffset(g, hudFont, shake);
            else
                typer.drawTyping(g, hudFont);
        }
        g.dispose();
    }

    void play(Graphics g, int shake)
    {
        steer();
        for(int i = 0; i < asteroids.length; i++)
        {
            asteroids[i].update(planet, offsets);
            if(asteroids[i].explode_timer == 0 && touches(asteroids[i].pos, 30, 30))
                asteroids[i].explode(powerLevel + 1, true);
            // A crystal rock that bursts leaves a crystal there, when none is out.
            if(asteroids[i].exploded && asteroids[i].type == 0 && !ship.c_available)
            {
                ship.c_available = true;
                drop(crystal, asteroids[i].pos.posX + 7, asteroids[i].pos.posY + 7);
            }
            asteroids[i].exploded = false;
            asteroids[i].draw(g, shake, shake, rockImage, asteroidImage, this);
        }
        if(ship.c_available && pickUp(g, icons[1], crystal))
        {
            ship.c_available = false;
            ship.collected = Math.min(ship.collected + 1, Ship.MAX_SLOTS);
            ship.c_spots = 5;
        }
        // A power-up past the fourth runs the super lasers.
        if(ship.pow_available && pickUp(g, icons[0], powerUp))
        {
            ship.pow_available = false;
            if(++powerLevel == 5)
                ship.super_energy = 900;
        }
        if(ship.collected >= Ship.MAX_SLOTS)
            station.active = true;
        if(station.active)
        {
            g.drawImage(stationImage, (int)station.pos.posX, (int)station.pos.posY, this);
            if(Planet.docking_timer == 0 && touches(station.pos, 30, 30))
            {
                ship.docked = true;
                ship.state = 1;
                Ship.planetHidden = true;
                planet.vel.posX = planet.vel.posY = 0;
            }
        }
        // Ship.process asks for this when the docking ends and the next level begins.
        if(station.docking_request)
        {
            station.active = false;
            station.docking_request = false;
            Ship.planetHidden = false;
            playMusic();
            typer.startCentered("Level " + (Ship.level + 1), 175, Color.white, 60, -1);
        }
        for(int i = 0; i < gunships.length; i++)
        {
            if(gunships[i].recoilTimer != -1)
            {
                gunships[i].update();
                g.drawImage(gunshipImage, (int)gunships[i].muzzle.posX, (int)gunships[i].muzzle.posY, this);
            }
        }
        if(Ship2.lives <= 0 && --Ship2.respawnDelay <= 0)
            y_flip(flip, Ship.level);
        // At 0 a live gunship, searched from a random one on, fires at the planet.
        if(--Ship2.reloadTimer <= 0)
        {
            int first = (int)(Math.random() * gunships.length);
            for(int i = 0; i < gunships.length; i++)
            {
                Ship2 gunship = gunships[(first + i) % gunships.length];
                if(gunship.recoilTimer != -1)
                {
                    gunship.fire(planet, 0);
                    break;
                }
            }
        }
        move(Ship2.bullets);
        g.setColor(Color.orange);
        for(int i = 0; i < Ship2.bullets.length; i++)
        {
            Particle bullet = Ship2.bullets[i];
            if(bullet.life > -1)
            {
                if(bullet.posX < 0 || bullet.posX > 500 || bullet.posY < 0 || bullet.posY > 350)
                {
                    bullet.life = -1;
                    Ship2.activeBullets--;
                }
                else
                    g.fillOval((int)bullet.posX - 2, (int)bullet.posY - 2, 4, 4);
            }
        }
        Ship2.checkBulletHits(planet, ship, !Ship.planetHidden);
        for(int i = 0; i < beams.length; i++)
        {
            if(beams[i].alive)
            {
                beams[i].update();
                // A gunship hit leaves a power-up there, when none is out.
                if(beams[i].checkHit(asteroids, offsets, planet, gunships) == 1 && !ship.pow_available)
                {
                    ship.pow_available = true;
                    drop(powerUp, shipHitX, shipHitY);
                }
                beams[i].draw(g);
            }
        }
        if(Ship2.bonusAwarded)
        {
            Ship2.bonusAwarded = false;
            Ship.superShields = true;
            ship.super_energy = 800;
        }
        if(ship.super_energy > 0 && --ship.super_energy == 0)
        {
            Ship.superShields = false;
            if(powerLevel > 4)
                powerLevel = 0;
        }
        if(Planet.spark_timer > -1)
        {
            move(Planet.Sparks);
            if(++Planet.spark_timer > 20)
                Planet.spark_timer = -1;
        }
        // When the burst planet's debris has run for 200 frames, a life is gone.
        if(Planet.explode_timer > -1)
        {
            move(Planet.debris);
            if(++Planet.explode_timer == 200)
            {
                if(--Planet.lifeCount > 0)
                    revive();
                else
                    typer.startCentered("GAME OVER", 175, Color.red, -1, -1);
            }
        }
        planet.drawPlanet(g, planetImage, this);
        ship.paintShip(g, planet, station, shake);
    }

    /**
     * The held arrows push the planet, except while Planet.docking_timer counts down after a
     * launch. It moves by its velocity, slows a little each frame and stays inside the field.
     */
    static void steer()
    {
        if(!intact())
            return;
        float push = Planet.docking_timer > 0 ? 0 : 0.3f;
        if(Planet.docking_timer > 0)
            Planet.docking_timer--;
        if(left)
            planet.vel.posX -= push;
        if(right)
            planet.vel.posX += push;
        if(up)
            planet.vel.posY -= push;
        if(down)
            planet.vel.posY += push;
        planet.pos.posX = Math.max(0, Math.min(planet.pos.posX + planet.vel.posX, 500 - Planet.WIDTH));
        planet.pos.posY = Math.max(0, Math.min(planet.pos.posY + planet.vel.posY, planet.LIMIT_Y));
        planet.vel.posX *= 0.94f;
        planet.vel.posY *= 0.94f;
    }

    /**
     * Fires a beam from the planet's centre into a free beam, drifting with the planet.
     */
    static void fire(boolean horizontal, int direction)
    {
        if(!intact())
            return;
        for(int i = 0; i < beams.length; i++)
        {
            if(!beams[i].alive)
            {
                beams[i].configure((int)planet.pos.posX + Planet.WIDTH / 2, (int)planet.pos.posY + Planet.HEIGHT / 2, horizontal, direction,
                        planet.vel.posX, planet.vel.posY, 3, powerLevel > 4 ? 1 : 0);
                return;
            }
        }
    }

    static void move(Particle[] particles)
    {
        for(int i = 0; i < particles.length; i++)
        {
            particles[i].posX += particles[i].velX;
            particles[i].posY += particles[i].velY;
        }
    }

    /**
     * Places a crystal or power-up at x, y, kept inside the field where the planet can reach it: a
     * rock or gunship can be hit while it is partly off the field.
     */
    static void drop(Particle p, float x, float y)
    {
        p.posX = Math.max(0, Math.min(x, 500 - 15));
        p.posY = Math.max(0, Math.min(y, planet.LIMIT_Y));
    }

    /**
     * Draws a 15x15 icon at p and tells whether the planet touches it.
     */
    boolean pickUp(Graphics g, Image icon, Particle p)
    {
        g.drawImage(icon, (int)p.posX, (int)p.posY, this);
        return touches(p, 15, 15);
    }

    /**
     * Whether the planet is neither burst nor docked.
     */
    static boolean intact()
    {
        return Planet.explode_timer < 0 && !Ship.planetHidden;
    }

    /**
     * Whether the intact planet overlaps a width by height box at p.
     */
    static boolean touches(Particle p, int width, int height)
    {
        return intact() && p.posX < planet.pos.posX + Planet.WIDTH && planet.pos.posX < p.posX + width
                && p.posY < planet.pos.posY + Planet.HEIGHT && planet.pos.posY < p.posY + height;
    }

    /**
     * On the first screen and after the last life a key shows the text whole while it is typing,
     * and otherwise starts a game.
     */
    public synchronized void keyPressed(KeyEvent e)
    {
        int key = e.getKeyCode();
        if(!playing || Planet.lifeCount < 1)
        {
            if(!typer.done)
                typer.finish();
            else
                newGame();
            return;
        }
        // Once the shields are full in docking state 3, any key starts the launch.
        if(ship.state == 3 && ship.laserEnergy >= ship.max_laser)
            ship.state = 4;
        hold(key, true);
        if(key == KeyEvent.VK_W)
            fire(false, -1);
        else
        if(key == KeyEvent.VK_A)
            fire(true, -1);
        else
        if(key == KeyEvent.VK_S)
            fire(false, 1);
        else
        if(key == KeyEvent.VK_D)
            fire(true, 1);
        else
        if(key == KeyEvent.VK_M)
        {
            Ship.soundOn = !Ship.soundOn;
            music.stop();
            playMusic();
        }
    }

    public synchronized void keyReleased(KeyEvent e)
    {
        hold(e.getKeyCode(), false);
    }

    static void hold(int key, boolean held)
    {
        if(key == KeyEvent.VK_LEFT)
            left = held;
        else
        if(key == KeyEvent.VK_RIGHT)
            right = held;
        else
        if(key == KeyEvent.VK_UP)
            up = held;
        else
        if(key == KeyEvent.VK_DOWN)
            down = held;
    }

    public void keyTyped(KeyEvent e)
    {
    }

    static void newGame()
    {
        playing = true;
        typer.deactivate();
        ship.resetState();
        Ship.score = 0;
        Ship2.maxSlots = 2;
        Ship2.RELOAD_TIME = 100;
        powerLevel = 0;
        flip = false;
        Planet.lifeCount = Ship.MAX_LIFE;
        station.active = false;
        for(int i = 0; i < asteroids.length; i++)
            asteroids[i].respawn(planet, offsets);
        y_flip(flip, 0);
        revive();
    }

    /**
     * Brings the planet back at home, intact with full shields, and the HUD and the music with it.
     */
    static void revive()
    {
        Planet.explode_timer = -1;
        planet.pos.posX = planet.HOME_X;
        planet.pos.posY = planet.HOME_Y;
        planet.vel.posX = planet.vel.posY = 0;
        ship.laserEnergy = 100f;
        ship.resetBar();
        Ship.label_score_x = Ship.LABEL_SCORE_XS;
        Ship.label_score_y = Ship.LABEL_SCORE_YS;
        playMusic();
    }

    static void playMusic()
    {
        if(Ship.soundOn)
            music.loop();
    }

    /**
     * Sets up the gunship wave of a level: level + 1 gunships, at most Ship2.ARRAY_SIZE, spread
     * along the top edge heading down, or along the bottom edge heading up when flip is true. The
     * others stay out.
     */
    static void y_flip(boolean flip, int level)
    {
        int count = Math.min(level + 1, Ship2.ARRAY_SIZE);
        for(int i = 0; i < gunships.length; i++)
        {
            if(i < count)
            {
                gunships[i].reset(500 * (i + 1) / (count + 1), flip ? 310 : 40, 0, 20, i);
                if(flip)
                    gunships[i].velocity.posY *= -1;
            }
            else
                gunships[i].recoilTimer = -1;
        }
        Ship2.lives = count;
    }

    static Image image(String name)
    {
        return Toolkit.getDefaultToolkit().getImage(ice.class.getResource(name));
    }

    static AudioClip sound(String name)
    {
        return Applet.newAudioClip(ice.class.getResource(name));
    }

    static AudioClip hitSound = sound("hit.wav");
    static AudioClip explosionSound = sound("explosion.wav");
    static AudioClip fireSound = sound("fire.wav");
    static AudioClip shipHitSound = sound("shiphit.wav");
    static AudioClip music = sound("music.wav");
    static Image[] icons = {image("powerup.png"), image("crystal.png"), image("life.png")};
    static Image emptySlot = image("slot.png");
    static Image planetImage = image("planet.png");
    static Image rockImage = image("rock.png");
    static Image asteroidImage = image("asteroid.png");
    static Image gunshipImage = image("gunship.png");
    static Image stationImage = image("station.png");
    static Font hudFont = new Font("Dialog", Font.BOLD, 12);
    static int powerLevel;
    static boolean flip;
    static int asteroidHitX;
    static int asteroidHitY;
    static int shipHitX;
    static int shipHitY;
    static boolean playing;
    static boolean left;
    static boolean right;
    static boolean up;
    static boolean down;
    static Ship ship;
    static Planet planet;
    static Station station;
    static Asteroid[] asteroids = new Asteroid[10];
    static Particle[] offsets = new Particle[9];
    static Ship2[] gunships = new Ship2[Ship2.ARRAY_SIZE];
    static Beam[] beams = new Beam[Beam.maxBeams];
    static Typewriter typer;
    static Particle crystal = new Particle();
    static Particle powerUp = new Particle();
    BufferedImage buffer = new BufferedImage(500, 350, BufferedImage.TYPE_INT_RGB);
}
