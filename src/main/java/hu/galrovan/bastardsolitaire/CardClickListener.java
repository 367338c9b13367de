/*
 * Handles taps on board cells, whose view tag holds the Card slot, and drives selection and moves
 * through the GameFragment's shared state: selected, locks, undoStack, lockHistory and steps. A
 * first tap selects a non-empty slot; a second tap deselects it, switches to another non-empty
 * slot, or moves the selected slot's top card onto an empty slot whose value equals that card's
 * rank. In strict mode each column is also locked to one suit, kept in locks with -1 for an
 * unlocked column. After every move the step count rises and the game checks for a win before
 * checking for no moves left.
 */
package hu.galrovan.bastardsolitaire;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final GameFragment cardClickListener;

    CardClickListener(GameFragment fragment) {
        this.cardClickListener = fragment;
    }

    @Override
    public void onClick(View v) {
        // Views without a Card tag are ignored.
        Card clickedCard = (Card) v.getTag();
        if (clickedCard != null) {
            if (this.cardClickListener.selected != null) {
                Card lastSelected;
                if (clickedCard == this.cardClickListener.selected) {
                    this.cardClickListener.selected = null;
                    this.cardClickListener.refreshCell(clickedCard);
                    return;
                } else if (!clickedCard.isEmpty()) {
                    lastSelected = this.cardClickListener.selected;
                    this.cardClickListener.selected = null;
                    this.cardClickListener.refreshCell(lastSelected);
                    this.cardClickListener.selected = clickedCard;
                    this.cardClickListener.refreshCell(clickedCard);
                    return;
                } else if (clickedCard.getValue() == this.cardClickListener.selected.getTop().getRank()) {
                    int toColumn;
                    if (this.cardClickListener.strictMode) {
                        // Column that is already locked to the moved card's row, if any
                        toColumn = -1;
                        // If several columns matched, the last index found would win.
                        for (int i = 0; i < 4; i++) {
                            if (this.cardClickListener.locks[i] == this.cardClickListener.selected.getTop().getSuit()) {
                                toColumn = i;
                            }
                        }
                        // An unlocked column takes the card only when no column is locked to its
                        // suit yet, so on this path each suit locks at most one column: with locks
                        // {2,-1,-1,-1}, a suit-2 card cannot go to column 1.
                        if (this.cardClickListener.locks[clickedCard.getStackIndex()] == -1) {
                            if (toColumn == -1) {
                                // setLower suffices because the target slot is empty.
                                clickedCard.setLower(this.cardClickListener.selected.getTop());
                                this.cardClickListener.selected.removeTop();

                                // One undo entry is two slots, source pushed before target.
                                this.cardClickListener.undoStack.push(this.cardClickListener.selected);
                                this.cardClickListener.undoStack.push(clickedCard);
                                // The copy is taken before the lock below is set, so it holds the
                                // locks as they were before this move; cloning keeps later
                                // in-place changes out of it.
                                this.cardClickListener.lockHistory.push(this.cardClickListener.locks.clone());
                                lastSelected = this.cardClickListener.selected;
                                this.cardClickListener.selected = null;
                                this.cardClickListener.refreshCell(lastSelected);
                                this.cardClickListener.refreshCell(clickedCard);
                                this.cardClickListener.steps = this.cardClickListener.steps + 1;
                                this.cardClickListener.updateStepsView();
                                // The first card placed in a column locks the column to its row
                                this.cardClickListener.locks[clickedCard.getStackIndex()] = clickedCard.getTop().getSuit();
                                // Redrawn after the lock is set so the column shows it.
                                this.cardClickListener.refreshColumn(clickedCard.getStackIndex());
                                // A win shows dialog 3 and reports results; only otherwise does
                                // zero remaining moves show dialog 4.
                                if (this.cardClickListener.checkWin()) {
                                    this.cardClickListener.showDialog(3);
                                    this.cardClickListener.reportResults();
                                } else if (this.cardClickListener.countMoves() == 0) {
                                    this.cardClickListener.showDialog(4);
                                }
                                return;
                            }
                            // Reached when another column already holds this suit's lock.
                            this.cardClickListener.showToast(this.cardClickListener.getString(R.string.cannotmove));
                        } else if (this.cardClickListener.locks[clickedCard.getStackIndex()] != this.cardClickListener.selected.getTop().getSuit()) {
                            this.cardClickListener.showToast(this.cardClickListener.getString(R.string.cannotmove));
                        } else {
                            // Same move as above, but the lock stays as it is; a locks snapshot is
                            // still pushed.
                            clickedCard.setLower(this.cardClickListener.selected.getTop());
                            this.cardClickListener.selected.removeTop();
                            this.cardClickListener.undoStack.push(this.cardClickListener.selected);
                            this.cardClickListener.undoStack.push(clickedCard);
                            this.cardClickListener.lockHistory.push(this.cardClickListener.locks.clone());
                            lastSelected = this.cardClickListener.selected;
                            this.cardClickListener.selected = null;
                            this.cardClickListener.refreshCell(lastSelected);
                            this.cardClickListener.refreshCell(clickedCard);
                            this.cardClickListener.steps = this.cardClickListener.steps + 1;
                            this.cardClickListener.updateStepsView();
                            if (this.cardClickListener.checkWin()) {
                                this.cardClickListener.showDialog(3);
                                this.cardClickListener.reportResults();
                                return;
                            } else if (this.cardClickListener.countMoves() == 0) {
                                this.cardClickListener.showDialog(4);
                                return;
                            } else {
                                return;
                            }
                        }
                    } else {
                        // Without strict mode a rank match is enough, and nothing is pushed to
                        // lockHistory.
                        clickedCard.setLower(this.cardClickListener.selected.getTop());
                        this.cardClickListener.selected.removeTop();

                        this.cardClickListener.undoStack.push(this.cardClickListener.selected);
                        this.cardClickListener.undoStack.push(clickedCard);

                        lastSelected = this.cardClickListener.selected;
                        this.cardClickListener.selected = null;
                        this.cardClickListener.refreshCell(lastSelected);
                        this.cardClickListener.refreshCell(clickedCard);
                        this.cardClickListener.steps = this.cardClickListener.steps + 1;
                        this.cardClickListener.updateStepsView();

                        if (this.cardClickListener.checkWin()) {
                            this.cardClickListener.showDialog(3);
                            this.cardClickListener.reportResults();
                        } else if (this.cardClickListener.countMoves() == 0) {
                            this.cardClickListener.showDialog(4);
                        }
                    }
                } else {
                    // Wrong value: the selection is kept.
                    this.cardClickListener.showToast(this.cardClickListener.getString(R.string.cannotmove));
                    return;
                }
            } else if (!clickedCard.isEmpty()) {
                this.cardClickListener.selected = clickedCard;
                this.cardClickListener.refreshCell(clickedCard);
            }
        }
    }
}
