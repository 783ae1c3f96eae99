// Stand-in for the rendering engine's legend project: the legend text or image, its colour
// name and the chosen text effect index.
package com.stupeflix.androidbridge.models;

public class SXLegendProject {
    public static final LegendColor[] COLORS = {
            new LegendColor("white", 0xFF212121, 0xFFFFFFFF),
            new LegendColor("black", 0xFFFFFFFF, 0xFF000000),
            new LegendColor("yellow", 0xFF000000, 0xFFFFEB3B),
            new LegendColor("red", 0xFFFFFFFF, 0xFFE53935),
            new LegendColor("blue", 0xFFFFFFFF, 0xFF1E88E5),
            new LegendColor("green", 0xFFFFFFFF, 0xFF43A047),
            new LegendColor("pink", 0xFFFFFFFF, 0xFFEC407A),
            new LegendColor("orange", 0xFF000000, 0xFFFB8C00),
            new LegendColor("purple", 0xFFFFFFFF, 0xFF8E24AA)
    };

    public String color;
    public int effect;
    private String legendText;
    private String mediaFilePath;

    public String getLegendText() {
        return this.legendText;
    }

    public void setLegendText(String legendText) {
        this.legendText = legendText;
    }

    public String getMediaFilePath() {
        return this.mediaFilePath;
    }

    public void setupLegendForText() {
        this.mediaFilePath = null;
    }

    public void setupLegendForImage(String path) {
        this.mediaFilePath = path;
    }

    public static class LegendColor {
        public final String name;
        public final int fontColor;
        public final int bgColor;

        public LegendColor(String name, int fontColor, int bgColor) {
            this.name = name;
            this.fontColor = fontColor;
            this.bgColor = bgColor;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof LegendColor)) {
                return false;
            }
            String other = ((LegendColor) o).name;
            return this.name == null ? other == null : this.name.equals(other);
        }

        @Override
        public int hashCode() {
            return this.name == null ? 0 : this.name.hashCode();
        }
    }
}
