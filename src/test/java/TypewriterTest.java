/*
 * Tests Typewriter by drawing on an off-screen image: each drawTyping call reveals two more
 * characters, finish shows all, a timer ends the text after typing, and a width wraps text at
 * spaces. The wrap test checks drawn pixels through inkBelow.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

final class TypewriterTest
{
    /**
     * JUnit makes a new instance per test, so each test starts on an all-black image.
     */
    final BufferedImage image = new BufferedImage(200, 60, BufferedImage.TYPE_INT_RGB);
    final Graphics g = image.getGraphics();
    final Font font = new Font("Dialog", Font.BOLD, 12);

    @Test
    void typesTwoCharactersAFrameAndFinishShowsAll()
    {
        Typewriter typer = new Typewriter();
        typer.startAt("abcdefg", 0, 20, Color.white, -1, -1);
        typer.drawTyping(g, font);
        assertEquals(2, typer.nLen);
        typer.drawTyping(g, font);
        assertEquals(4, typer.nLen);
        typer.finish();
        assertTrue(typer.done);
        assertEquals(7, typer.nLen);
    }

    @Test
    void timerEndsTheTextOnceTyped()
    {
        Typewriter typer = new Typewriter();
        // With timer 2, the text stays active through the frame showing all four characters and
        // ends on the next.
        typer.startCentered("abcd", 20, Color.white, 2, -1);
        typer.drawTyping(g, font);
        assertTrue(typer.active);
        typer.drawTyping(g, font);
        assertTrue(typer.active);
        typer.drawTyping(g, font);
        assertFalse(typer.active);
    }

    @Test
    void wrapsOnlyAtASpacePastTheWidth()
    {
        Typewriter typer = new Typewriter();
        // Without a space, width 31 keeps everything on one line, leaving no ink below y 22.
        typer.startAt("aaaaaaaa", 0, 20, Color.white, -1, 31);
        typer.finish();
        typer.drawTyping(g, font);
        assertFalse(inkBelow(22));
        // The space gives a break point, so later text drops below y 22; the first draw left those
        // rows black.
        typer.startAt("aa aaaaa", 0, 20, Color.white, -1, 31);
        typer.finish();
        typer.drawTyping(g, font);
        assertTrue(inkBelow(22));
    }

    boolean inkBelow(int y)
    {
        // The mask drops the top byte, so any non-black pixel counts as ink.
        for(int j = y; j < image.getHeight(); j++)
            for(int i = 0; i < image.getWidth(); i++)
                if((image.getRGB(i, j) & 0xffffff) != 0)
                    return true;
        return false;
    }
}
