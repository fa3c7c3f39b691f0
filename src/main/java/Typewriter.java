/*
 * Reveals a message two characters per frame, either at a given position or centred on x 250,
 * optionally wrapping after a space once past max_width - 30. After the text is fully shown, a
 * countdown clears active. startAt and startCentered reset the state, drawTyping draws and
 * advances, finish reveals everything at once, and drawWithOffset redraws the revealed part
 * shifted without advancing.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

final class Typewriter 
{
    Typewriter() 
    {
        // An nLen of -1 means nothing has started, so drawTyping's loop draws nothing.
        nLen = -1;
        done = false;
    }

    public void startAt(String msg, int ax, int ay, Color col, int str_timer, int xmax) 
    {
        text = msg;
        x = ax;
        y = ay;
        aColor = col;
        timer = str_timer;
        active = true;
        len = 0;
        nLen = 0;
        centered = false;
        done = false;
        max_width = xmax;
    }

    public void startCentered(String msg, int ay, Color col, int str_timer, int xmax) 
    {
        text = msg;
        y = ay;
        aColor = col;
        timer = str_timer;
        active = true;
        len = 0;
        nLen = 0;
        centered = true;
        done = false;
        max_width = xmax;
    }

    public void finish() 
    {
        done = true;
        nLen = text.length();
    }

    public void drawTyping(Graphics g, Font font)
    {
        g.setColor(aColor);
        g.setFont(font);
        
        FontMetrics fm = g.getFontMetrics();
        
        int tx = x;
        int ty = y;
        
        if(centered)
            tx = x = 250 - fm.stringWidth(text) / 2;
               
        for(int i = 0; i < nLen; i++)
        {
            g.drawString(text.substring(i, i + 1), tx, ty);
            
            tx += fm.stringWidth(text.substring(i, i + 1));
            
            // A max_width of -1 disables wrapping. Wrapped lines are 15 pixels apart.
            if(max_width != -1 && tx > max_width - 30 && text.charAt(i) == ' ')
            {
                ty += 15;                
                tx = x;
            }
        }

        // Reveal up to two more characters per frame
        if (nLen < text.length() && !done)
        {
            nLen++;
            if (nLen < text.length() && !done) 
            {
                nLen++;
            }
        } 
        else
        {
            done = true;
            nLen = text.length();
        }
        
        // The countdown starts once nLen reaches length - 1, and a timer of -1 keeps the text
        // active indefinitely. For example, a timer of 60 keeps the text up for about 60 more
        // frames.
        if (timer > -1 && nLen >= text.length() - 1) 
        {
            timer--;
            if (timer < 1)
                active = false;
        }
    }

    /**
     * Shifts by dx without wrapping and without changing nLen or the timer.
     */
    public void drawWithOffset(Graphics g, Font font, int dx) {
        g.setColor(aColor);
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();

        int tx = x;
        int ty = y;

        if(centered)
            tx = 250 - fm.stringWidth(text) / 2 + dx;
        else
            tx = x + dx;

        for(int i = 0; i < nLen; i++)
        {
            g.drawString(text.substring(i, i + 1), tx, ty);
            tx += fm.stringWidth(text.substring(i, i + 1));
        }
    }

    void deactivate()
    {
        active = false;
        // Setting the timer to -1 stops any countdown from running again.
        timer = -1;
    }

    String text;
    int x;
    int y;
    int max_width;
    int nLen;
    Color aColor;
    int timer = -1;
    boolean active;
    int len;
    boolean centered;
    boolean done;
}
