import java.awt.Color;

// a face of rocky high ground
class Landscape extends Cell
{
    Landscape(int x, int y)
    {
        super(x, y);
        // Overrides the green that the Cell constructor set.
        color = Color.GRAY;
    }
}
