/*
 * Tests drive Game and Rogue without showing a window, rendering the panel into an offscreen image
 * and checking individual pixel colours. The first test checks how a rogue is drawn and named on
 * ground and on water. The second captures standard output to check when an announcement appears
 * and that returning to ground blocks. The third checks that moves avoid Landscape and that
 * threads stop on interrupt.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class RogueTest
{
    // paint the whole board into an image
    private static BufferedImage paint(Game game)
    {
        // Set by the Game constructor: for ".~" this is 48 by 24 pixels.
        Dimension size = game.getPreferredSize();
        BufferedImage image = new BufferedImage(size.width, size.height,
                                                BufferedImage.TYPE_INT_RGB);
        // Calls paintComponent directly, so no display or event thread is needed.
        game.paintComponent(image.getGraphics());
        return image;
    }

    private static boolean red(int rgb)
    {
        Color c = new Color(rgb);
        // The loose thresholds accept a red that has paled slightly; Tint at full intensity and
        // redness 1 gives (255, 0, 0).
        return c.getRed() > 200 && c.getGreen() < 120 && c.getBlue() < 120;
    }

    @Test
    public void drawsHelicopterOnGroundAndSubmarineOnWater()
    {
        Game game = new Game(".~");
        Rogue rogue = new Rogue(game.cells[0][0], 1);
        game.actors.add(rogue);

        BufferedImage image = paint(game);
        assertEquals("Helicopter", rogue.toString());
        // Pixel (12, 12) is the centre of the 24-pixel ground face.
        assertEquals(Color.GREEN.getRGB(), image.getRGB(1, 1));
        assertEquals(Color.BLACK.getRGB(), image.getRGB(2, 2));
        assertTrue(red(image.getRGB(12, 12)));

        rogue.setLocation(game.cells[0][1]);
        image = paint(game);
        assertEquals("Submarine", rogue.toString());
        // The water face spans x 24 to 47, so (24, 4) lies on its left edge and (36, 12) at its
        // centre.
        assertEquals(Color.BLUE.getRGB(), image.getRGB(30, 3));
        assertEquals(Color.BLACK.getRGB(), image.getRGB(24, 4));
        assertTrue(red(image.getRGB(36, 12)));
        // The old face repaints plain green, so nothing of the rogue is left behind there.
        assertEquals(Color.GREEN.getRGB(), image.getRGB(12, 12));
    }

    @Test
    public void announcesChangeOfMediumAtNextPaintAndNaps()
    {
        Game game = new Game(".~");
        Cell ground = game.cells[0][0];
        Rogue rogue = new Rogue(ground, 0);
        game.actors.add(rogue);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush makes each print reach the buffer at once, and the finally block restores the
        // console for other tests.
        System.setOut(new PrintStream(out, true));
        try
        {
            rogue.setLocation(game.cells[0][1]);
            paint(game);
            assertEquals("", out.toString());

            long start = System.currentTimeMillis();
            rogue.setLocation(ground);
            // Moving back onto ground blocks the calling thread for at least 3 seconds, yet prints
            // nothing until the next paint.
            assertTrue(System.currentTimeMillis() - start >= 3000);
            assertEquals("", out.toString());
            paint(game);
            // trim drops the trailing line separator.
            assertEquals("Helicopter Zzz", out.toString().trim());
        }
        finally
        {
            System.setOut(console);
        }
    }

    @Test
    public void roamsAroundLandscapeAndStopsWhereWalledIn() throws Exception
    {
        // The middle row of landscape walls off the bottom row: face [2][0] has only landscape
        // neighbours, while [0][0] can reach the water at [0][2].
        Game game = new Game("..~",
                             "^^^",
                             ".^~");
        Rogue rogue = new Rogue(game.cells[0][0], 1);
        boolean wet = false;
        // Each move picks at random among the open neighbours, so over 200 moves among three
        // faces, reaching water is all but certain.
        for (int i = 0; i < 200; i++)
        {
            rogue.move();
            assertFalse(rogue.location() instanceof Landscape);
            wet |= rogue.location() instanceof Water;
        }
        assertTrue(wet);

        Rogue roamer = new Rogue(game.cells[0][0], 1);
        Rogue walled = new Rogue(game.cells[2][0], 0);
        Thread[] threads = { new Thread(roamer), new Thread(walled) };
        for (Thread thread : threads)
            thread.start();
        long end = System.currentTimeMillis() + 1000;
        // Polls until the roamer has left its start and the walled rogue's thread is sleeping,
        // with a one-second limit so the test cannot hang.
        while ((roamer.location() == game.cells[0][0]
                || threads[1].getState() != Thread.State.TIMED_WAITING)
               && System.currentTimeMillis() < end)
            Thread.sleep(10);
        // The interrupt raises InterruptedException in the sleep, which ends each run loop.
        for (Thread thread : threads)
            thread.interrupt();
        assertNotSame(game.cells[0][0], roamer.location());
        assertSame(game.cells[2][0], walled.location());
    }
}
