/*
 * A grid position. Gson writes its row and column fields into pattern passwords.
 */
package com.obralix.lock.themes.custom.pattern;

public class Point {
    int row;
    int column;

    public Point(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
