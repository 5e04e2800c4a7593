/*
 * Builds the board from rows of characters, one Cell subclass per character, and links each face
 * to its left and upper neighbours so that every adjacency is recorded in both directions. main
 * places two Rogues on ground faces and shows the panel in a window. It then starts one thread per
 * actor, which moves the actor on its own, while a Swing timer repaints the whole board every tick
 * on the event thread.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

// the board and the actors on it
public class Game extends JPanel
{
    // one character a face: . ground, ~ water, ^ landscape
    static final String[] map =
    {
        "~~~~~~~~~~~~~~~~",
        "~...............",
        "~..^^......^....",
        "~..^.......^^...",
        "~...............",
        "~.......^^......",
        "~.......^.......",
        "~..^............",
        "~.....~~~...^^..",
        "~...............",
    };

    final Cell[][] cells;
    final List<Actor> actors = new ArrayList<>();

    Game(String... rows)
    {
        cells = new Cell[rows.length][];
        for (int row = 0; row < rows.length; row++)
        {
            // Each row's array is sized to its own string, so a row must be no longer than the one
            // above it, since the link to the upper face indexes that row by the same column.
            cells[row] = new Cell[rows[row].length()];
            for (int column = 0; column < cells[row].length; column++)
            {
                // For example, column 3 of row 2 has its top-left corner at pixel (72, 48).
                int x = column * Cell.size;
                int y = row * Cell.size;
                char face = rows[row].charAt(column);
                Cell cell = face == '~' ? new Water(x, y)
                          : face == '^' ? new Landscape(x, y)
                          : new Cell(x, y);
                // Only the already built left and upper faces are linked, and link adds both
                // directions, so an interior face ends with four neighbours and none is added
                // twice.
                if (column > 0) link(cell, cells[row][column - 1]);
                if (row > 0) link(cell, cells[row - 1][column]);
                cells[row][column] = cell;
            }
        }
        // Width comes from the first row, so an empty rows array fails here.
        setPreferredSize(new Dimension(cells[0].length * Cell.size,
                                       rows.length * Cell.size));
    }

    // make two faces neighbours of each other
    private static void link(Cell a, Cell b)
    {
        a.neighbours.add(b);
        b.neighbours.add(a);
    }

    // paint every face, then every actor
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        for (Cell[] row : cells)
            for (Cell cell : row)
                cell.paint(g);
        // Actors are painted after every face so they appear on top of the ground.
        for (Actor actor : actors)
            actor.paint(g);
    }

    public static void main(String[] args)
    {
        Game game = new Game(map);
        game.actors.add(new Rogue(game.cells[1][2], 1));
        game.actors.add(new Rogue(game.cells[7][13], 0));

        JFrame frame = new JFrame("Rogues");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(game);
        frame.pack();
        frame.setVisible(true);

        // Threads start only after the frame is visible, and nothing here interrupts them, so they
        // run until the window closes and exits the process.
        for (Actor actor : game.actors)
            new Thread(actor).start();
        // Fires every 100 ms, so repainting reads actor locations that the actor threads keep
        // writing.
        new Timer(Actor.tick, e -> game.repaint()).start();
    }
}
