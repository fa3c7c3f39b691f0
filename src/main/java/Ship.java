/*
 * Holds the player's energies, collected crystals, score and level, and draws the HUD. paintShip
 * runs once per frame. It slides the HUD away after the planet explodes, moves the displayed
 * shield and laser values one unit toward the real ones, and steps the docking sequence in process
 * while state is above 0. It then draws lives, bars, crystal slots, a status message chosen by
 * priority, the score and the level. HUD positions, score, level and several flags are static and
 * shared across instances, while energies, state and slots belong to each instance. resetState
 * restores per-game values, and resetBar restores the bar layout.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

final class Ship
{
    Ship()
    {
        // A new Ship starts from the same values as a game reset.
        this.resetState();
    }

    //----------RESET GAME---------------------------------------------------------------------------------------------------------------------------------
    void resetState()
    {
        // score and the static HUD positions are not reset here. resetBar restores the bar
        // positions.
        planetHidden = false;
        level = 0;
        docked = false;
        shieldEnergy = 100f;
        shieldDisplay = (int)shieldEnergy;
        laserEnergy = 100f;
        laserDisplay = (int)laserEnergy;
        rate_laser = 0;
        rate_shield = 0;
        message_text = "nominal";
        collected = 0;
        // paintShip draws the message only while message_timer is above 10, so starting at 30
        // shows it immediately.
        message_timer = message_pause;
        blink_timer = 10;
        c_spots = 5;
        state = 0;
        messageY = 20;
        planet_pos = new Particle(300, 30, 0.0f);
        station_pos = new Particle(200, 100, 0.0f);
        zoom_rate_station = 30;
        zoom_rate_ship = ZOOM_RATE_SHIP_START;
        station_timer = 0;
        planet_text = "";
        planet_text2 = "";
        c_comment = "";
        c_comment2 = "";
        super_energy = 0;
        superShields = false;
        life = 0;
    }

    /**
     * Draws the HUD and also advances its animations: bar counters, message blink and docking
     * states through process. Call it once per frame, or every animation changes speed. dy is
     * added to every vertical HUD coordinate.
     */
    void paintShip(Graphics g, Planet planet, Station station, int dy)
    {
        // After the planet explodes, the shield bar sinks to 351 and stops there. The message line
        // rises one pixel per frame with no limit, and the score label moves toward about (250,
        // 190).
        if(Planet.explode_timer > -1)
        {
            if(SHIELD_BAR_Y < 351)
                SHIELD_BAR_Y++;
            messageY--;
            if(label_score_x < 250)
            {
                label_score_x += 4;
                if(label_score_y > 180)
                    label_score_y = label_score_y - 4;
            }
            if(label_score_y > 190)
                label_score_y -= 3;
        }
        // Each displayed value moves one unit per frame, so a drop from 100 to 60 animates over 40
        // frames.
        if(shieldEnergy < shieldDisplay)
            shieldDisplay--;
        else
        if(shieldEnergy > shieldDisplay)
            shieldDisplay++;
        if(laserEnergy < laserDisplay)
            laserDisplay--;
        else
        if(laserEnergy > laserDisplay)
            laserDisplay++;
        // Docking steps stop once the planet has exploded.
        if(state > 0 && Planet.explode_timer < 0)
            process(g, planet, station);
        int j = 20;
        // Draws Planet.lifeCount - 1 icons, 18 pixels apart from x 20. For example, 3 lives gives
        // icons at 20 and 38. The static Planet count is used, not this object's lifeCount.
        for(int k = 0; k < Planet.lifeCount - 1; k++)
        {
            g.drawImage(ice.icons[2], j, 315, null);
            j += 18;
        }
        g.setColor(Color.lightGray);
        g.drawRect(SHIELD_BAR_X - 1, SHIELD_BAR_Y + 15 + dy, 102, 12);
        g.setColor(Color.blue);
        // The fill width is laserDisplay pixels (0 to 100) inside a 102-pixel frame.
        g.fillRect(SHIELD_BAR_X, SHIELD_BAR_Y + 16 + dy, laserDisplay, 10);
        drawCenteredShadowText(g, "Shields", SHIELD_BAR_X + 50, SHIELD_BAR_Y + 26 + dy, Color.black, Color.white, ice.hudFont);
        // The super bar is hidden during the docking states.
        if(state <= 0 && (ice.powerLevel > 4 || Ship.superShields))
        {
            g.setColor(Color.lightGray);
            g.drawRect(SUPER_BAR_X - 1, SHIELD_BAR_Y + 15 + dy, 102, 12);
            g.setColor(Color.blue);
            if(ice.powerLevel > 4)
            {
                // Width is super_energy / 9, so 900 fills the 100-pixel bar. Super shields
                // divide by 8, so 800 fills it.
                g.fillRect(SUPER_BAR_X, SHIELD_BAR_Y + 16 + dy, (int)(super_energy / 9D), 10);
                drawCenteredShadowText(g, "Super Lasers", SUPER_BAR_X + 50, SHIELD_BAR_Y + 26 + dy, Color.black, Color.yellow, ice.hudFont);
            } else
            if(Ship.superShields)
            {
                g.fillRect(SUPER_BAR_X, SHIELD_BAR_Y + 16 + dy, (int)(super_energy / 8D), 10);
                drawCenteredShadowText(g, "Super Shields", SUPER_BAR_X + 50, SHIELD_BAR_Y + 26 + dy, Color.black, Color.yellow, ice.hudFont);
            }
        }
        drawRightShadowedString(g, "Collected ", LABEL_COLLECTED_X, LABEL_COLLECTED_Y + 45 + dy, Color.black, Color.green, ice.hudFont);
        for(int l = 0; l < MAX_SLOTS; l++)
        {
            // Slots at or past collected show as empty. The newest slot (collected - 1) blinks
            // while c_spots is above 0. blink_timer runs from 10 down to -1 and then wraps to 10,
            // which is 11 frames per cycle, with the icon shown in 5 of them. Each wrap uses up
            // one c_spot, so 5 spots blink for about 55 frames.
            if(l >= collected || c_spots > 0 && l == collected - 1)
            {
                g.drawImage(ice.emptySlot, ((LABEL_COLLECTED_X + 3) + 17 * l), (LABEL_COLLECTED_Y + 36) + dy, null);
                if(c_spots > 0 && l == collected - 1)
                {
                    blink_timer--;
                    if(blink_timer < 0)
                    {
                        blink_timer = 10;
                        c_spots--;
                    }
                    if(blink_timer > 5)
                        g.drawImage(ice.icons[1], LABEL_COLLECTED_X + 3 + 17 * l, LABEL_COLLECTED_Y + 36 + dy, null);
                }
            } else
            if(l < collected || l == collected - 1 && c_spots < 1)
                g.drawImage(ice.icons[1], ((LABEL_COLLECTED_X + 3) + 17 * l), (LABEL_COLLECTED_Y + 36) + dy, null);
        }

        // Draw Message Text
        message_timer--;
        if(message_timer < 0)
            message_timer = message_pause;

        // Red Text
        g.setColor(Color.red);
        // The first matching case wins: recharging, docked, slots full, low laser energy, crystal
        // available, power-up available, then blank.
        if(state == 3)
        {
            if(laserEnergy >= max_laser)
            {
                    my_color = Color.cyan;
                    message_text = "READY TO LAUNCH";
            }
            else
            {
                    my_color = Color.white;
                    message_text = "** RE-ENERGIZING **";
            }
        }
        else
        if(docked)
        {
            my_color = Color.white;
            message_text = "DOCKING COMPLETED";
        }
        else
        if(collected >= MAX_SLOTS)
        {
            my_color = station.color;
            message_text = "* DOCKING REQUIRED *";
            // Holding the timer at 11 keeps this message drawn every frame instead of blinking.
            message_timer = 11;
        }
        else
        if(laserEnergy < 25f)
        {
            message_text = "SHIELD ENERGY CRITICAL";
            my_color = Color.red;
        }
        else
        if(c_available)
        {
            my_color = Color.green;
            message_text = "* Crystal Available *";
        }
        else
        if(pow_available)
        {
            my_color = Color.blue.brighter();
            message_text = "* Power Up Available *";
        }
        else
        {
            my_color = Color.white;
            message_text = " ";
            // A timer of 5 keeps the blank hidden. It wraps to 30 within a few frames, so the next
            // real message appears quickly.
            message_timer = 5;
        }
        if(message_timer > 10)
            drawCenteredShadowText(g, message_text, 249, messageY - 1 + dy, Color.black, my_color, ice.hudFont);
        drawCenteredShadowText(g, "Score : " + score, label_score_x, label_score_y + dy, Color.black, Color.white, ice.hudFont);
        drawShadowedString(g, "Level " + (level + 1), 25, 20 + dy, Color.black, Color.white, ice.hudFont);
    }

    /**
     * Adds amount (negative drains) to shield energy when shield is true, otherwise to laser
     * energy, clamped to 0..100. Example: laser 90 plus 25 gives 100.
     */
    public void addEnergy(float amount, boolean shield)
    {
        if(shield)
        {
            shieldEnergy += amount;
            if(shieldEnergy > 100f)
                shieldEnergy = 100f;
            else
            if(shieldEnergy < 0.0f)
                shieldEnergy = 0.0f;
        } else
        {
            laserEnergy += amount;
            if(laserEnergy > 100f)
                laserEnergy = 100f;
            else
            if(laserEnergy < 0.0f)
                laserEnergy = 0.0f;
        }
    }

    /**
     * Restores the HUD bar and label positions to the same values as their static initialisers.
     * The score label position is left as it is.
     */
    public void resetBar()
    {
        SHIELD_BAR_X = 20;
        SHIELD_BAR_Y = 320;
        LABEL_COLLECTED_X = SHIELD_BAR_X + 335;
        LABEL_COLLECTED_Y = SHIELD_BAR_Y - 18;
        SUPER_BAR_X = SHIELD_BAR_X + 110;
        messageY = 20;
    }

    /**
     * Called once per paintShip frame while state is above 0. State 1 slides the HUD to the
     * centre, 2 converts energy and crystals into score, 3 recharges, and 4 slides the HUD back
     * and starts the next level. State 3 never advances itself.
     */
    public void process(Graphics g, Planet planet, Station station)
    {
        if(state == 1)
        {
            // The bar rises 4 pixels per frame from 320, so it passes 120 after 51 frames and
            // snaps to the docked layout.
            SHIELD_BAR_Y -= 4;
            if(SHIELD_BAR_X < 200)
                SHIELD_BAR_X += 5;
            if(LABEL_COLLECTED_X > 215)
                LABEL_COLLECTED_X -= 3;
            if(LABEL_COLLECTED_Y > 130)
                LABEL_COLLECTED_Y -= 3;
            messageY++;
            if(label_score_x > 250)
                label_score_x -= 4;
            if(label_score_y < 115)
                label_score_y += 3;
            if(SHIELD_BAR_Y < 120)
            {
                SHIELD_BAR_Y = 120;
                LABEL_COLLECTED_X = 215;
                LABEL_COLLECTED_Y = 130;
                label_score_y = 115;
                state++;
                max_laser = 100f;
                // distance is the number of frames state 2 runs. For example, shields 80, laser 40
                // and 3 crystals give 123 frames. Each frame drains one laser point for 10 points
                // or, once the laser display is 0, one crystal for 100.
                distance = shieldDisplay + laserDisplay + collected;
                return;
            }
        } else
        if(state == 2)
        {
            distance--;
            // State 2 ends when distance runs out, whatever energy or crystals remain.
            if(distance < 0)
            {
                state++;
                distance = 0;
                return;
            }
            if(laserDisplay > 0)
            {
                laserEnergy--;
                score += 10;
                return;
            }
            if(collected > 0)
            {
                collected--;
                score += 100;
                return;
            }
        } else
        if(state == 3)
        {
            // Recharges one point per frame, up to 100 shields and max_laser.
            if(shieldEnergy < 100f)
                shieldEnergy++;
            if(laserEnergy < max_laser)
                laserEnergy++;
            if(label_score_x < LABEL_SCORE_XS)
                label_score_x += 3;
            if(label_score_y > LABEL_SCORE_YS)
                label_score_y -= 3;
            if(laserEnergy >= max_laser && message_timer > 10)
            {
                drawCenteredShadowText(g, "Press Any Key To Continue", 250, 220, Color.black, Color.cyan, ice.hudFont);
                return;
            }
        } else
        if(state == 4)
        {
            if(SHIELD_BAR_Y < 320)
                SHIELD_BAR_Y += 4;
            if(SHIELD_BAR_X > 20)
                SHIELD_BAR_X -= 3;
            // The collected label drops 3 pixels per frame from 130, so it passes 302 after 58
            // frames and the sequence ends.
            LABEL_COLLECTED_Y += 3;
            if(LABEL_COLLECTED_X < 355)
                LABEL_COLLECTED_X += 3;
            if(label_score_x < LABEL_SCORE_XS)
                label_score_x += 2;
            if(label_score_y > LABEL_SCORE_YS)
                label_score_y -= 2;
            if(messageY > 20)
                messageY--;
            if(LABEL_COLLECTED_Y > 302)
            {
                // Snaps the HUD home and clears docking. It launches the planet upward at 3 pixels
                // per frame, raises the station's docking request, advances the level, upgrades
                // weapons and empties the slots. ice.flip is toggled every level, but y_flip is
                // called only up to level 14.
                SHIELD_BAR_Y = 320;
                SHIELD_BAR_X = 20;
                LABEL_COLLECTED_Y = SHIELD_BAR_Y - 18;
                LABEL_COLLECTED_X = SHIELD_BAR_X + 335;
                label_score_x = LABEL_SCORE_XS;
                label_score_y = LABEL_SCORE_YS;
                docked = false;
                state = 0;
                planet.vel.posX = 0.0f;
                planet.vel.posY = -3f;
                station.docking_request = true;
                Planet.docking_timer = 30;
                level++;
                ice.music.stop();
                superShields = false;
                upgradeWeapons();
                collected = 0;
                Ship2.reloadTimer = Ship2.DEFAULT_RELOAD;
                if(ice.flip)
                    ice.flip = false;
                else
                    ice.flip = true;
                if(level <= 14)
                    ice.y_flip(ice.flip, level);
                return;
            }
        }
    }

    void upgradeWeapons()
    {
        // Adds one bullet slot, up to BULLET_POOL_SIZE.
        if(Ship2.maxSlots < Ship2.BULLET_POOL_SIZE)
            Ship2.maxSlots++;
        // The reload time shrinks faster while it is long and never goes below 20. For example,
        // 140 becomes 100, then 60, 40, 20, and stays at 20.
        if(Ship2.RELOAD_TIME >= 100)
            Ship2.RELOAD_TIME -= 40;
        else
            Ship2.RELOAD_TIME -= 20;
        if(Ship2.RELOAD_TIME < 20)
            Ship2.RELOAD_TIME = 20;
    }


    /**
     * Centres the text on x using the current font, with no shadow.
     */
    static void drawCenteredString(Graphics g, String text, int x, int y)
    {
        FontMetrics fontmetrics = g.getFontMetrics();
        g.drawString(text, x - fontmetrics.stringWidth(text) / 2, y);
    }

    /**
     * shadow is drawn at (x, y) and color one pixel down-right over it. The centred and
     * right-aligned versions below layer the text the same way.
     */
    static void drawShadowedString(Graphics g, String text, int x, int y, Color shadow, Color color, Font font)
    {
        g.setFont(font);
        g.setColor(shadow);
        g.drawString(text, x, y);
        g.setColor(color);
        g.drawString(text, x + 1, y + 1);
    }

    static void drawRightShadowedString(Graphics g, String text, int x, int y, Color shadow, Color color, Font font)
    {
        g.setFont(font);
        FontMetrics fontmetrics = g.getFontMetrics();
        // Right-aligns the text so it ends at x.
        x -= fontmetrics.stringWidth(text);
        g.setColor(shadow);
        g.drawString(text, x, y);
        g.setColor(color);
        g.drawString(text, x + 1, y + 1);
    }

    static void drawCenteredShadowText(Graphics g, String text, int x, int y, Color shadow, Color color, Font font)
    {
        g.setFont(font);
        FontMetrics fontmetrics = g.getFontMetrics();
        // Centres the text on x.
        x -= fontmetrics.stringWidth(text) / 2;
        g.setColor(shadow);
        g.drawString(text, x, y);
        g.setColor(color);
        g.drawString(text, x + 1, y + 1);
    }

    /**
     * These layout values are shared by all instances. paintShip and process move them, and
     * resetBar and the end of state 4 restore them.
     */
    static int SHIELD_BAR_X = 20;
    static int SHIELD_BAR_Y = 320;
    static int LABEL_COLLECTED_X = SHIELD_BAR_X + 335;
    static int LABEL_COLLECTED_Y = SHIELD_BAR_Y - 18;
    static int SUPER_BAR_X = SHIELD_BAR_X + 110;
    static int messageY = 20;
    static final int LABEL_SCORE_XS = 430;
    static final int LABEL_SCORE_YS = 20;
    /**
     * The score label's home position is (430, 20). The docking states move it and ease it back.
     */
    static int label_score_x = LABEL_SCORE_XS;
    static int label_score_y = LABEL_SCORE_YS;
    static final int MAX_LIFE = 5;
    static boolean soundOn = true;
    static final int message_pause = 30;
    static final int ZOOM_RATE_SHIP_START = 15;
    /**
     * The energies stay within 0 to 100 through addEnergy. The *Display values are what the HUD
     * draws, and they lag behind.
     */
    float shieldEnergy;
    int shieldDisplay;
    float laserEnergy;
    int laserDisplay;
    /**
     * The recharge target in state 3, set to 100 when state 1 ends.
     */
    float max_laser;
    int rate_laser;
    int rate_shield;
    String message_text;
    Color my_color;
    static int level;
    static int score;
    static int documentBase;
    /**
     * 0 means normal flight, and 1 to 4 are the docking steps run by process.
     */
    int state;
    static int distance;
    static boolean planetHidden;
    static int bonus;
    int fx;
    int fdy;
    int cursex;
    int do_station;
    int index;
    int lastlevel = -1;
    int lifeCount = MAX_LIFE;
    boolean docked;
    int collected;
    int blink_timer;
    int message_timer;
    /**
     * The number of blink cycles left for the newest crystal slot.
     */
    int c_spots;
    boolean pow_active = false;
    boolean pow_available = false;
    int station_timer;
    String planet_text;
    String planet_text2;
    Particle planet_pos;
    Color pcolor = Color.cyan;
    boolean c_available = false;
    int crystal_timer;
    String c_comment;
    String c_comment2;
    Particle station_pos;
    Color scolor = Color.green;
    int station_dx;
    int station_dy;
    int time_below;
    int time_below2;
    int message_color;
    int station_count;
    int zoom_rate_station;
    int zoom_rate_ship;
    int zoom_count;
    int super_energy;
    int super_timer;
    int super_count;
    int life;
    static boolean superShields;
    /**
     * Filling all 8 slots brings up the docking-required message.
     */
    static final int MAX_SLOTS = 8;
}
