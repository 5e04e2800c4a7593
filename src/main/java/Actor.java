import java.awt.Graphics;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

// something that roams the board one face at a time on a thread of its own
abstract class Actor implements Runnable
{
    static final int tick = 100; // milliseconds

    /**
     * Shared by all actors and their threads.
     */
    private static final Random random = new Random();

    private final float redness;
    private final int speed;
    private final int minRest;
    private final int maxRest;
    /**
     * Volatile because the actor's own thread writes it while the painting thread reads it.
     */
    private volatile Cell location;

    // the faces this actor may enter
    Predicate<Cell> filter;
    Tint color = new Tint();

    Actor(Cell start, float redness, int speed, int minRest, int maxRest)
    {
        location = start;
        this.redness = redness;
        this.speed = speed;
        this.minRest = minRest;
        this.maxRest = maxRest;
    }

    float getRedness()
    {
        return redness;
    }

    Cell location()
    {
        return location;
    }

    void setLocation(Cell c)
    {
        location = c;
    }

    abstract void paint(Graphics g);

    // step to a random neighbour the filter accepts, or stay put
    void move()
    {
        // filter must be set before the first move. With no accepted neighbour the actor stays
        // put.
        List<Cell> open = location.neighbours.stream().filter(filter)
                                  .collect(Collectors.toList());
        if (!open.isEmpty())
            setLocation(open.get(random.nextInt(open.size())));
    }

    // move, rest a few ticks, and again, until interrupted
    public void run()
    {
        try
        {
            while (true)
            {
                for (int i = 0; i < speed; i++)
                    move();
                // Sleeps minRest to maxRest ticks, both ends included; with minRest 2 and maxRest
                // 5 that is 200 to 500 ms. maxRest below minRest makes nextInt throw.
                Thread.sleep(tick * (minRest + random.nextInt(maxRest - minRest + 1)));
            }
        }
        catch (InterruptedException e)
        {
            // interrupted: stop roaming
        }
    }
}
