package com.amulyakhare.textdrawable.util;

import java.util.Random;

/**
 * Small replacement for the letter-icon library's colour generator: a palette of material colours
 * and a random pick from it.
 */
public class ColorGenerator {

    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[] {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DB6AC, 0xFF81C784, 0xFFFF8A65, 0xFFA1887F, 0xFF90A4AE});

    private final int[] colors;
    private final Random random = new Random();

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors[random.nextInt(colors.length)];
    }
}
