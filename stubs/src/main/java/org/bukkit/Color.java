// Stand-in for the Bukkit server API: only the members that the plug-in calls.
package org.bukkit;

public final class Color {
    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** Each channel must lie in 0-255. */
    public static Color fromRGB(int red, int green, int blue) {
        for (int channel : new int[] {red, green, blue}) {
            if (channel < 0 || channel > 255) {
                throw new IllegalArgumentException("Colour channel out of 0-255: " + channel);
            }
        }
        return new Color(red, green, blue);
    }

    @Override
    public String toString() {
        return red + "," + green + "," + blue;
    }
}
