/*
 * Holds a fixed-size grid of bytes addressed as (x, y). The public array is stored row-major as
 * data[y][x]. The setters narrow ints or booleans to bytes, and toString renders each cell as two
 * characters.
 */
package app.matrix;

public final class ByteMatrix {
    public final byte[][] data;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        // The outer index is the row (y) and the inner index is the column (x), so the array holds
        // height rows of width cells.
        this.data = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return this.data[y][x];
    }

    public final void set(int x, int y, int value) {
        // The cast keeps the low eight bits, so 257 is stored as 1 and 255 reads back from get as
        // -1.
        this.data[y][x] = (byte) value;
    }

    public final void setBoolean(int x, int y, boolean value) {
        this.data[y][x] = value ? (byte) 1 : (byte) 0;
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(this.height * 2 * this.width + 2);
        int height = this.height;

        for (int w = 0; w < height; ++w) {
            byte[] row = this.data[w];
            int width = this.width;

            for (int x = 0; x < width; ++x) {
                switch (row[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    // Any other value prints two spaces, so the columns stay aligned with the " 0"
                    // and " 1" cells.
                    default:
                        result.append("  ");
                }
            }

            result.append('\n');
        }

        String text = result.toString();
        return text;
    }
}
