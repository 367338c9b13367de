/*
 * Holds a row and column that never change after construction; getSuit returns the row and getRank
 * returns the column.
 */
package hu.galrovan.bastardsolitaire;

public class BoardPosition {

    private int row;
    private int column;
    
    public BoardPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }


    public int getRank() {
        return column;
    }

    public int getSuit() {
        return row;
    }

}
