import java.awt.Color;

// a colour from blue to red, paler toward white as the intensity drops
class Tint
{
    private float intensity = 1;

    void setIntensity(float intensity)
    {
        this.intensity = intensity;
    }

    // blue at redness 0, red at redness 1
    Color mix(float redness)
    {
        float pale = 1 - intensity;
        // Intensity 1 and redness 1 give pure red, and intensity 0 gives white. Inputs outside
        // 0..1 make Color throw.
        return new Color(pale + intensity * redness, pale,
                         pale + intensity * (1 - redness));
    }
}
