/*
 * Tracks which BoardPosition entries sit in one slot, filling the lower place first and returning
 * or removing the upper one before the lower. The click listener compares value with a card's rank
 * to decide whether an empty slot may take that card, and uses stackIndex to look up the column's
 * lock.
 */
package hu.galrovan.bastardsolitaire;

// A board slot that holds up to two cards, the upper one lying on the lower one
public class Card {

    private BoardPosition lower = null;
    private BoardPosition upper = null;
    private int stackIndex;
    private int value;
    private boolean highlighted = false;

    public Card(int stackIndex, int value) {
        this.stackIndex = stackIndex;
        this.value = value;
    }

    public boolean isEmpty() {
        return lower == null && upper == null;
    }

    /**
     * Fills lower first, then upper; with both places taken it returns false and the card is not
     * stored.
     */
    public boolean addCard(BoardPosition card) {
        if (lower != null) {
            if (upper != null) return false;
            upper = card;
            return true;
        }
        lower = card;
        return true;
    }

    public BoardPosition getTop() {
        if (upper != null) {
            return upper;
        }
        if (lower != null) {
            return lower;
        }
        return null;
    }

    public void setLower(BoardPosition card) {
        lower = card;
    }

    /**
     * Clears only the uppermost occupied place; on an empty slot it does nothing.
     */
    public void removeTop() {
        if (upper != null) {
            upper = null;
        } else {
            if (lower != null) {
                lower = null;
            }
        }
    }

    public void setUpper(BoardPosition card) {
        upper = card;
    }

    public BoardPosition getLower() {
        return lower;
    }

    public BoardPosition getUpper() {
        return upper;
    }

    public int getStackIndex() {
        return stackIndex;
    }

    public int getValue() {
        return value;
    }
}
