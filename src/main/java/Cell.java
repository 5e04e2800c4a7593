import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

// a square face of the board; a plain cell is open ground
class Cell
{
    /**
     * Width and height of a face in pixels.
     */
    static final int size = 24;

    // pixel position of the top-left corner
    final int x, y;
    /**
     * Filled by Game.link, which adds both directions, so a face has at most four neighbours.
     */
    final List<Cell> neighbours = new ArrayList<>();
    Color color = Color.GREEN;

    Cell(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    // fill this face in its ground colour
    void paint(Graphics g)
    {
        g.setColor(color);
        g.fillRect(x, y, size, size);
    }
}
