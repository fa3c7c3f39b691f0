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
     * "Press any key" line is typed.
     */
    synchronized void frame()
    {
        Graphics g = buffer.getGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, 500, 350);
        if(playing)
            play(g);
        else
        if(!typer.active)
            typer.startCentered("Press any key", 250, Color.white, -1, -1);
        if(typer.active)
            typer.drawTyping(g, hudFont);
        g.dispose();
    }

    void play(Graphics g)
    {
        for(int i = 0; i < asteroids.length; i++)
        {
            asteroids[i].update(planet, offsets);
            asteroids[i].draw(g, 0, 0, rockImage, asteroidImage, this);
        }
        for(int i = 0; i < gunships.length; i++)
        {
            if(gunships[i].recoilTimer != -1)
            {
                gunships[i].update();
                g.drawImage(gunshipImage, (int)gunships[i].muzzle.posX, (int)gunships[i].muzzle.posY, this);
            }
        }
        planet.drawPlanet(g, planetImage, this);
        ship.paintShip(g, planet, station, 0);
    }

    /**
     * On the first screen a key shows the text whole while it is typing, and otherwise starts a
     * game.
     */
    public synchronized void keyPressed(KeyEvent e)
    {
        if(!playing)
        {
            if(!typer.done)
                typer.finish();
            else
                newGame();
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }

    static void newGame()
    {
        playing = true;
        typer.deactivate();
        for(int i = 0; i < asteroids.length; i++)
            asteroids[i].respawn(planet, offsets);
        y_flip(flip, 0);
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
    static Ship ship;
    static Planet planet;
    static Station station;
    static Asteroid[] asteroids = new Asteroid[10];
    static Particle[] offsets = new Particle[9];
    static Ship2[] gunships = new Ship2[Ship2.ARRAY_SIZE];
    static Beam[] beams = new Beam[Beam.maxBeams];
    static Typewriter typer;
    BufferedImage buffer = new BufferedImage(500, 350, BufferedImage.TYPE_INT_RGB);
}
