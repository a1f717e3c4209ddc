package com.brivanix.photo.vault.photovault.view;

/**
 * One cell of the 3x3 pattern grid. The nine cells are shared instances, so of(row, column)
 * always returns the same object for the same position.
 */
public class PatternCell {

    private static final PatternCell[][] CELLS = new PatternCell[3][3];

    static {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                CELLS[row][column] = new PatternCell(row, column);
            }
        }
    }

    final int row;
    final int column;

    private PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public static PatternCell of(int row, int column) {
        return CELLS[row][column];
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
