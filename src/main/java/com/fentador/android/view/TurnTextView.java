/*
 * Text view showing the turn label with the current turn and, when a maximum is set, the turn
 * limit; each setter rebuilds the text at once.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fentador.androidlib.R;

public class TurnTextView extends TextView {
    private int turn;
    private int maxTurn;

    public TurnTextView(Context context) {
        super(context);
    }

    public TurnTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TurnTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public int getTurn() {
        return turn;
    }

    public void setTurn(int turn) {
        this.turn = turn;
        update();
    }

    public int getMaxTurn() {
        return maxTurn;
    }

    public void setMaxTurn(int maxTurn) {
        this.maxTurn = maxTurn;
        update();
    }

    /**
     * Shows the turn as an absolute value and adds /max only when maxTurn is positive, so turn -3
     * with max 20 gives the label, then 3/20.
     */
    private void update() {
        setText(getResources().getString(R.string.label_turn) + ": "
                + Math.abs(turn) + (maxTurn > 0 ? "/" + maxTurn : ""));
        invalidate();
    }
}
