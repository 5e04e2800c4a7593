import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

class Icon
{
    BufferedImage original;

    BufferedImage drawable;
    Color color;

    private int rChan;
    private int gChan;
    private int bChan;
    private int aChan;

    private int hChan;
    private int sChan;
    private int vChan;

    public Icon(String filename)
    {
        InputStream is = null;
        try
        {
            is = getClass().getResourceAsStream(filename);
            // Falls back to the file system when the name is not a classpath resource.
            if (is == null) is = new FileInputStream(new File(filename));
        }
        catch (NullPointerException | FileNotFoundException e)
        {
            System.out.println("Couldn't open " + filename);
        }

        // ImageIO.read leaves the stream open, so it is closed here
        try (InputStream in = is)
        {
            // If both lookups failed, is is null and original stays null, so a later tone call
            // will fail.
            original = ImageIO.read(in);
        }
        catch (IOException | NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds drawable on every call, keeping each pixel's value and alpha but taking hue and
     * saturation from the given color; the shared channel fields are overwritten throughout.
     */
    private void tone(Color color)
    {
        int width  = original.getWidth();
        int height = original.getHeight();

        drawable = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        // traverse each pixel in the image
        for(int x = 0; x < width; x++)
            for(int y = 0; y< height; y++)
            {
                // convert the mixing color to hsv
                rChan = color.getRed();
                gChan = color.getGreen();
                bChan = color.getBlue();
                aChan = color.getAlpha();

                // The mixing color gives the same hue and saturation for every pixel, yet it is
                // recomputed per pixel.
                rgb2hsv();
                int hChannel = hChan;
                int sChannel = sChan;

                // convert the pixel to an hsv triplet
                int rgb = original.getRGB(x, y);

                Color copyColor = new Color(rgb, true);

                rChan = copyColor.getRed();
                gChan = copyColor.getGreen();
                bChan = copyColor.getBlue();
                aChan = copyColor.getAlpha();

                // Only the pixel's value and alpha survive from this conversion.
                rgb2hsv();

                // Let it take the hue and saturation from the color
                hChan = hChannel;
                sChan = sChannel;

                hsv2rgb();

                drawable.setRGB(x, y, new Color(rChan, gChan, bChan, aChan).getRGB());
            }
    }

    // draw the sprite toned to the given color
    public void draw(Graphics g, int x, int y, Color color)
    {
        tone(color);
        g.drawImage(drawable, x, y, null);
    }

    final int   maxValue       = 255;   // range is 0 to maxValue
    final int   maxSaturation  = 65535; // range is 0 to maxSaturation
    final int   hueEdgeLen     = 65537; // range is 1 to hueEdgeLen
    final int   maxHue         = hueEdgeLen * 6;

    private void rgb2hsv()
    {
        int hiValue;
        int midValue;
        int loValue;

        int hueSwitch;
        boolean invertHue = false; // invert the hue on every other edge

        // find the highest and lowest color value
        if(rChan > gChan) // red > green
        {
            if(gChan >= bChan) // red > green >= blue
            {
                hiValue = rChan;
                midValue = gChan;
                loValue = bChan;

                hueSwitch = 0;
            }
            else if(rChan > bChan) // red > blue > green
            {
                hiValue = rChan;
                midValue = bChan;
                loValue = gChan;

                hueSwitch = 5;
                invertHue = true;
            }
            else // blue >= red > green
            {
                hiValue = bChan;
                midValue = rChan;
                loValue = gChan;

                hueSwitch = 4;
            }
        }
        else // green >= red
        {
            if(rChan > bChan) // green >= red > blue
            {
                hiValue = gChan;
                midValue = rChan;
                loValue = bChan;

                hueSwitch = 1;
                invertHue = true;
            }
            else if(gChan > bChan) // green > blue >= red
            {
                hiValue = gChan;
                midValue = bChan;
                loValue = rChan;

                hueSwitch = 2;
            }
            else // blue >= green >= red
            {
                hiValue = bChan;
                midValue = gChan;
                loValue = rChan;

                hueSwitch = 3;
                invertHue = true;
            }
        }

        vChan = hiValue;
        int delta = hiValue - loValue;

        if(delta == 0) // red == green == blue
        {
            sChan = 0;
            hChan = 0;
        }
        else
        {
            // Saturation is scaled to 0..65535; the -1 keeps a full-delta value below 65536, so a
            // pure color with delta 255 and value 255 gives 65535 rather than overflowing the
            // 16-bit mask.
            sChan = ((delta << 16) - 1) / vChan;

            // Position within one hue edge, scaled to 1..65537; the +1 keeps a zero mid-low gap
            // distinct from a gray hue of 0.
            hChan = ((midValue - loValue) << 16) / delta + 1;
            // On odd edges the mid channel falls as hue rises, so the position is mirrored to keep
            // hue increasing around the wheel.
            if(invertHue) hChan = hueEdgeLen - hChan;

            // Each of the six edges spans hueEdgeLen, so hue runs up to maxHue; edge 0 is red to
            // yellow.
            hChan += hueSwitch * hueEdgeLen;
        }

        // mask to only the low bits
        sChan &= maxSaturation;
        vChan &= maxValue;
    }

    private void hsv2rgb()
    {
        int minVal;
        int delta;
        int hiVal;

        if(sChan == 0 || vChan == 0) // if saturation or value is 0, then gray
        {
            rChan = vChan;
            gChan = vChan;
            bChan = vChan;
        }
        else
        {
            hiVal = vChan;
            // Delta is value times saturation over 65536, plus one to undo the truncation; value
            // 200 at saturation 32768 gives delta 101 and minVal 99.
            delta = (sChan * vChan >> 16) + 1;
            minVal = vChan - delta;

            // Hue is consumed in place; hChan no longer holds the input hue after this method.
            if(hChan >= hueEdgeLen * 4) // either blue, magenta, or red
            {
                hChan -= hueEdgeLen * 4;
                if (hChan < hueEdgeLen) // either blue or magenta
                {
                    bChan = hiVal;
                    gChan = minVal;
                    rChan = ((hChan * delta) >> 16) + minVal;
                }
                else // magenta or red
                {
                    hChan -= hueEdgeLen;
                    // Odd edges are mirrored back, undoing the inversion applied in rgb2hsv.
                    hChan = hueEdgeLen - hChan;

                    rChan = hiVal;
                    gChan = minVal;
                    bChan = ((hChan * delta) >> 16) + minVal;
                }
            }
            else if(hChan >= hueEdgeLen * 2) // either green, cyan, or blue
            {
                hChan -= hueEdgeLen * 2;
                if(hChan < hueEdgeLen) // either green or cyan
                {
                    gChan = hiVal;
                    rChan = minVal;
                    bChan = ((hChan * delta) >> 16) + minVal;
                }
                else // cyan or blue
                {
                    hChan -= hueEdgeLen;
                    hChan = hueEdgeLen - hChan;

                    bChan = hiVal;
                    rChan = minVal;
                    gChan = ((hChan * delta) >> 16) + minVal;
                }
            }
            else // either red, yellow, or green
            {
                if(hChan < hueEdgeLen) // either red or yellow
                {
                    rChan = hiVal;
                    bChan = minVal;
                    gChan = ((hChan * delta) >> 16) + minVal;
                }
                else // yellow or green
                {
                    hChan -= hueEdgeLen;
                    hChan = hueEdgeLen - hChan;

                    gChan = hiVal;
                    bChan = minVal;
                    rChan = ((hChan * delta) >> 16) + minVal;
                }
            }
        }

        // mask rgb channels to only 8 bits
        rChan &= maxValue;
        gChan &= maxValue;
        bChan &= maxValue;
    }
}
