/*
 * Draws a rogue actor as a submarine on Water cells and a helicopter elsewhere, each toned by its
 * redness. setLocation shifts a two-step history of cells; once paint has run, a move between
 * water and non-water queues a message that the next paint prints, and on the move after that the
 * calling thread sleeps three seconds.
 */
import java.awt.Graphics;

public class Rogue extends Actor
{
    private Icon heli = new Icon("images/helicopter.png");
    private Icon sub  = new Icon("images/submarine.png");
    private Cell prev2loc;
    private Cell prev1loc;
    private Cell painted;
    private boolean wet2;
    private boolean wet1;
    private boolean wet0;
    private String  message;

    Rogue(Cell start, float redness) {
        super(start, redness, 1, 4, 5);
        filter = face -> !(face instanceof Landscape);

        color.setIntensity(0.70f);
    }

    // paint the submarine on water, the helicopter elsewhere
    void paint(Graphics g)
    {
        painted = location();
        if (message != null)
        {
            System.out.println(message);
            message = null;
        }
        if (painted instanceof Water)
        {
            sub.draw(g, location().x, location().y + 4,
                     color.mix(getRedness()));
        }
        else heli.draw(g, location().x + 2, location().y + 2,
                       color.mix(getRedness()));
    }

    // override this to announce the wet status
    @Override
    void setLocation(Cell c) {
        prev2loc = prev1loc;
        prev1loc = location();

        wet2 = prev2loc instanceof Water;
        wet1 = prev1loc instanceof Water;
        wet0 = c instanceof Water;

        super.setLocation(c);

        // toString runs after super.setLocation, so the message names the vehicle of the new cell,
        // e.g. stepping from land onto Water gives "Submarine Zzz".
        if(painted != null && wet0 != wet1)
            message = toString() + " Zzz";

        if(painted != null && wet1 != wet2)
            snooze();
    }

    private void snooze()
    {
        try
        {
            // Blocks the calling thread, so whatever invoked setLocation stalls for three seconds.
            Thread.sleep(3000);
        }
        catch (IllegalArgumentException | InterruptedException e)
        {
            System.out.println("The kraken awakes");
        }
    }


    // rogues keep their current poly
    protected void setPoly()
    {
    }

    @Override
    public String toString()
    {
        if (location() instanceof Water)
            return "Submarine";
        else
            return "Helicopter";
    }
}
