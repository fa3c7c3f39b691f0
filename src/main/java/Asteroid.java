/*
 * Moves one drifting rock across the play field and handles its destruction. respawn places it
 * just past a random edge with a random speed aimed into the field. update moves it each frame,
 * steps its rotation frame and respawns it once it leaves a bounding box. explode scatters debris
 * and adds to the shared Ship.score, and update then runs a 32-frame debris phase before
 * respawning. draw shows either the debris or one of two images.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

final class Asteroid {

    /**
     * All particles are allocated once here and reused by every explode and respawn, so no objects
     * are created per frame.
     */
    Asteroid() {
        pos = new Particle();
        vel = new Particle();
        debris = new Particle[MAX_DEBRIS];
        for(int i = 0; i < MAX_DEBRIS; i++)
            debris[i] = new Particle();
    }

    public void respawn(Planet planet, Particle offsets[]) {
        // Picks the size type with chances of about 30, 30 and 40 percent for 0, 1 and 2.
        double rChance = Math.random();
        if(rChance <= 0.3D)
            type = 0;
        else
        if(rChance <= 0.6D)
            type = 1;
        else
            type = 2;
        rot = 0;
        // Math.random() is in [0, 1), so rot_rate is 1 through 7 frames between rotation steps.
        rot_rate = (int)(Math.random() * 7D + 1D);
        rot_timer = rot_rate;
        if(Math.random() < 0.5D)
            rot_dir = 0;
        else
            rot_dir = 1;
        // offsets is indexed at 8 - type, so it needs at least 9 entries. That entry's position
        // pushes the spawn point further past the edge.
        int offset = 8 - type;
        hitmarker_counter = 0;
        explode_timer = 0;
        // Spawn just outside a randomly chosen edge of the field
        float rand = (float)Math.random();
        // Each speed component starts at 0.2 to just under 3.2. For example, a random 0.5 gives 2
        // * (0.75 + 0.1) = 1.7. The edge branches below negate a component so the rock heads
        // inward.
        vel.posX = 2 * (float)(Math.random() * 1.5D + 0.1D);
        vel.posY = 2 * (float)(Math.random() * 1.5D + 0.1D);
        if(rand < 0.25D)
        {
            // Right edge, moving left.
            pos.posX = MAX_X - offsets[offset].posX;
            vel.posX *= -1f;
            pos.posY = (int)(Math.random() * MAX_Y);
        } else
        if(rand > 0.25D && rand < 0.5D)
        {
            // Left edge: the velocity stays positive, so the rock moves right.
            pos.posX = -30 - offsets[offset].posX;
            pos.posY = (int)(Math.random() * MAX_Y);
        } else
        if(rand > 0.5D && rand < 0.75D)
        {
            // Bottom edge, moving up.
            pos.posY = MAX_Y - offsets[offset].posY;
            vel.posY *= -1f;
            pos.posX = (int)(Math.random() * MAX_X);
        } else
        {
            pos.posY = (-30 - offsets[offset].posY);
            pos.posX = (int)(Math.random() * MAX_X);
        }
    }

    public void explode(int shot_power, boolean isHit)
    {
        // update counts this down one per frame, so the debris animates for 32 frames before the
        // rock respawns.
        explode_timer = 32;
        // splashes at the point of impact
        for(int i = 0; i < MAX_DEBRIS; i++)
        {
            debris[i].posX = pos.posX + 15;
            debris[i].posY = pos.posY + 15;
            debris[i].velX = (float) ((Math.random() * 3D) - 1.5D);
            debris[i].velY = (float) ((Math.random() * 3D) - 1.5D);
        }
        // With shot_power 3, a hit adds 150 and a non-hit adds 60.
        if(isHit)
            score_added = 50 * shot_power;
        else
            score_added = 20 * shot_power;
        Ship.score += score_added;
        exploded = true;
        a_color = Color.red;
        a_color2 = Color.yellow;
        if(Ship.soundOn)
            ice.hitSound.play();
    }

    /**
     * dx and dy are added to every drawn coordinate. Type 0 uses rockImage, and types 1 and 2 use
     * asteroidImage.
     */
    public void draw(Graphics g, float dx, float dy, Image rockImage, Image asteroidImage, ImageObserver observer)
    {
        // Only the debris is drawn while explode_timer is above 0.
        if(explode_timer > 0)
        {
            g.setColor(Color.yellow);
            for(int i = 0; i < MAX_DEBRIS; i++)
                g.drawLine((int)(debris[i].posX + dx), (int)(debris[i].posY + dy), (int)(debris[i].posX + dx) + 1, (int)(debris[i].posY + dy) + 1);

            return;
        }
        if(type == 0)
        {
            g.drawImage(rockImage, (int)(pos.posX + dx), (int)(pos.posY + dy), observer);
            return;
        }
        g.drawImage(asteroidImage, (int)(pos.posX + dx), (int)(pos.posY + dy), observer);
    }

    public void update(Planet planet, Particle offsets[])
    {
        // Basically we update position
        pos.posX += vel.posX;
        pos.posY += vel.posY;

        // The box is (-125, 625) by (-100, 450), which is wider than MAX_X by MAX_Y, so a freshly
        // spawned rock just outside the edge is not respawned at once.
        if(pos.posX >= 625f || pos.posX <= -125f)
            respawn(planet, offsets);
        if(pos.posY >= 450f || pos.posY <= -100f)
            respawn(planet, offsets);

        // If explode_timer > 0, then we're still in explosion phase
        if(explode_timer > 0)
        {
            // The rock slows by 4 percent per frame while exploding. For example, a speed of 2.0
            // drops to about 1.63 after 5 frames.
            vel.posX *= 0.96000000000000002D;
            vel.posY *= 0.96000000000000002D;

            explode_timer--;

            for(int i = 0; i < MAX_DEBRIS; i++)
            {
                // Debris adds the rock's slowing velocity to its own, so the cloud drifts with the
                // rock.
                debris[i].posX += debris[i].velX + vel.posX;
                debris[i].posY += debris[i].velY + vel.posY;
            }
            // respawn clears explode_timer, so the next update takes the rotation branch again.
            if(explode_timer == 0)
                respawn(planet, offsets);
            return;
        }
        else
        {
            // Advance the rotation frame
            rot_timer--;

            if(rot_timer < 1)
            {
                rot_timer = rot_rate;
                // rot wraps through 0..29 in either direction. For example, rot_dir 1 from 0 goes
                // to 29.
                if(rot_dir == 0)
                {
                    rot++;
                    if(rot > 29)
                        rot = 0;
                }
                else
                {
                    rot--;
                    if(rot < 0)
                        rot = 29;
                }
            }
        }
    }

    static final int MAX_X = 500;
    static final int MAX_Y = 350;
    static final int MAX_DEBRIS = 10;
    static final int MAX_DEBRIS_CALLBK = 10;

    Particle pos;
    Particle vel;
    Particle debris[];
    int rot;
    int rot_timer;
    int rot_rate;
    int score_added;
    int rot_dir;
    int explode_timer;
    boolean exploded;
    Color a_color;
    Color a_color2;
    int type;
    int hitmarker_counter;
}
