import java.awt.Color;

// a face of water, where rogues go as submarines
class Water extends Cell
{
    Water(int x, int y)
    {
        super(x, y);
        // Overrides the green that the Cell constructor set.
        color = Color.BLUE;
    }
}
